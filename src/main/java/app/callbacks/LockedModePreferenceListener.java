/*
 * Change handler that either redirects to the locked-mode screen or lets the change through, based
 * on a flag fixed at construction.
 */
package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LockedModePreferenceListener implements Preference.OnPreferenceChangeListener {
    public final boolean enabled;
    public final PreferenceSettingsFragment fragment;

    public LockedModePreferenceListener(boolean enabled, PreferenceSettingsFragment fragment) {
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        boolean enabled = this.enabled;
        // When enabled is true, the change is vetoed by returning false and the user is sent to
        // the locked-mode screen instead; when it is false, the new value is accepted.
        if (enabled) {
            fragment.openSettings(R.id.lockedMode);
        }
        return !enabled;
    }
}
