/*
 * Refreshes the fragment's list whenever the stream LiveData changes. It reads the view model's
 * streamList rather than the observed value. An empty list posts the no-content error message. A
 * non-empty list clears the status text and hands the list to the adapter.
 */
package app.hilt;

import android.util.Log;

import app.twitch.TwitchStream;
import gamemode.launcher.flow.LiveMomentsViewModel;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveMomentsUpdateHandler extends Lambda implements Function1 {
  public final LiveMomentsFragment fragment;

  public LiveMomentsUpdateHandler(LiveMomentsFragment liveMomentsFragment) {
    super(1);
    this.fragment = liveMomentsFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    // The observed list is cast but not read after that.
    ArrayList arrayList = (ArrayList) obj;
    String tag = LiveMomentsFragment.TAG;
    LiveMomentsFragment liveMomentsFragment = this.fragment;
    liveMomentsFragment.getClass();
    Log.d(LiveMomentsFragment.TAG, "updateRecyclerView: ");
    LiveMomentsViewModel liveMomentsViewModel = liveMomentsFragment.liveMomentsViewModel;
    if (liveMomentsViewModel != null) {
      ArrayList<TwitchStream> streamList = liveMomentsViewModel.streamList;
      if (streamList.size() <= 0) {
        // postValue delivers the message to the error observer on the main thread, and that
        // observer then shows the no-content text.
        liveMomentsViewModel.errorMessage.postValue("No Twitch Content");
        streamList = null;
      }
      if (streamList != null) {
        liveMomentsFragment.updateStatusText("");
        // The adapter shares the view model's list object, and notifyDataSetChanged redraws every
        // row.
        liveMomentsFragment.getAdapter().streams = streamList;
        liveMomentsFragment.getAdapter().notifyDataSetChanged();
      }
      return Unit.INSTANCE;
    }
    Intrinsics.throwUninitializedPropertyAccessException("liveMomentsViewModel");
    throw null;
  }
}
