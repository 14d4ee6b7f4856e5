package optimized;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on the optimized features preference (key_optimized_features): opens the screen of
 * SettingsActivity where the optimized features toast option is chosen.
 */
public final class OptimizedFeaturesClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public OptimizedFeaturesClickListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "it");
        this.fragment.openSettings(R.id.optimizedFeatureFragment);
        // Returning true marks the click as handled.
        return true;
    }
}
