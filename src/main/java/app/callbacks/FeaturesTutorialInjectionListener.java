package app.callbacks;

import android.content.Context;

import com.motorola.gamemode.ui.FeaturesTutorialActivity;

public final class FeaturesTutorialInjectionListener implements d.b_2 {
    public final FeaturesTutorialActivityBase activity;

    public FeaturesTutorialInjectionListener(FeaturesTutorialActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        FeaturesTutorialActivityBase activity = this.activity;
        // The flag is set before onActivityReady runs. Repeated callbacks do nothing, and a failed
        // call is not retried.
        if (!activity.injected) {
            activity.injected = true;
            ((GameFeature) activity.f())
                    .onActivityReady((FeaturesTutorialActivity) activity);
        }
    }
}
