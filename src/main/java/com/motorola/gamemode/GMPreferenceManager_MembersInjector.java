/*
 * Writes a SharedPreferences value into the mSharedPreference field of a GMPreferenceManager that
 * already exists, taking it from the stored provider in injectMembers or from the caller in the
 * static setter.
 */
package com.motorola.gamemode;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GMPreferenceManager_MembersInjector implements MembersInjector<GMPreferenceManager> {
  private final Provider<SharedPreferences> mSharedPreferenceProvider;

  public GMPreferenceManager_MembersInjector(
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
  }

  public static MembersInjector<GMPreferenceManager> create(
      Provider<SharedPreferences> mSharedPreferenceProvider) {
    return new GMPreferenceManager_MembersInjector(mSharedPreferenceProvider);
  }

  @Override
  public void injectMembers(GMPreferenceManager instance) {
    // Each injection makes a new get call, so injecting the same object twice may assign a
    // different value.
    injectMSharedPreference(instance, mSharedPreferenceProvider.get());
  }

  public static void injectMSharedPreference(GMPreferenceManager instance,
      SharedPreferences mSharedPreference) {
    instance.mSharedPreference = mSharedPreference;
  }
}
