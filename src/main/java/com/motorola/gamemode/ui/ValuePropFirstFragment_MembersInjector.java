/*
 * Sets a ValuePropFirstFragment's first-launch manager and fragment injector from two Dagger
 * Providers. The providers are stored when the injector is built, and injectMembers resolves both
 * on each call and assigns them through the static inject methods.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.FirstLaunchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ValuePropFirstFragment_MembersInjector implements MembersInjector<ValuePropFirstFragment> {
  private final Provider<FirstLaunchManager> mFirstLaunchManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public ValuePropFirstFragment_MembersInjector(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.mFirstLaunchManagerProvider = mFirstLaunchManagerProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  /**
   * Each call returns a new injector; no instance is reused.
   */
  public static MembersInjector<ValuePropFirstFragment> create(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    return new ValuePropFirstFragment_MembersInjector(mFirstLaunchManagerProvider, dispatchFragmentInjectorProvider);
  }

  /**
   * Assigns the first-launch manager first, then the injector; a throwing provider leaves later
   * fields unset.
   */
  @Override
  public void injectMembers(ValuePropFirstFragment instance) {
    injectMFirstLaunchManager(instance, mFirstLaunchManagerProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  public static void injectMFirstLaunchManager(ValuePropFirstFragment instance,
      FirstLaunchManager mFirstLaunchManager) {
    instance.mFirstLaunchManager = mFirstLaunchManager;
  }

  /**
   * Assigns the field as given, with no null check.
   */
  public static void injectDispatchFragmentInjector(ValuePropFirstFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
