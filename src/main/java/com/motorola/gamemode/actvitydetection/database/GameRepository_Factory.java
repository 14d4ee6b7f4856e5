/*
 * Dagger factory for GameRepository: each get() asks the GameListDAO provider for a DAO and passes
 * it to a new GameRepository, so every call returns a new repository. newGameRepository skips the
 * provider for callers that already hold a DAO.
 */
package com.motorola.gamemode.actvitydetection.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameRepository_Factory implements Factory<GameRepository> {
  private final Provider<GameListDAO> gameListDAOProvider;

  public GameRepository_Factory(Provider<GameListDAO> gameListDAOProvider) {
    this.gameListDAOProvider = gameListDAOProvider;
  }

  @Override
  public GameRepository get() {
    return provideInstance(gameListDAOProvider);
  }

  public static GameRepository provideInstance(Provider<GameListDAO> gameListDAOProvider) {
    // The provider is consulted at build time, not when the factory is created.
    return new GameRepository(gameListDAOProvider.get());
  }

  public static GameRepository_Factory create(Provider<GameListDAO> gameListDAOProvider) {
    return new GameRepository_Factory(gameListDAOProvider);
  }

  public static GameRepository newGameRepository(GameListDAO gameListDAO) {
    return new GameRepository(gameListDAO);
  }
}
