/*
 * Builds OverlayManager objects from a Context provider and a preference manager provider.
 * provideInstance passes the Context to the constructor, then stores the preference manager
 * through OverlayManager_MembersInjector. get() calls it with the providers held by the factory,
 * so each call yields a new manager.
 */
package com.motorola.gamemode.overlay;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayManager_Factory implements Factory<OverlayManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public OverlayManager_Factory(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public OverlayManager get() {
    return provideInstance(mContextProvider, mGMPreferenceManagerProvider);
  }

  public static OverlayManager provideInstance(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    // The constructor runs with the Context only; mGMPreferenceManager is assigned after it
    // returns, so the constructor cannot rely on it.
    OverlayManager instance = new OverlayManager(mContextProvider.get());
    OverlayManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static OverlayManager_Factory create(Provider<Context> mContextProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new OverlayManager_Factory(mContextProvider, mGMPreferenceManagerProvider);
  }

  /**
   * Leaves the preference manager unset, so the caller must assign it.
   */
  public static OverlayManager newOverlayManager(Context context) {
    return new OverlayManager(context);
  }
}
