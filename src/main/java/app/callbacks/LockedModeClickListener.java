/*
 * Preference click handler that moves the settings fragment to the locked-mode destination by
 * calling openSettings with R.id.lockedMode.
 */
package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LockedModeClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public LockedModeClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        // Every click leads to the same destination; the clicked preference is only checked for
        // null and is otherwise not read.
        fragment.openSettings(R.id.lockedMode);
        // Returning true marks the click as handled.
        return true;
    }
}
