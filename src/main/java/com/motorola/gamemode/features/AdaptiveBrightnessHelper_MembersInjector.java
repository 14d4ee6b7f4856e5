/*
 * Sets the GMPreferenceManager field on an AdaptiveBrightnessHelper that already exists.
 * injectMembers takes the value from the stored provider. The static injectMGMPreferenceManager
 * takes a value the caller has already fetched, and the factory calls it that way.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdaptiveBrightnessHelper_MembersInjector implements MembersInjector<AdaptiveBrightnessHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public AdaptiveBrightnessHelper_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<AdaptiveBrightnessHelper> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new AdaptiveBrightnessHelper_MembersInjector(mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(AdaptiveBrightnessHelper instance) {
    // Asks the provider on every call, so the instance gets whatever that provider returns at that
    // moment.
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(AdaptiveBrightnessHelper instance,
      GMPreferenceManager mGMPreferenceManager) {
    // Writes the field directly, so the field must be visible within this package.
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
