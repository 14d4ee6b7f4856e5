/*
 * Builds ActivityDetectionManager objects for Dagger. Each get() takes a Context from its provider
 * and passes it to the constructor, then sets the remaining three fields through the static
 * setters of ActivityDetectionManager_MembersInjector. The four providers are stored at
 * construction but only read when get() runs. provideInstance always calls new, so every get()
 * returns a different ActivityDetectionManager object.
 */
package com.motorola.gamemode.actvitydetection;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.GameModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDetectionManager_Factory implements Factory<ActivityDetectionManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<GameModeManager> mGameModeManagerProvider;

  /**
   * Keeps the providers without reading them, so none of the four dependencies is created until
   * get() or provideInstance is called.
   */
  public ActivityDetectionManager_Factory(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mGameModeManagerProvider = mGameModeManagerProvider;
  }

  @Override
  public ActivityDetectionManager get() {
    return provideInstance(mContextProvider, mGameListManagerProvider, mGMPreferenceManagerProvider, mGameModeManagerProvider);
  }

  /**
   * The order matters: the constructor runs with only the Context, so this method has not yet
   * assigned any of the three manager fields while the constructor body executes. They are set
   * afterwards in a fixed order: game list, preferences, game mode.
   */
  public static ActivityDetectionManager provideInstance(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider) {
    ActivityDetectionManager instance = new ActivityDetectionManager(mContextProvider.get());
    ActivityDetectionManager_MembersInjector.injectMGameListManager(instance, mGameListManagerProvider.get());
    ActivityDetectionManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    ActivityDetectionManager_MembersInjector.injectMGameModeManager(instance, mGameModeManagerProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor, taking the same providers in the same positional order.
   */
  public static ActivityDetectionManager_Factory create(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameModeManager> mGameModeManagerProvider) {
    return new ActivityDetectionManager_Factory(mContextProvider, mGameListManagerProvider, mGMPreferenceManagerProvider, mGameModeManagerProvider);
  }

  /**
   * Calls only the constructor. The caller must assign the three manager fields itself, for
   * example through the members injector, before any code reads them.
   */
  public static ActivityDetectionManager newActivityDetectionManager(Context context) {
    return new ActivityDetectionManager(context);
  }
}
