/*
 * Sets the GMPreferenceManager field on a FreeformHelper after it exists. The value comes either
 * from the stored provider in injectMembers or from a value passed to the static
 * injectMGMPreferenceManager, which FreeformHelper_Factory uses.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeformHelper_MembersInjector implements MembersInjector<FreeformHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public FreeformHelper_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<FreeformHelper> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new FreeformHelper_MembersInjector(mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(FreeformHelper instance) {
    // Each call asks the provider anew, so injecting the same helper twice can swap in a different
    // manager.
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(FreeformHelper instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
