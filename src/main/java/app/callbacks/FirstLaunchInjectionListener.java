/*
 * Injects a FirstLaunchActivity through its generated component, cast to FirstLaunchInjector, the
 * first time the activity's context becomes available.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.FirstLaunchActivity;

public final class FirstLaunchInjectionListener implements OnContextAvailableListener {

    public final FirstLaunchActivityBase activity;

    public FirstLaunchInjectionListener(FirstLaunchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        FirstLaunchActivityBase activity = this.activity;
        // The flag is set before the inject call, so injection is tried at most once per instance,
        // even if it throws.
        if (!activity.injected) {
            activity.injected = true;
            ((FirstLaunchInjector) activity.generatedComponent())
                    .inject((FirstLaunchActivity) activity);
        }
    }
}
