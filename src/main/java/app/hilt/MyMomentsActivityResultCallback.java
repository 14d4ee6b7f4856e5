/*
 * Runs when an activity started from MyMomentsFragment returns. It sets canAct back to true,
 * clears the adapter's selection and increments the mo_shr count in gameStats, and does this for
 * any result it is given.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;

import dorvaza.GameStats;

public final class MyMomentsActivityResultCallback implements e.ActivityResultCallback {
        public final MyMomentsFragment fragment;

        public MyMomentsActivityResultCallback(MyMomentsFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public final void onActivityResult(Object data) {
        e.ActivityResult activityResult = (e.ActivityResult) data;
        String str = MyMomentsFragment.TAG;
        MyMomentsFragment momentsFragment = this.fragment;
        bc.l_2.f(momentsFragment, "this$0");
        bc.l_2.f(activityResult, "activityResult");
        // Done before the gameStats check, so canAct and the cleared selection stay in place even
        // if that check throws.
        momentsFragment.canAct = true;
        momentsFragment.getAdapter().clearSelection();
        GameStats gameStats = momentsFragment.gameStats;
        if (gameStats != null) {
            gameStats.incrementCount("mo_shr");
        } else {
            bc.l_2.j("mGameStats");
            // Java's throw null raises NullPointerException, so the count is never incremented
            // when gameStats is missing.
            throw null;
        }
    }
}
