/*
 * Context-available listener for InjectableAppCompatActivity that, the first time a context
 * arrives, passes the activity to the generated component's injectPreferenceSettings.
 */
package app.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.motorola.gamemode.ui.PreferenceSettingsActivity;

public final class PreferenceActivityAttachListener implements OnContextAvailableListener {
    public final InjectableAppCompatActivity activity;

    public PreferenceActivityAttachListener(InjectableAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableAppCompatActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        // Set before the call so later callbacks return early; the activity must be a
        // PreferenceSettingsActivity or the cast throws.
        activity.injected = true;
        Object callback = activity.generatedComponent();
        ((PreferenceSettingsActivityCallback) (PreferenceSettingsActivityCallback) callback).injectPreferenceSettings((PreferenceSettingsActivity) activity);
    }
}
