/*
 * Sets the three manager fields of an ActivityDetectionManager that already exists. injectMembers
 * reads each provider once per call and passes the result to a static setter. The factory calls
 * those same setters directly after construction, so both paths assign the fields in the same
 * order. The setters write directly to the target's fields, so those fields must be visible within
 * this package.
 */
package com.motorola.gamemode.actvitydetection;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.GameModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetectionManager_MembersInjector implements MembersInjector<ActivityDetectionManager> {
  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<GameModeManager> mGameModeManagerProvider;

  public ActivityDetectionManager_MembersInjector(
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider) {
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mGameModeManagerProvider = mGameModeManagerProvider;
  }

  /**
   * Providers go in positionally, in the order game list, preferences, game mode, which matches
   * the constructor.
   */
  public static MembersInjector<ActivityDetectionManager> create(
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider) {
    return new ActivityDetectionManager_MembersInjector(mGameListManagerProvider, mGMPreferenceManagerProvider, mGameModeManagerProvider);
  }

  /**
   * Every call reads each provider again. Two injected instances share a dependency only if that
   * provider returns the same object. If one get() throws, the fields after it stay unassigned.
   */
  @Override
  public void injectMembers(ActivityDetectionManager instance) {
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMGameModeManager(instance, mGameModeManagerProvider.get());
  }

  /**
   * Plain field write with no checks. A null value is stored as given, and a null instance throws
   * NullPointerException.
   */
  public static void injectMGameListManager(ActivityDetectionManager instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectMGMPreferenceManager(ActivityDetectionManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMGameModeManager(ActivityDetectionManager instance,
      GameModeManager mGameModeManager) {
    instance.mGameModeManager = mGameModeManager;
  }
}
