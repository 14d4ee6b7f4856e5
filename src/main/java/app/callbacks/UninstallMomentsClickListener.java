package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

/**
 * Opens GameCenterActivity from the settings preference with an uninstall action.
 */
public final class UninstallMomentsClickListener implements Preference.e_2 {
    public final PreferenceSettingsFragment fragment;

    public UninstallMomentsClickListener(PreferenceSettingsFragment preferenceSettingsFragment) {
        this.fragment = preferenceSettingsFragment;
    }

    @Override
    public final void b(Preference preference) {
        PreferenceSettingsFragment preferenceSettingsFragment = this.fragment;
        bc.l_2.f(preferenceSettingsFragment, "this$0");
        bc.l_2.f(preference, "it");
        Intent intent = new Intent(preferenceSettingsFragment.i0(), GameCenterActivity.class);
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        // This action string is the only difference from the intent built by
        // GameCenterLaunchListener.
        intent.setAction("action_uninstall_moments");
        preferenceSettingsFragment.i0().startActivity(intent);
    }
}
