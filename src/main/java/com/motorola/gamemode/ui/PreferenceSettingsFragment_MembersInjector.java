/*
 * Injects a PreferenceSettingsFragment with its fragment injector, feature manager and preference
 * manager, each drawn from a Dagger Provider. The constructor or create holds the three providers;
 * injectMembers calls get on each and passes the result to a static inject method that writes the
 * field directly. Because get is called on every injection, the provider bindings decide whether
 * instances are shared across fragments.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.features.FeatureManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PreferenceSettingsFragment_MembersInjector implements MembersInjector<PreferenceSettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public PreferenceSettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  /**
   * Each call builds a fresh injector around the given providers.
   */
  public static MembersInjector<PreferenceSettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider,
      Provider<FeatureManager> mFeatureManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new PreferenceSettingsFragment_MembersInjector(dispatchFragmentInjectorProvider, mFeatureManagerProvider, mGMPreferenceManagerProvider);
  }

  /**
   * Fields are set in the order injector, feature manager, preference manager; a provider that
   * throws leaves the remaining fields untouched.
   */
  @Override
  public void injectMembers(PreferenceSettingsFragment instance) {
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectDispatchFragmentInjector(PreferenceSettingsFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }

  /**
   * Overwrites the field with whatever is passed, including null.
   */
  public static void injectMFeatureManager(PreferenceSettingsFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  public static void injectMGMPreferenceManager(PreferenceSettingsFragment instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
