/*
 * Dagger factory that yields a MediaRecorder from the ScreenRecorderModule; unlike its sibling
 * factories it needs no Context, so get simply passes the module down through provideInstance to
 * proxyProvideMediaRecorder.
 */
package com.motorola.gamemode.di.screenrecorder;

import android.media.MediaRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenRecorderModule_ProvideMediaRecorderFactory implements Factory<MediaRecorder> {
  private final ScreenRecorderModule module;

  public ScreenRecorderModule_ProvideMediaRecorderFactory(ScreenRecorderModule module) {
    this.module = module;
  }

  @Override
  public MediaRecorder get() {
    return provideInstance(module);
  }

  public static MediaRecorder provideInstance(ScreenRecorderModule module) {
    return proxyProvideMediaRecorder(module);
  }

  public static ScreenRecorderModule_ProvideMediaRecorderFactory create(
      ScreenRecorderModule module) {
    return new ScreenRecorderModule_ProvideMediaRecorderFactory(module);
  }

  public static MediaRecorder proxyProvideMediaRecorder(ScreenRecorderModule instance) {
    // No result is cached here, so every get calls the module again; a null result throws rather
    // than being returned.
    return Preconditions.checkNotNull(instance.provideMediaRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
