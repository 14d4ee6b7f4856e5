/*
 * Supplies the Context binding from AppModule. get() hands off to provideInstance, which pulls the
 * Application from its provider and passes it to the module's provideContext$gamemode through the
 * null-checking proxy. Nothing is cached, so each get() calls the module again.
 */
package com.motorola.gamemode.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContext$GameMode_ureleaseFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Read only inside provideInstance, so the Application does not need to exist until the first
   * get().
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContext$GameMode_ureleaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideContext$GameMode_urelease(module, applicationProvider.get());
  }

  public static AppModule_ProvideContext$GameMode_ureleaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContext$GameMode_ureleaseFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext$GameMode_urelease(AppModule instance,
      Application application) {
    // A null return throws NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideContext$gamemode(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
