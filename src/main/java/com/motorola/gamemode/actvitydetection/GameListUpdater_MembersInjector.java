/*
 * Sets the repository and preference manager fields on an existing GameListUpdater. injectMembers
 * reads both providers and calls one static setter for each. The factory uses the same setters
 * after construction, so both paths assign the same fields.
 */
package com.motorola.gamemode.actvitydetection;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.database.GameRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameListUpdater_MembersInjector implements MembersInjector<GameListUpdater> {
  private final Provider<GameRepository> mGameRepositoryProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public GameListUpdater_MembersInjector(Provider<GameRepository> mGameRepositoryProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGameRepositoryProvider = mGameRepositoryProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<GameListUpdater> create(
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new GameListUpdater_MembersInjector(mGameRepositoryProvider, mGMPreferenceManagerProvider);
  }

  /**
   * The repository is assigned first. If its provider throws, the preference field is not touched.
   */
  @Override
  public void injectMembers(GameListUpdater instance) {
    injectMGameRepository(instance, mGameRepositoryProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  /**
   * Plain field write, so null is stored as given. The field must be visible within this package.
   */
  public static void injectMGameRepository(GameListUpdater instance,
      GameRepository mGameRepository) {
    instance.mGameRepository = mGameRepository;
  }

  public static void injectMGMPreferenceManager(GameListUpdater instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
