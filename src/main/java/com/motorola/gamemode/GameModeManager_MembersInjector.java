/*
 * Sets the five dependency fields of a GameModeManager that already exists: preference manager,
 * first launch manager, overlay manager, feature manager and context. injectMembers pulls one
 * value from each stored provider in that order and passes it to the matching static setter, and
 * GameModeManager_Factory calls those same setters right after constructing the object. Each
 * setter is a plain assignment with no checks, so a null from a provider is stored as null.
 */
package com.motorola.gamemode;

import android.content.Context;

import com.motorola.gamemode.features.FeatureManager;
import overlay.coroutines.OverlayManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameModeManager_MembersInjector implements MembersInjector<GameModeManager> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<FirstLaunchManager> mFirstLaunchManagerProvider;

  private final Provider<OverlayManager> mOverlayManagerProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Providers are held rather than values, so one injector can be reused for many GameModeManager
   * objects.
   */
  public GameModeManager_MembersInjector(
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

  public static MembersInjector<GameModeManager> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<OverlayManager> mOverlayManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider, Provider<Context> mContextProvider) {
    return new GameModeManager_MembersInjector(mGMPreferenceManagerProvider, mFirstLaunchManagerProvider, mOverlayManagerProvider, mFeatureManagerProvider, mContextProvider);
  }

  @Override
  public void injectMembers(GameModeManager instance) {
    // Order follows the constructor's parameter list; every get runs at this moment, and the
    // injector keeps nothing between calls.
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMFirstLaunchManager(instance, mFirstLaunchManagerProvider.get());
    injectMOverlayManager(instance, mOverlayManagerProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  public static void injectMGMPreferenceManager(GameModeManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMFirstLaunchManager(GameModeManager instance,
      FirstLaunchManager mFirstLaunchManager) {
    instance.mFirstLaunchManager = mFirstLaunchManager;
  }

  public static void injectMOverlayManager(GameModeManager instance,
      OverlayManager mOverlayManager) {
    instance.mOverlayManager = mOverlayManager;
  }

  public static void injectMFeatureManager(GameModeManager instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  /**
   * Whatever Context the provider returns is stored as is; this class does not choose between an
   * application or other context.
   */
  public static void injectMContext(GameModeManager instance, Context mContext) {
    instance.mContext = mContext;
  }
}
