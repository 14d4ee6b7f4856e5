/*
 * Builds FeatureManager objects for Dagger from four providers. The Context goes into the
 * constructor, and the DND, adaptive brightness and freeform helpers are then assigned as fields
 * through FeatureManager_MembersInjector. get() forwards the stored providers to provideInstance,
 * so every call yields a new manager holding whatever each helper provider returns.
 * newFeatureManager leaves all three helper fields unset.
 */
package com.motorola.gamemode.features;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureManager_Factory implements Factory<FeatureManager> {
  /**
   * This is the only provider whose value reaches the constructor; the other three feed fields
   * that are set afterwards.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<DNDHelper> mDNDHelperProvider;

  private final Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider;

  private final Provider<FreeformHelper> mFreeformHelperProvider;

  public FeatureManager_Factory(Provider<Context> mContextProvider,
      Provider<DNDHelper> mDNDHelperProvider,
      Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider,
      Provider<FreeformHelper> mFreeformHelperProvider) {
    this.mContextProvider = mContextProvider;
    this.mDNDHelperProvider = mDNDHelperProvider;
    this.mAdaptiveBrightnessHelperProvider = mAdaptiveBrightnessHelperProvider;
    this.mFreeformHelperProvider = mFreeformHelperProvider;
  }

  @Override
  public FeatureManager get() {
    return provideInstance(mContextProvider, mDNDHelperProvider, mAdaptiveBrightnessHelperProvider, mFreeformHelperProvider);
  }

  public static FeatureManager provideInstance(Provider<Context> mContextProvider,
      Provider<DNDHelper> mDNDHelperProvider,
      Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider,
      Provider<FreeformHelper> mFreeformHelperProvider) {
    // The constructor runs before any helper is assigned, so code inside it sees none of the three
    // helper fields set by this factory.
    FeatureManager instance = new FeatureManager(mContextProvider.get());
    // Fields are set in the order DND, brightness, freeform, and each provider is called exactly
    // once per instance built.
    FeatureManager_MembersInjector.injectMDNDHelper(instance, mDNDHelperProvider.get());
    FeatureManager_MembersInjector.injectMAdaptiveBrightnessHelper(instance, mAdaptiveBrightnessHelperProvider.get());
    FeatureManager_MembersInjector.injectMFreeformHelper(instance, mFreeformHelperProvider.get());
    return instance;
  }

  public static FeatureManager_Factory create(Provider<Context> mContextProvider,
      Provider<DNDHelper> mDNDHelperProvider,
      Provider<AdaptiveBrightnessHelper> mAdaptiveBrightnessHelperProvider,
      Provider<FreeformHelper> mFreeformHelperProvider) {
    return new FeatureManager_Factory(mContextProvider, mDNDHelperProvider, mAdaptiveBrightnessHelperProvider, mFreeformHelperProvider);
  }

  public static FeatureManager newFeatureManager(Context context) {
    return new FeatureManager(context);
  }
}
