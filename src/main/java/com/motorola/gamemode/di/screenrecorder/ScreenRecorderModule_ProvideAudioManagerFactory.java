/*
 * Dagger factory that supplies an AudioManager by calling the ScreenRecorderModule with a Context
 * taken from an injected provider. get delegates to the static provideInstance, which resolves the
 * Context and hands it to proxyProvideAudioManager, so generated code can also build the value
 * without a factory instance.
 */
package com.motorola.gamemode.di.screenrecorder;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenRecorderModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final ScreenRecorderModule module;

  private final Provider<Context> contextProvider;

  public ScreenRecorderModule_ProvideAudioManagerFactory(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AudioManager provideInstance(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    // The Context is pulled from the provider on every call and nothing is stored, so each get
    // asks the module again.
    return proxyProvideAudioManager(module, contextProvider.get());
  }

  public static ScreenRecorderModule_ProvideAudioManagerFactory create(ScreenRecorderModule module,
      Provider<Context> contextProvider) {
    return new ScreenRecorderModule_ProvideAudioManagerFactory(module, contextProvider);
  }

  public static AudioManager proxyProvideAudioManager(ScreenRecorderModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideAudioManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
