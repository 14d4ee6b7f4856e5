/*
 * Produces GameModeManager objects through a no-argument constructor followed by five field
 * writes: preference manager, first launch manager, overlay manager, feature manager and context.
 * Each dependency comes from its own provider, fetched once per get call, and is written through
 * the static setters of GameModeManager_MembersInjector. newGameModeManager returns a bare
 * instance with none of those fields set, for callers that fill them in themselves.
 */
package com.motorola.gamemode;

import android.content.Context;

import com.motorola.gamemode.features.FeatureManager;
import overlay.coroutines.OverlayManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameModeManager_Factory implements Factory<GameModeManager> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<FirstLaunchManager> mFirstLaunchManagerProvider;

  private final Provider<OverlayManager> mOverlayManagerProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<Context> mContextProvider;

  public GameModeManager_Factory(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<OverlayManager> mOverlayManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider, Provider<Context> mContextProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mFirstLaunchManagerProvider = mFirstLaunchManagerProvider;
    this.mOverlayManagerProvider = mOverlayManagerProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public GameModeManager get() {
    return provideInstance(mGMPreferenceManagerProvider, mFirstLaunchManagerProvider, mOverlayManagerProvider, mFeatureManagerProvider, mContextProvider);
  }

  public static GameModeManager provideInstance(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<OverlayManager> mOverlayManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider, Provider<Context> mContextProvider) {
    // The constructor takes no arguments and runs before any of the five fields below are written,
    // so it cannot rely on them.
    GameModeManager instance = new GameModeManager();
    // Each get call below may build a new object, for example through FirstLaunchManager_Factory,
    // which itself asks for a GMPreferenceManager; whether the two preference managers are one
    // object depends on the providers passed to create.
    GameModeManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    GameModeManager_MembersInjector.injectMFirstLaunchManager(instance, mFirstLaunchManagerProvider.get());
    GameModeManager_MembersInjector.injectMOverlayManager(instance, mOverlayManagerProvider.get());
    GameModeManager_MembersInjector.injectMFeatureManager(instance, mFeatureManagerProvider.get());
    GameModeManager_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  public static GameModeManager_Factory create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<OverlayManager> mOverlayManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider, Provider<Context> mContextProvider) {
    // Only stores the providers; nothing is built until get is called.
    return new GameModeManager_Factory(mGMPreferenceManagerProvider, mFirstLaunchManagerProvider, mOverlayManagerProvider, mFeatureManagerProvider, mContextProvider);
  }

  public static GameModeManager newGameModeManager() {
    return new GameModeManager();
  }
}
