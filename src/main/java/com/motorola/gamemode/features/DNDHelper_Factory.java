/*
 * Creates DNDHelper objects. get() forwards to provideInstance, which constructs the helper with
 * no arguments and then assigns its preference manager via DNDHelper_MembersInjector. create()
 * wraps a provider in a new factory.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DNDHelper_Factory implements Factory<DNDHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public DNDHelper_Factory(Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public DNDHelper get() {
    return provideInstance(mGMPreferenceManagerProvider);
  }

  public static DNDHelper provideInstance(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    DNDHelper instance = new DNDHelper();
    // The provider is asked once per helper built, so whether helpers share one manager depends on
    // how that provider is scoped.
    DNDHelper_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static DNDHelper_Factory create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new DNDHelper_Factory(mGMPreferenceManagerProvider);
  }

  public static DNDHelper newDNDHelper() {
    return new DNDHelper();
  }
}
