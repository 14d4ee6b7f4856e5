/*
 * Assigns a GMPreferenceManager to the field of a FirstLaunchManager that already exists, either
 * through injectMembers, which pulls a fresh value from the stored provider, or through the static
 * setter that the factory calls directly.
 */
package com.motorola.gamemode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstLaunchManager_MembersInjector implements MembersInjector<FirstLaunchManager> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public FirstLaunchManager_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<FirstLaunchManager> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new FirstLaunchManager_MembersInjector(mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(FirstLaunchManager instance) {
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(FirstLaunchManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    // Plain field write with no check, so a null argument is stored as null and a later call
    // replaces the earlier value.
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
