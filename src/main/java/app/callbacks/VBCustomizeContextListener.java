/*
 * Context-available listener that injects the activity only once. The first call sets injected and
 * asks the activity's generated component to inject it as a VBCustomizeActivity; later calls do
 * nothing.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.VBCustomizeActivity;

public final class VBCustomizeContextListener implements OnContextAvailableListener {
    public final InjectedActivity activity;

    public VBCustomizeContextListener(InjectedActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectedActivity injectedActivity = this.activity;
        // The flag is set before injection runs, so if injection throws it is not tried again.
        if (!injectedActivity.injected) {
            injectedActivity.injected = true;
            ((VBCustomizeCallback) injectedActivity.generatedComponent()).injectVBCustomize((VBCustomizeActivity) injectedActivity);
        }
    }
}
