/*
 * Fills the four injected fields of an OverlaySettingsManager that already exists: preference
 * manager, game list manager, game repository and feature manager. injectMembers pulls a value
 * from each stored provider and passes it to the matching static setter.
 * OverlaySettingsManager_Factory calls those same setters directly after running the constructor
 * with a Context, and both routes write the fields in the same order. The Context is not part of
 * this injector.
 */
package com.motorola.gamemode.overlay;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.actvitydetection.database.GameRepository;
import com.motorola.gamemode.features.FeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlaySettingsManager_MembersInjector implements MembersInjector<OverlaySettingsManager> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GameRepository> mGameRepositoryProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  public OverlaySettingsManager_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGameRepositoryProvider = mGameRepositoryProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
  }

  public static MembersInjector<OverlaySettingsManager> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    return new OverlaySettingsManager_MembersInjector(mGMPreferenceManagerProvider, mGameListManagerProvider, mGameRepositoryProvider, mFeatureManagerProvider);
  }

  @Override
  public void injectMembers(OverlaySettingsManager instance) {
    // Each provider is asked once per call, in the order preference manager, game list,
    // repository, feature manager. An exception from one leaves the earlier fields set and the
    // later ones unchanged.
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectMGameRepository(instance, mGameRepositoryProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(OverlaySettingsManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMGameListManager(OverlaySettingsManager instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectMGameRepository(OverlaySettingsManager instance,
      GameRepository mGameRepository) {
    // Stores the given repository directly, replacing any held before, with no null check.
    instance.mGameRepository = mGameRepository;
  }

  public static void injectMFeatureManager(OverlaySettingsManager instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }
}
