package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

public final class LockedModeClickListener implements Preference.e_2 {
    public final PreferenceSettingsFragment fragment;

    public LockedModeClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the locked-mode settings screen on every click, whatever the preference's value. The
     * preference itself is not changed.
     */
    @Override
    public final void b(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        bc.l_2.f(fragment, "this$0");
        bc.l_2.f(preference, "it");
        fragment.openSettings(R.id.lockedMode);
    }
}
