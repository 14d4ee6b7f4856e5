package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

import dorvaza.GameStats;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MyMomentsActivityResultCallback implements ActivityResultCallback {
        public final MyMomentsFragment fragment;

        public MyMomentsActivityResultCallback(MyMomentsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public final void onActivityResult(Object data) {
        ActivityResult activityResult = (ActivityResult) data;
        String str = MyMomentsFragment.TAG;
        MyMomentsFragment momentsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(momentsFragment, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        // Runs for every result, whatever its code. It re-enables actions, clears the selection
        // and increments the mo_shr count.
        momentsFragment.canAct = true;
        momentsFragment.getAdapter().clearSelection();
        GameStats gameStats = momentsFragment.gameStats;
        if (gameStats != null) {
            gameStats.incrementCount("mo_shr");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
            // A null gameStats throws NullPointerException after canAct and the selection have
            // already changed.
            throw null;
        }
    }
}
