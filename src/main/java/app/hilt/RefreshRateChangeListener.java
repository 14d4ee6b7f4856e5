/*
 * Saves a new display refresh rate for a game when its preference changes. It parses the new value
 * as an integer and takes the view model's current settings entity for the package, or a default
 * one when none is loaded. It then sets the entity's refresh rate and saves it through the apps
 * manager, and the change is always accepted.
 */
package app.hilt;

import android.util.Log;

import androidx.preference.Preference;

import app.database.AppDefaults;
import app.database.GameModeEntity;
import app.manager.AppsManagerImpl;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import gamemode.launcher.flow.GameSettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRateChangeListener implements Preference.OnPreferenceChangeListener {
  public final GameSpecificSettingsFragment fragment;

  public RefreshRateChangeListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
    this.fragment = gameSpecificSettingsFragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object serializable) {
    String tag = GameSpecificSettingsFragment.TAG;
    GameSpecificSettingsFragment gameSpecificSettingsFragment = this.fragment;
    Intrinsics.checkNotNullParameter(gameSpecificSettingsFragment, "this$0");
    Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
    GameSettingsViewModel gameSettingsViewModel = gameSpecificSettingsFragment.gameSpecificSettingsViewModel;
    if (gameSettingsViewModel != null) {
      String packageName = gameSpecificSettingsFragment.getArgs().packageName;
      // Parsed from the value's string form, so "120" gives 120. A non-numeric value throws
      // NumberFormatException, and a null value throws NullPointerException.
      int parseInt = Integer.parseInt(serializable.toString());
      Intrinsics.checkNotNullParameter(packageName, "packageName");
      if (DebugFlags.DEBUG) {
        Log.d(GameSettingsViewModel.TAG, "updateDisplayRefreshRate : package = " + packageName + " newValue = " + parseInt);
      }
      GameModeEntity currentEntity = gameSettingsViewModel.settingsData.getValue();
      if (currentEntity == null) {
        // Falls back to a fresh default entity, so the first change for a game is still saved.
        currentEntity = AppDefaults.createDefaultGameMode(packageName);
      }
      // A loaded entity is changed in place before saving, so the view model's current value
      // already carries the new rate.
      currentEntity.displayRefreshRate = parseInt;
      AppsManagerImpl appsManagerImpl = gameSettingsViewModel.appsManager.impl;
      appsManagerImpl.getClass();
      appsManagerImpl.saveEntity(currentEntity);
      return true;
    }
    // Throws if the fragment's view model was never assigned.
    Intrinsics.throwUninitializedPropertyAccessException("mGameSpecificSettingsViewModel");
    throw null;
  }
}
