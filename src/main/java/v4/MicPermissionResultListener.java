package v4;

import androidx.activity.result.ActivityResultCallback;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

/**
 * Result of the microphone permission request of the per-game settings screen. The answer is
 * remembered, so after a denial the next attempt shows the settings dialog; a grant goes on to
 * ask for screen-capture consent.
 */
public final class MicPermissionResultListener implements ActivityResultCallback<Boolean> {
    public final GameSpecificSettingsFragment fragment;

    public MicPermissionResultListener(GameSpecificSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        boolean isGranted = Boolean.TRUE.equals(granted);
        this.fragment.getGMPreferenceManager().setRecordPermissionRequestDenied(!isGranted);
        if (isGranted) {
            this.fragment.requestScreenCapture();
        }
    }
}
