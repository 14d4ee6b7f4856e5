/*
 * Sets a ValuePropFinalFragment's first-launch manager and fragment injector from two Dagger
 * Providers. The constructor or create stores the providers, and injectMembers resolves both and
 * assigns them through the static inject methods, which write the fields directly.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.FirstLaunchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ValuePropFinalFragment_MembersInjector implements MembersInjector<ValuePropFinalFragment> {
  private final Provider<FirstLaunchManager> mFirstLaunchManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public ValuePropFinalFragment_MembersInjector(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.mFirstLaunchManagerProvider = mFirstLaunchManagerProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  /**
   * Builds a fresh injector per call around the two providers.
   */
  public static MembersInjector<ValuePropFinalFragment> create(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    return new ValuePropFinalFragment_MembersInjector(mFirstLaunchManagerProvider, dispatchFragmentInjectorProvider);
  }

  /**
   * The first-launch manager is assigned before the injector; if its provider throws, neither
   * field is set.
   */
  @Override
  public void injectMembers(ValuePropFinalFragment instance) {
    injectMFirstLaunchManager(instance, mFirstLaunchManagerProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  public static void injectMFirstLaunchManager(ValuePropFinalFragment instance,
      FirstLaunchManager mFirstLaunchManager) {
    instance.mFirstLaunchManager = mFirstLaunchManager;
  }

  /**
   * Direct write with no checks; null is kept as given.
   */
  public static void injectDispatchFragmentInjector(ValuePropFinalFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
