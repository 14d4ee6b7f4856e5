/*
 * Creates GameListUpdater objects. get() builds a new instance from a Context, then sets its game
 * repository and preference manager through GameListUpdater_MembersInjector. Providers are read
 * only when get() runs, and each call constructs a separate updater. newGameListUpdater calls only
 * the constructor and leaves both fields for the caller to assign.
 */
package com.motorola.gamemode.actvitydetection;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.database.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameListUpdater_Factory implements Factory<GameListUpdater> {
  /**
   * The Context provider has no m prefix here, unlike the other factories. This changes only the
   * name, not the behavior.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GameRepository> mGameRepositoryProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public GameListUpdater_Factory(Provider<Context> contextProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.mGameRepositoryProvider = mGameRepositoryProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public GameListUpdater get() {
    return provideInstance(contextProvider, mGameRepositoryProvider, mGMPreferenceManagerProvider);
  }

  /**
   * The constructor receives only the Context. The repository is assigned before the preference
   * manager, and both are set after the constructor returns.
   */
  public static GameListUpdater provideInstance(Provider<Context> contextProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    GameListUpdater instance = new GameListUpdater(contextProvider.get());
    GameListUpdater_MembersInjector.injectMGameRepository(instance, mGameRepositoryProvider.get());
    GameListUpdater_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static GameListUpdater_Factory create(Provider<Context> contextProvider,
      Provider<GameRepository> mGameRepositoryProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new GameListUpdater_Factory(contextProvider, mGameRepositoryProvider, mGMPreferenceManagerProvider);
  }

  /**
   * Returns an updater with neither the repository nor the preference manager assigned by this
   * code.
   */
  public static GameListUpdater newGameListUpdater(Context context) {
    return new GameListUpdater(context);
  }
}
