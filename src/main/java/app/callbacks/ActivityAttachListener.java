/*
 * Context-available listener that passes its activity, cast to PermissionActivity, to the
 * generated component's onPermissionResult the first time a context arrives.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.PermissionActivity;

public final class ActivityAttachListener implements OnContextAvailableListener {
    public final InjectableComponentActivity activity;

    public ActivityAttachListener(InjectableComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableComponentActivity activity = this.activity;
        // The injected flag is set before the call, so every later callback returns without
        // calling again.
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        Object callback = activity.generatedComponent();
        ((PermissionCallback) (PermissionCallback) callback).onPermissionResult((PermissionActivity) activity);
    }
}
