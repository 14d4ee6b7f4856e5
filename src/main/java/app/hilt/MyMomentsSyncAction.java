/*
 * Triggers a media-store sync on the moments screen at most once per 5000 ms window, measured from
 * the fragment's firstTimestamp.
 */
package app.hilt;

import android.util.Log;

import ac.Function0;
import bc.Lambda;
import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import pb.Unit;

public final class MyMomentsSyncAction extends Lambda implements Function0 {
  public final MyMomentsFragment fragment;

  public MyMomentsSyncAction(MyMomentsFragment myMomentsFragment) {
    super(0);
    this.fragment = myMomentsFragment;
  }

  @Override
  public final Object invoke() {
    String tag = MyMomentsFragment.TAG;
    MyMomentsFragment myMomentsFragment = this.fragment;
    myMomentsFragment.getClass();
    // Example: with firstTimestamp at 10000, a call at 14000 (a gap of 4000) does nothing. A call
    // at 15001 syncs and resets the timestamp to 15001.
    if (System.currentTimeMillis() - myMomentsFragment.firstTimestamp > 5000L) {
      Log.d(MyMomentsFragment.TAG, "Sync triggered because image not found");
      myMomentsFragment.firstTimestamp = System.currentTimeMillis();
      myMomentsFragment.syncWithMediaStore();
    }
    return Unit.INSTANCE;
  }
}
