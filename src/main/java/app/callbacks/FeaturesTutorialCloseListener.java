/*
 * Click handler that closes the features tutorial by finishing its activity, without setting the
 * tutorial-pending flag that the skip listener sets.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.FeaturesTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturesTutorialCloseListener implements View.OnClickListener {
    public final FeaturesTutorialActivity activity;

    public FeaturesTutorialCloseListener(FeaturesTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String tag = FeaturesTutorialActivity.Companion.getTAG();
        FeaturesTutorialActivity activity = this.activity;
        // Throws if no activity was captured, before finish is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
