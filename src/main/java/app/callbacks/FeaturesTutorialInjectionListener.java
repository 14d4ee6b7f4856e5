/*
 * Injects a FeaturesTutorialActivity the first time its context becomes available, through the
 * activity's generated component cast to TutorialActivityCallback.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.FeaturesTutorialActivity;

public final class FeaturesTutorialInjectionListener implements OnContextAvailableListener {
    public final FeaturesTutorialActivityBase activity;

    public FeaturesTutorialInjectionListener(FeaturesTutorialActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        FeaturesTutorialActivityBase activity = this.activity;
        // The flag is set before the call, so a later callback skips injection even if the first
        // attempt threw.
        if (!activity.injected) {
            activity.injected = true;
            ((TutorialActivityCallback) activity.generatedComponent())
                    .onActivityReady((FeaturesTutorialActivity) activity);
        }
    }
}
