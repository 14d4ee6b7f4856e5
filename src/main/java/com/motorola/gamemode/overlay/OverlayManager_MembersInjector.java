/*
 * Assigns the GMPreferenceManager field of an OverlayManager that is already built. The value
 * comes from the stored provider via injectMembers, or from a passed value via the static setter
 * that OverlayManager_Factory calls after construction. The Context is not touched here.
 */
package com.motorola.gamemode.overlay;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayManager_MembersInjector implements MembersInjector<OverlayManager> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public OverlayManager_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<OverlayManager> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new OverlayManager_MembersInjector(mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(OverlayManager instance) {
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGMPreferenceManager(OverlayManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    // Overwrites any manager the instance already holds, null included.
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
