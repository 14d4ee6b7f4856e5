/*
 * Skip button handler that leaves the tutorial marked as pending and closes the screen.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.FeaturesTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturesTutorialSkipListener implements View.OnClickListener {
    public final FeaturesTutorialActivity activity;

    public FeaturesTutorialSkipListener(FeaturesTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String tag = FeaturesTutorialActivity.Companion.getTAG();
        FeaturesTutorialActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The flag is set first, while the activity is still live, and then finish closes it;
        // unlike the close listener, skipping keeps the tutorial pending.
        activity.setTutorialPending(true);
        activity.finish();
    }
}
