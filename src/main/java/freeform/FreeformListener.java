package freeform;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on the virtual triggers preference (key_lr_trigger): opens the virtual trigger screen of
 * SettingsActivity.
 */
public final class FreeformListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public FreeformListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "it");
        this.fragment.openSettings(R.id.virtualTriggerFragment);
        // Returning true marks the click as handled.
        return true;
    }
}
