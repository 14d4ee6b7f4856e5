/*
 * Builds FirstLaunchManager objects: a Context from one provider goes to the constructor, then a
 * GMPreferenceManager from the second provider is written into the new object's field through the
 * members injector. Every get call asks both providers again, so any sharing of instances comes
 * from those providers, not from this class.
 */
package com.motorola.gamemode;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstLaunchManager_Factory implements Factory<FirstLaunchManager> {
  private final Provider<Context> contextProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public FirstLaunchManager_Factory(
      Provider<Context> contextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public FirstLaunchManager get() {
    return provideInstance(contextProvider, mGMPreferenceManagerProvider);
  }

  public static FirstLaunchManager provideInstance(Provider<Context> contextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    // The context must be fetched first because it is a constructor argument; the preference
    // manager can only be set once the object exists, and newFirstLaunchManager skips that step
    // entirely.
    FirstLaunchManager instance = new FirstLaunchManager(contextProvider.get());
    FirstLaunchManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static FirstLaunchManager_Factory create(Provider<Context> contextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new FirstLaunchManager_Factory(contextProvider, mGMPreferenceManagerProvider);
  }

  public static FirstLaunchManager newFirstLaunchManager(Context context) {
    return new FirstLaunchManager(context);
  }
}
