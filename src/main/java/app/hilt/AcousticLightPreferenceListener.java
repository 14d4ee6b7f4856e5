/*
 * Handles changes to the acoustic light switch on a game's settings screen. Turning the switch on
 * while the shared preference acoustic_light_dialog is still true (it defaults to true when
 * absent) opens the feature tutorial instead and rejects the change. Otherwise the setting is
 * toggled through the fragment's view model for the game package. When turning on, that happens
 * only if checkNotAndRequestPermissions returns false.
 */
package app.hilt;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import features.AcousticLightingHelper;
import gamemode.launcher.flow.GameSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AcousticLightPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final GameSpecificSettingsFragment settingsFragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        String str = GameSpecificSettingsFragment.TAG;
        Intrinsics.checkNotNullParameter(this.settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        // Worked case: the new value is true and acoustic_light_dialog was never written, so the
        // default true applies. The tutorial opens and the method falls through to return false.
        if (Intrinsics.areEqual(serializable, (Object) true) && this.settingsFragment.getGMPreferenceManager().getSharedPreferences().getBoolean("acoustic_light_dialog", true)) {
            this.settingsFragment.navigateToTutorial(AcousticLightingHelper.FEATURE_ID);
        } else if (Intrinsics.areEqual(serializable, (Object) false) || !this.settingsFragment.checkAndRequestPermissions()) {
            GameSettingsViewModel gameSettingsViewModel = this.settingsFragment.gameSpecificSettingsViewModel;
            if (gameSettingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                throw null;
            }
            // Only the package name is passed, never the new value, so the view model works out
            // the new state itself.
            gameSettingsViewModel.toggleAcousticLight(this.settingsFragment.getArgs().packageName);
            return true;
        }
        // Returning false tells the preference framework not to store the new value.
        return false;
    }

    public AcousticLightPreferenceListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.settingsFragment = gameSpecificSettingsFragment;
    }
}
