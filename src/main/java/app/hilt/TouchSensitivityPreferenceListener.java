/*
 * Touch sensitivity switch handler. Turning it off, or turning it on after the touch sensitivity
 * tutorial has been shown, toggles the setting for the current game package through the view model
 * and accepts the change. Turning it on before the tutorial has been shown unchecks the switch,
 * opens the tutorial and rejects the change.
 */
package app.hilt;

import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.CustomSwitchPreference;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import gamemode.launcher.flow.GameSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TouchSensitivityPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final GameSpecificSettingsFragment settingsFragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        String str = GameSpecificSettingsFragment.TAG;
        Intrinsics.checkNotNullParameter(this.settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "preference");
        // Example: the value is true and touch_sensitivity_tutorial is not marked shown, so the
        // tutorial branch runs. Any false value goes straight to the toggle.
        if (!Intrinsics.areEqual(serializable, (Object) true) || this.settingsFragment.getGMPreferenceManager().isFeatureTutorialShown("touch_sensitivity_tutorial")) {
            GameSettingsViewModel gameSettingsViewModel = this.settingsFragment.gameSpecificSettingsViewModel;
            if (gameSettingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
                throw null;
            }
            // As in the acoustic light listener, only the package name is passed and the view
            // model decides the new state.
            gameSettingsViewModel.toggleTouchSensitivity(this.settingsFragment.getArgs().packageName);
        } else {
            // The log line appears only in debug builds; the rest of the branch runs either way.
            if (DebugFlags.DEBUG) {
                Log.d(GameSpecificSettingsFragment.TAG, "Show touch sensitivity Tutorial");
            }
            ((CustomSwitchPreference) preference).setChecked(false);
            // The preference is cast to CustomSwitchPreference just before this; any other
            // preference type would throw there.
            this.settingsFragment.navigateToTutorial(R.integer.touch_sensitivity_feature_id);
            // setChecked(false) together with returning false keeps the switch and the stored
            // value both off until the tutorial path completes.
            return false;
        }
        // Returns false when deferring, like the acoustic light listener.
        return true;
    }

    public TouchSensitivityPreferenceListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.settingsFragment = gameSpecificSettingsFragment;
    }
}
