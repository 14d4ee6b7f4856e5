/*
 * Fills the three helper fields of an existing FeatureManager. injectMembers pulls one value from
 * each stored provider in turn and passes it to the matching static setter. FeatureManager_Factory
 * calls those same setters directly after running the constructor, so both routes write the same
 * fields. The Context is not handled here, since it goes through the constructor.
 */
package com.motorola.gamemode.features;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureManager_MembersInjector implements MembersInjector<FeatureManager> {
  private final Provider<DNDHelper> mDNDHelperProvider;

  private final Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider;

  private final Provider<FreeformHelper> mFreeformHelperProvider;

  public FeatureManager_MembersInjector(Provider<DNDHelper> mDNDHelperProvider,
      Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider,
      Provider<FreeformHelper> mFreeformHelperProvider) {
    this.mDNDHelperProvider = mDNDHelperProvider;
    this.mAdaptiveBrightnessHelperProvider = mAdaptiveBrightnessHelperProvider;
    this.mFreeformHelperProvider = mFreeformHelperProvider;
  }

  public static MembersInjector<FeatureManager> create(Provider<DNDHelper> mDNDHelperProvider,
      Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider,
      Provider<FreeformHelper> mFreeformHelperProvider) {
    return new FeatureManager_MembersInjector(mDNDHelperProvider, mAdaptiveBrightnessHelperProvider, mFreeformHelperProvider);
  }

  @Override
  public void injectMembers(FeatureManager instance) {
    // Providers are called in the order DND, brightness, freeform. If one throws, the fields
    // before it stay set and the later ones keep their previous values.
    injectMDNDHelper(instance, mDNDHelperProvider.get());
    injectMAdaptiveBrightnessHelper(instance, mAdaptiveBrightnessHelperProvider.get());
    injectMFreeformHelper(instance, mFreeformHelperProvider.get());
  }

  public static void injectMDNDHelper(FeatureManager instance, DNDHelper mDNDHelper) {
    // Replaces any helper the instance already holds.
    instance.mDNDHelper = mDNDHelper;
  }

  public static void injectMAdaptiveBrightnessHelper(FeatureManager instance,
      AdaptiveBrightnessHelper mAdaptiveBrightnessHelper) {
    instance.mAdaptiveBrightnessHelper = mAdaptiveBrightnessHelper;
  }

  public static void injectMFreeformHelper(FeatureManager instance,
      FreeformHelper mFreeformHelper) {
    instance.mFreeformHelper = mFreeformHelper;
  }
}
