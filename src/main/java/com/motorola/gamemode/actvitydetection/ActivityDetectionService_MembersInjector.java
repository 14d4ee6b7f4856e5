/*
 * Sets four fields of an ActivityDetectionService: the game list, game mode and preference
 * managers, plus an AnimationHelper from the ui package. The class only injects fields. It takes
 * an existing instance and never constructs one, so whatever creates the service must call
 * injectMembers before the service uses these fields. Each static setter writes one field
 * directly, and injectMembers calls all four in declaration order.
 */
package com.motorola.gamemode.actvitydetection;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.GameModeManager;
import com.motorola.gamemode.ui.AnimationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetectionService_MembersInjector implements MembersInjector<ActivityDetectionService> {
  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GameModeManager> mGameModeManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<AnimationHelper> mAnimationHelperProvider;

  /**
   * The argument order is different from ActivityDetectionManager's injector, with game mode
   * before preferences. The constructor and create use the same order, so providers passed by
   * position must follow it.
   */
  public ActivityDetectionService_MembersInjector(
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<AnimationHelper> mAnimationHelperProvider) {
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGameModeManagerProvider = mGameModeManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mAnimationHelperProvider = mAnimationHelperProvider;
  }

  public static MembersInjector<ActivityDetectionService> create(
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<AnimationHelper> mAnimationHelperProvider) {
    return new ActivityDetectionService_MembersInjector(mGameListManagerProvider, mGameModeManagerProvider, mGMPreferenceManagerProvider, mAnimationHelperProvider);
  }

  /**
   * Providers are read in this order: game list, game mode, preferences, animation helper. If a
   * get() throws partway through, the fields already set keep their new values and the later ones
   * are left untouched.
   */
  @Override
  public void injectMembers(ActivityDetectionService instance) {
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectMGameModeManager(instance, mGameModeManagerProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMAnimationHelper(instance, mAnimationHelperProvider.get());
  }

  public static void injectMGameListManager(ActivityDetectionService instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectMGameModeManager(ActivityDetectionService instance,
      GameModeManager mGameModeManager) {
    instance.mGameModeManager = mGameModeManager;
  }

  public static void injectMGMPreferenceManager(ActivityDetectionService instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  /**
   * Assigns the single non-manager dependency. Like the other setters, it stores null without
   * complaint and needs the field to be accessible within this package.
   */
  public static void injectMAnimationHelper(ActivityDetectionService instance,
      AnimationHelper mAnimationHelper) {
    instance.mAnimationHelper = mAnimationHelper;
  }
}
