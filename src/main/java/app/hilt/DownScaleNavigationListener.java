/*
 * Opens the down-scale settings screen for the current game when its preference is clicked. The
 * package name from the fragment's arguments goes into a Bundle under "packageName", and the
 * fragment's NavController runs the navigation.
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

public final class DownScaleNavigationListener implements Preference.OnPreferenceClickListener {
  public final GameSpecificSettingsFragment fragment;

  public DownScaleNavigationListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
    this.fragment = gameSpecificSettingsFragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    String tag = GameSpecificSettingsFragment.TAG;
    GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
    Intrinsics.checkNotNullParameter(gameSpecificSettingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(preference, "it");
    String packageName = gameSpecificSettingsFragment.getArgs().packageName;
    Intrinsics.checkNotNullParameter(packageName, "packageName");
    String utilsTag = ViewUtils.TAG;
    // Resolves the controller through the fragment's navigation host, so the fragment must sit
    // inside one.
    NavController navController = NavHostFragment.findNavController(gameSpecificSettingsFragment);
    Intrinsics.checkNotNullParameter(navController, "<this>");
    try {
      Bundle bundle = new Bundle();
      bundle.putString("packageName", packageName);
      // NavController throws IllegalArgumentException when the action cannot be resolved from the
      // current destination. That exception is logged and swallowed here instead of crashing the
      // screen.
      navController.navigate(R.id.actions_launch_down_scale_fragment, bundle);
    } catch (IllegalArgumentException e) {
      Log.e(ViewUtils.TAG, "Can not navigate to destination");
    }
    // Reports the click as handled whether or not navigation succeeded.
    return true;
  }
}
