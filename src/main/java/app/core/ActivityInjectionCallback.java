/*
 * Performs field injection once, when the activity's context becomes available. It sets the
 * activity's injected flag first, then asks the activity's generated component to inject it, and
 * that cast needs the activity to be a GMRecorderActivity.
 */
package app.core;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.acousticlight.GMRecorderActivity;

public final class ActivityInjectionCallback implements OnContextAvailableListener {
    public final InjectedActivity activity;

    public ActivityInjectionCallback(InjectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectedActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((ActivityInjector) activity.generatedComponent()).injectActivity((GMRecorderActivity) activity);
    }
}
