/*
 * Maps a switch preference on a game's settings screen to a corner-suppression mode for that
 * game's package. A new value of Boolean.TRUE sets mode 1, and any other value, including false or
 * null, sets mode 0. The change is always accepted.
 */
package app.hilt;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import gamemode.launcher.flow.GameSettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class GameSettingsToggleListener2 implements Preference.OnPreferenceChangeListener {
  public final GameSpecificSettingsFragment fragment;

  public GameSettingsToggleListener2(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
    this.fragment = gameSpecificSettingsFragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object serializable) {
    String tag = GameSpecificSettingsFragment.TAG;
    GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
    Intrinsics.checkNotNullParameter(gameSpecificSettingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
    // Compares by equality with Boolean.TRUE, so any non-Boolean value counts as off.
    if (Intrinsics.areEqual(serializable, Boolean.TRUE)) {
      GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsFragment.gameSpecificSettingsViewModel;
      if (gameSettingsViewModel != null) {
        gameSettingsViewModel.setCornerSuppressionMode(gameSpecificSettingsFragment.getArgs().packageName, 1);
      } else {
        // Throws if the fragment's view model field was never assigned; both branches guard it the
        // same way.
        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
        throw null;
      }
    } else {
      GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsFragment.gameSpecificSettingsViewModel;
      if (gameSettingsViewModel != null) {
        gameSettingsViewModel.setCornerSuppressionMode(gameSpecificSettingsFragment.getArgs().packageName, 0);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
        throw null;
      }
    }
    // Returning true lets the preference store the new value.
    return true;
  }
}
