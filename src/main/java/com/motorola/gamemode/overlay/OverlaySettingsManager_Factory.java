/*
 * Builds OverlaySettingsManager objects from five providers. provideInstance hands the Context to
 * the constructor, then sets the preference manager, game list manager, game repository and
 * feature manager in that order through OverlaySettingsManager_MembersInjector. get() forwards the
 * factory's stored providers, so each call asks every provider once and returns a new manager.
 * create() wraps providers in a factory, and newOverlaySettingsManager builds one with only the
 * Context.
 */
package com.motorola.gamemode.overlay;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.actvitydetection.database.GameRepository;
import com.motorola.gamemode.features.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlaySettingsManager_Factory implements Factory<OverlaySettingsManager> {
  /**
   * Only the Context is a constructor argument; the remaining four providers feed fields that are
   * set after construction.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GameRepository> mGameRepositoryProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  public OverlaySettingsManager_Factory(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGameRepositoryProvider = mGameRepositoryProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
  }

  @Override
  public OverlaySettingsManager get() {
    return provideInstance(mContextProvider, mGMPreferenceManagerProvider, mGameListManagerProvider, mGameRepositoryProvider, mFeatureManagerProvider);
  }

  public static OverlaySettingsManager provideInstance(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    // None of the four injected fields have been assigned by this factory when the constructor
    // runs, so the constructor can use only the Context.
    OverlaySettingsManager instance = new OverlaySettingsManager(mContextProvider.get());
    OverlaySettingsManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    OverlaySettingsManager_MembersInjector.injectMGameListManager(instance, mGameListManagerProvider.get());
    OverlaySettingsManager_MembersInjector.injectMGameRepository(instance, mGameRepositoryProvider.get());
    // If any provider throws, the partly filled instance is dropped and nothing is returned.
    OverlaySettingsManager_MembersInjector.injectMFeatureManager(instance, mFeatureManagerProvider.get());
    return instance;
  }

  public static OverlaySettingsManager_Factory create(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    return new OverlaySettingsManager_Factory(mContextProvider, mGMPreferenceManagerProvider, mGameListManagerProvider, mGameRepositoryProvider, mFeatureManagerProvider);
  }

  /**
   * The returned object has all four injected fields left unset, so the caller must assign them
   * before use.
   */
  public static OverlaySettingsManager newOverlaySettingsManager(Context context) {
    return new OverlaySettingsManager(context);
  }
}
