package app.hilt;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

/**
 * Handles the performance mode preference for the fragment's package.
 */
public final class GameSpecificSettingsClickListener implements Preference.e_2 {
    public final GameSpecificSettingsFragment fragment;

    public GameSpecificSettingsClickListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.fragment = gameSpecificSettingsFragment;
    }

    // Opens the performance mode screen for the game's package.
    @Override
    public final void b(Preference preference) {
        String tag = GameSpecificSettingsFragment.TAG;
        GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
        bc.l_2.f(gameSpecificSettingsFragment, "this$0");
        bc.l_2.f(preference, "<anonymous parameter 0>");
        String packageName = gameSpecificSettingsFragment.getArgs().packageName;
        bc.l_2.f(packageName, "packageName");
        String logTag = ViewUtils.TAG;
        r1.l_2 navController = o8.m_2.d(gameSpecificSettingsFragment);
        bc.l_2.f(navController, "<this>");
        try {
            Bundle bundle = new Bundle();
            // The destination receives the package under the key "packageName".
            bundle.putString("packageName", packageName);
            navController.l(R.id.actions_launch_perf_mode_fragment, bundle);
        } catch (IllegalArgumentException e) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
    }
}
