package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import java.io.Serializable;

public final class LockedModePreferenceListener implements Preference.d_2 {
    public final boolean enabled;
    public final PreferenceSettingsFragment fragment;

    public LockedModePreferenceListener(boolean enabled, PreferenceSettingsFragment fragment) {
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override
    public final boolean d(Preference preference, Serializable serializable) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        bc.l_2.f(fragment, "this$0");
        bc.l_2.f(preference, "<anonymous parameter 0>");
        boolean enabled = this.enabled;
        if (enabled) {
            fragment.openSettings(R.id.lockedMode);
        }
        return !enabled;
    }
}
