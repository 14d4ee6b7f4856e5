package view;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PermissionActivity;

/**
 * Result of PermissionActivity's single permission request. Granted, or refused while the
 * platform still lets the app ask again, ends the flow. Refused for good (no rationale may be
 * shown any more) after the user was already asked here, the rationale dialog offers the app's
 * settings page, the only place left to grant it.
 */
public final class SinglePermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final PermissionActivity activity;

    public SinglePermissionResultCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        PermissionActivity activity = this.activity;
        if (Boolean.TRUE.equals(granted)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.permission)
                || !activity.requested) {
            activity.finish();
            return;
        }
        activity.showRationaleDialog(activity.getString(R.string.screen_recording_navigate_settings), true);
    }
}
