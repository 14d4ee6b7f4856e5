/*
 * Creates GMPreferenceManager objects: a Context from one provider goes to the constructor, then a
 * SharedPreferences value from the second provider is written into the new object's field. get and
 * provideInstance do the same work, while newGMPreferenceManager uses the constructor alone and
 * leaves the SharedPreferences field unset.
 */
package com.motorola.gamemode;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GMPreferenceManager_Factory implements Factory<GMPreferenceManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<SharedPreferences> mSharedPreferenceProvider;

  public GMPreferenceManager_Factory(Provider<Context> mContextProvider,
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    this.mContextProvider = mContextProvider;
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  @Override
  public GMPreferenceManager get() {
    return provideInstance(mContextProvider, mSharedPreferenceProvider);
  }

  public static GMPreferenceManager provideInstance(Provider<Context> mContextProvider,
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    // The constructor runs before the SharedPreferences value is written, so it cannot depend on
    // that field.
    GMPreferenceManager instance = new GMPreferenceManager(mContextProvider.get());
    GMPreferenceManager_MembersInjector.injectMSharedPreference(instance, mSharedPreferenceProvider.get());
    return instance;
  }

  public static GMPreferenceManager_Factory create(Provider<Context> mContextProvider,
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    return new GMPreferenceManager_Factory(mContextProvider, mSharedPreferenceProvider);
  }

  public static GMPreferenceManager newGMPreferenceManager(Context context) {
    return new GMPreferenceManager(context);
  }
}
