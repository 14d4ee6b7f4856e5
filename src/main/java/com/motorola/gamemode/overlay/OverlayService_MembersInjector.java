/*
 * Fills four fields of an OverlayService that has already been created: the overlay settings
 * manager, preference manager, feature manager and game list manager. The service is not
 * constructed here, so injectMembers must run on an existing instance before any code reads these
 * fields. injectMembers takes one value from each provider and hands it to the matching static
 * setter.
 */
package com.motorola.gamemode.overlay;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.features.FeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayService_MembersInjector implements MembersInjector<OverlayService> {
  /**
   * The settings manager this supplies holds its own FeatureManager and GMPreferenceManager
   * references. Whether those are the same objects as the ones injected below depends on how the
   * providers are scoped.
   */
  private final Provider<OverlaySettingsManager> mOverlaySettingsManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  public OverlayService_MembersInjector(
      Provider<OverlaySettingsManager> mOverlaySettingsManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<GameListManager> mGameListManagerProvider) {
    this.mOverlaySettingsManagerProvider = mOverlaySettingsManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
  }

  public static MembersInjector<OverlayService> create(
      Provider<OverlaySettingsManager> mOverlaySettingsManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<GameListManager> mGameListManagerProvider) {
    return new OverlayService_MembersInjector(mOverlaySettingsManagerProvider, mGMPreferenceManagerProvider, mFeatureManagerProvider, mGameListManagerProvider);
  }

  @Override
  public void injectMembers(OverlayService instance) {
    // Fields are set in the order settings, preferences, features, game list. If a provider
    // throws, the fields before it are already assigned and those after it are not.
    injectMOverlaySettingsManager(instance, mOverlaySettingsManagerProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
    injectMGameListManager(instance, mGameListManagerProvider.get());
  }

  public static void injectMOverlaySettingsManager(OverlayService instance,
      OverlaySettingsManager mOverlaySettingsManager) {
    instance.mOverlaySettingsManager = mOverlaySettingsManager;
  }

  public static void injectMGMPreferenceManager(OverlayService instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMFeatureManager(OverlayService instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  public static void injectMGameListManager(OverlayService instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }
}
