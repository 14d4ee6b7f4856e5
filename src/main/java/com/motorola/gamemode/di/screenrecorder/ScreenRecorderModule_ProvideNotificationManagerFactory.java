/*
 * Dagger factory that yields a NotificationManager from the ScreenRecorderModule, using a Context
 * resolved from an injected provider at call time. get goes through the static provideInstance,
 * which reads the provider and calls proxyProvideNotificationManager. create and the static
 * methods let generated code obtain the value with or without a factory object.
 */
package com.motorola.gamemode.di.screenrecorder;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenRecorderModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final ScreenRecorderModule module;

  private final Provider<Context> contextProvider;

  public ScreenRecorderModule_ProvideNotificationManagerFactory(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static NotificationManager provideInstance(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    // The provider is read on each call, so whatever Context it currently supplies is the one the
    // module sees.
    return proxyProvideNotificationManager(module, contextProvider.get());
  }

  public static ScreenRecorderModule_ProvideNotificationManagerFactory create(
      ScreenRecorderModule module, Provider<Context> contextProvider) {
    return new ScreenRecorderModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager proxyProvideNotificationManager(ScreenRecorderModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
