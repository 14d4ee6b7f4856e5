/*
 * Dagger factory that yields a WindowManager from the ScreenRecorderModule, given a Context
 * resolved from an injected provider. get defers to the static provideInstance, which reads the
 * provider and calls proxyProvideWindowManager.
 */
package com.motorola.gamemode.di.screenrecorder;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenRecorderModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final ScreenRecorderModule module;

  private final Provider<Context> contextProvider;

  public ScreenRecorderModule_ProvideWindowManagerFactory(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    return provideInstance(module, contextProvider);
  }

  public static WindowManager provideInstance(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    return proxyProvideWindowManager(module, contextProvider.get());
  }

  public static ScreenRecorderModule_ProvideWindowManagerFactory create(
      ScreenRecorderModule module, Provider<Context> contextProvider) {
    return new ScreenRecorderModule_ProvideWindowManagerFactory(module, contextProvider);
  }

  public static WindowManager proxyProvideWindowManager(ScreenRecorderModule instance,
      Context context) {
    // A null from the module fails here with a NullPointerException and this message instead of
    // reaching the injection site; nothing is cached between calls.
    return Preconditions.checkNotNull(instance.provideWindowManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
