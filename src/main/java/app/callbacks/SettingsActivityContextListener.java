/*
 * Runs once per HiltBaseActivity when its context becomes available: it marks the activity
 * injected, obtains its Hilt component through generatedComponent, and calls onReady on that
 * component cast to SettingsReadyListener.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.SettingsActivity;

public final class SettingsActivityContextListener implements OnContextAvailableListener {
    public SettingsActivityContextListener(HiltBaseActivity activity) {
        this.activity = activity;
    }
    public final HiltBaseActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            // The flag is set before the component is built, so a repeat call skips this block.
            this.activity.injected = true;
            SettingsReadyListener listener = (SettingsReadyListener) this.activity.generatedComponent();
            // The activity must be a SettingsActivity, or this cast throws ClassCastException.
            SettingsActivity settingsActivity = (SettingsActivity) this.activity;
            listener.onReady();
        }
    }
}
