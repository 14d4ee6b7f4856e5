/*
 * Loads more streams as the list scrolls. On every scroll it checks whether the list can still
 * move down; when it cannot, it asks the fragment's view model for more live streams.
 */
package app.hilt;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.common.DebugFlags;
import gamemode.launcher.flow.LiveMomentsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class LiveMomentsScrollListener extends RecyclerView.OnScrollListener {
  public final LiveMomentsFragment fragment;

  public LiveMomentsScrollListener(LiveMomentsFragment liveMomentsFragment) {
    this.fragment = liveMomentsFragment;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    boolean debug = DebugFlags.DEBUG;
    if (debug) {
      Log.d(LiveMomentsFragment.TAG, "onScrolled: ");
    }
    // Direction 1 means downward, and false means the end of the list has been reached. Each
    // scroll event at the bottom therefore sends another request.
    if (!recyclerView.canScrollVertically(1)) {
      if (debug) {
        Log.d(LiveMomentsFragment.TAG, "onScrolled: cant scroll further, request more streams");
      }
      LiveMomentsViewModel liveMomentsViewModel = this.fragment.liveMomentsViewModel;
      if (liveMomentsViewModel != null) {
        liveMomentsViewModel.requestLiveStreams();
      } else {
        // Throws if the fragment's view model has not been assigned yet.
        Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
        throw null;
      }
    }
  }
}
