package app.callbacks;

import android.content.Context;

import com.motorola.gamemode.ui.PreferenceSettingsActivity;

/**
 * Attach hook that performs the component callback for a PreferenceSettingsActivity at most once.
 */
public final class PreferenceActivityAttachListener implements d.b_2 {
    public final InjectableAppCompatActivity activity;

    public PreferenceActivityAttachListener(InjectableAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        InjectableAppCompatActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        // The flag is set before the callback, so repeated attach calls return early.
        activity.injected = true;
        Object callback = activity.f();
        ((PreferenceSettingsActivityCallback) (PreferenceSettingsActivityCallback) callback).injectPreferenceSettings((PreferenceSettingsActivity) activity);
    }
}
