package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

/**
 * Opens GameCenterActivity from the settings preference.
 */
public final class GameCenterLaunchListener implements Preference.e_2 {
    public final PreferenceSettingsFragment fragment;

    public GameCenterLaunchListener(PreferenceSettingsFragment preferenceSettingsFragment) {
        this.fragment = preferenceSettingsFragment;
    }

    @Override
    public final void b(Preference preference) {
        PreferenceSettingsFragment preferenceSettingsFragment = this.fragment;
        bc.l_2.f(preferenceSettingsFragment, "this$0");
        bc.l_2.f(preference, "it");
        Intent intent = new Intent(preferenceSettingsFragment.r(), GameCenterActivity.class);
        // 335544320 is 0x14000000: FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with
        // FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
        intent.setFlags(335544320);
        preferenceSettingsFragment.n0(intent);
    }
}
