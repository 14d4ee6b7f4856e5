/*
 * Builds GameRepository the same way. get() resolves a Context from contextProvider and hands it
 * to DatabaseModule.provideGameRepository, then null-checks the result. Its Context input has the
 * same type that AppModule_ProvideContext$GameMode_ureleaseFactory produces. Every get() repeats
 * the module call.
 */
package com.motorola.gamemode.di;

import android.content.Context;

import com.motorola.gamemode.actvitydetection.database.GameRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGameRepositoryFactory implements Factory<GameRepository> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideGameRepositoryFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GameRepository get() {
    return provideInstance(module, contextProvider);
  }

  public static GameRepository provideInstance(DatabaseModule module,
      Provider<Context> contextProvider) {
    return proxyProvideGameRepository(module, contextProvider.get());
  }

  /**
   * This static entry point takes providers rather than values, so the Context is looked up later,
   * on each get().
   */
  public static DatabaseModule_ProvideGameRepositoryFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideGameRepositoryFactory(module, contextProvider);
  }

  public static GameRepository proxyProvideGameRepository(DatabaseModule instance,
      Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGameRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
