/*
 * Dagger factory that yields a CameraManager from the ScreenRecorderModule, feeding it a Context
 * pulled from an injected provider. Calls flow from get to the static provideInstance and then to
 * proxyProvideCameraManager. The static create and proxy methods let generated code use this
 * without holding a factory.
 */
package com.motorola.gamemode.di.screenrecorder;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenRecorderModule_ProvideCameraManagerFactory implements Factory<CameraManager> {
  private final ScreenRecorderModule module;

  private final Provider<Context> contextProvider;

  public ScreenRecorderModule_ProvideCameraManagerFactory(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraManager get() {
    return provideInstance(module, contextProvider);
  }

  public static CameraManager provideInstance(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    return proxyProvideCameraManager(module, contextProvider.get());
  }

  public static ScreenRecorderModule_ProvideCameraManagerFactory create(
      ScreenRecorderModule module, Provider<Context> contextProvider) {
    return new ScreenRecorderModule_ProvideCameraManagerFactory(module, contextProvider);
  }

  public static CameraManager proxyProvideCameraManager(ScreenRecorderModule instance,
      Context context) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideCameraManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
