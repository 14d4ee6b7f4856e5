/*
 * Produces FreeformHelper objects. provideInstance constructs one with no arguments and then
 * stores the preference manager obtained from the provider; get() calls it with the factory's own
 * provider. create() wraps a provider in a factory, and newFreeformHelper returns a helper without
 * the manager set.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeformHelper_Factory implements Factory<FreeformHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public FreeformHelper_Factory(Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public FreeformHelper get() {
    return provideInstance(mGMPreferenceManagerProvider);
  }

  public static FreeformHelper provideInstance(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    FreeformHelper instance = new FreeformHelper();
    // The provider is asked once for each helper built.
    FreeformHelper_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static FreeformHelper_Factory create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new FreeformHelper_Factory(mGMPreferenceManagerProvider);
  }

  public static FreeformHelper newFreeformHelper() {
    return new FreeformHelper();
  }
}
