/*
 * Turns a preference click on the game-specific settings screen into navigation to the performance
 * mode destination, passing the game's package name in a Bundle.
 */
package app.hilt;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class GameSpecificSettingsClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Fragment whose arguments and navigation controller each click uses; it must sit inside a
     * NavHostFragment when the click happens.
     */
    public final GameSpecificSettingsFragment fragment;

    public GameSpecificSettingsClickListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.fragment = gameSpecificSettingsFragment;
    }

    // Opens the performance mode screen for the game's package.
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String tag = GameSpecificSettingsFragment.TAG;
        GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(gameSpecificSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        // Read from the fragment's navigation arguments on every click rather than stored in the
        // listener.
        String packageName = gameSpecificSettingsFragment.getArgs().packageName;
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        String logTag = ViewUtils.TAG;
        NavController navController = NavHostFragment.findNavController(gameSpecificSettingsFragment);
        Intrinsics.checkNotNullParameter(navController, "<this>");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("packageName", packageName);
            // Only IllegalArgumentException, which NavController throws when the action is unknown
            // from the current destination, is caught and logged; either way the click is reported
            // as handled by returning true.
            navController.navigate(R.id.actions_launch_perf_mode_fragment, bundle);
        } catch (IllegalArgumentException e) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
        return true;
    }
}
