/*
 * Handles a change to the dark-aware switch on a game's settings screen. Turning it off, or
 * turning it on after its tutorial has been seen, toggles the setting for the game's package
 * through the fragment's view model and accepts the change. The first attempt to turn it on
 * instead reverts the switch and opens the tutorial.
 */
package app.hilt;

import android.util.Log;

import androidx.preference.Preference;


import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.CustomSwitchPreference;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import features.DisplayEnhancementHelper;
import gamemode.launcher.flow.GameSettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DarkAwareChangeListener implements Preference.OnPreferenceChangeListener {
  /**
   * Owning settings fragment, which supplies the view model, the navigation arguments, the
   * preference manager and navigation.
   */
  public final GameSpecificSettingsFragment fragment;

  public DarkAwareChangeListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
    this.fragment = gameSpecificSettingsFragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object serializable) {
    String tag = GameSpecificSettingsFragment.TAG;
    GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
    Intrinsics.checkNotNullParameter(gameSpecificSettingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(preference, "preference");
    // The tutorial path is taken only when the new value equals Boolean.TRUE and the tutorial flag
    // is not yet set; false or null always toggles.
    if (!Intrinsics.areEqual(serializable, Boolean.TRUE) || gameSpecificSettingsFragment.getGMPreferenceManager().isFeatureTutorialShown("dark_aware_tutorial")) {
      GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsFragment.gameSpecificSettingsViewModel;
      if (gameSettingsViewModel != null) {
        gameSettingsViewModel.toggleDarkAware(gameSpecificSettingsFragment.getArgs().packageName);
      } else {
        // Throws an UninitializedPropertyAccessException if the fragment's view model field was
        // never assigned.
        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
        throw null;
      }
    } else {
      if (DebugFlags.DEBUG) {
        Log.d(GameSpecificSettingsFragment.TAG, "Show dark aware Tutorial");
      }
      ((CustomSwitchPreference) preference).setChecked(false);
      gameSpecificSettingsFragment.navigateToTutorial(R.integer.display_enhancement_feature_id);
      return false;
    }
    return true;
  }
}
