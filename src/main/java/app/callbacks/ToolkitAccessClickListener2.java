/*
 * Preference click handler that opens the toolkit access settings screen by calling the fragment's
 * openSettings with R.id.toolkitAccessFragment.
 */
package app.callbacks;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolkitAccessClickListener2 implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public ToolkitAccessClickListener2(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        // The clicked preference is only checked for null; every click leads to the same
        // destination.
        fragment.openSettings(R.id.toolkitAccessFragment);
        // Returning true marks the click as handled.
        return true;
    }
}
