/*
 * Builds AdaptiveBrightnessHelper objects for Dagger. get() passes the stored provider to
 * provideInstance, which calls the no-argument constructor and then sets the preference manager
 * field through the members injector. Each get() call makes a new helper and asks the provider
 * once.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdaptiveBrightnessHelper_Factory implements Factory<AdaptiveBrightnessHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public AdaptiveBrightnessHelper_Factory(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public AdaptiveBrightnessHelper get() {
    return provideInstance(mGMPreferenceManagerProvider);
  }

  public static AdaptiveBrightnessHelper provideInstance(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    // The field is assigned only after the constructor returns, so the constructor cannot rely on
    // a manager from this factory.
    AdaptiveBrightnessHelper instance = new AdaptiveBrightnessHelper();
    AdaptiveBrightnessHelper_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static AdaptiveBrightnessHelper_Factory create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new AdaptiveBrightnessHelper_Factory(mGMPreferenceManagerProvider);
  }

  /**
   * Returns a helper with no preference manager injected, so the caller must set that field
   * itself.
   */
  public static AdaptiveBrightnessHelper newAdaptiveBrightnessHelper() {
    return new AdaptiveBrightnessHelper();
  }
}
