/*
 * Assigns the GMPreferenceManager field of a DNDHelper that already exists. injectMembers draws
 * the value from its provider, while the static setter takes a value supplied by the caller, as
 * DNDHelper_Factory does.
 */
package com.motorola.gamemode.features;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DNDHelper_MembersInjector implements MembersInjector<DNDHelper> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public DNDHelper_MembersInjector(Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<DNDHelper> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new DNDHelper_MembersInjector(mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(DNDHelper instance) {
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(DNDHelper instance,
      GMPreferenceManager mGMPreferenceManager) {
    // Plain field write with no null check, so a null manager is stored as is and replaces any
    // earlier one.
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
