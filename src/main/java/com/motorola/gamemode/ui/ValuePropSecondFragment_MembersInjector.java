/*
 * Fills the two injectable fields of a ValuePropSecondFragment that already exists. injectMembers
 * takes one value from each stored Provider and passes it to the matching static inject method,
 * which writes the fragment field directly. The static methods also work alone with ready values,
 * so one field can be set without the providers.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.FirstLaunchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ValuePropSecondFragment_MembersInjector implements MembersInjector<ValuePropSecondFragment> {
  /**
   * Only the providers are stored, not their values, so each injectMembers call gets whatever the
   * provider yields at that moment.
   */
  private final Provider<FirstLaunchManager> mFirstLaunchManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public ValuePropSecondFragment_MembersInjector(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.mFirstLaunchManagerProvider = mFirstLaunchManagerProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  public static MembersInjector<ValuePropSecondFragment> create(
      Provider<FirstLaunchManager> mFirstLaunchManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    return new ValuePropSecondFragment_MembersInjector(mFirstLaunchManagerProvider, dispatchFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ValuePropSecondFragment instance) {
    // The FirstLaunchManager field is set first. Each get() runs just before its own assignment,
    // so if the first provider throws, the fragment injector field stays unassigned.
    injectMFirstLaunchManager(instance, mFirstLaunchManagerProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  public static void injectMFirstLaunchManager(ValuePropSecondFragment instance,
      FirstLaunchManager mFirstLaunchManager) {
    // This is a plain field write, so the field has to be reachable from this package. There is no
    // null check here, so a null argument is stored as given.
    instance.mFirstLaunchManager = mFirstLaunchManager;
  }

  public static void injectDispatchFragmentInjector(ValuePropSecondFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
