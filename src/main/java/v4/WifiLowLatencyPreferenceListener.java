package v4;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

import gamemode.launcher.flow.GameSettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Change listener for the per-game Wi-Fi low latency switch: the new state is saved for the
 * game's package. Only Boolean.TRUE counts as on.
 */
public final class WifiLowLatencyPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final GameSpecificSettingsFragment fragment;

    public WifiLowLatencyPreferenceListener(GameSpecificSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        GameSettingsViewModel gameSettingsViewModel = this.fragment.gameSpecificSettingsViewModel;
        if (gameSettingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
            throw null;
        }
        gameSettingsViewModel.setWifiLowLatency(this.fragment.getArgs().packageName, Boolean.TRUE.equals(newValue));
        return true;
    }
}
