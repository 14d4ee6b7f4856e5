/*
 * Gives a ToolkitAccessSettingFragment its fragment injector, preference manager and settings
 * adapter from three Dagger Providers. create or the constructor stores the providers;
 * injectMembers asks each for a value and assigns it through the matching static method, which can
 * also set one field on its own. Each call to injectMembers fetches values again, so shared or new
 * objects follow each provider's binding.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.ui.adapter.ToolkitSettingsAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ToolkitAccessSettingFragment_MembersInjector implements MembersInjector<ToolkitAccessSettingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<ToolkitSettingsAdapter> mToolkitSettingsAdapterProvider;

  public ToolkitAccessSettingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<ToolkitSettingsAdapter> mToolkitSettingsAdapterProvider) {
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mToolkitSettingsAdapterProvider = mToolkitSettingsAdapterProvider;
  }

  /**
   * A new injector is built on every call; providers are stored, not resolved, until injectMembers
   * runs.
   */
  public static MembersInjector<ToolkitAccessSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<ToolkitSettingsAdapter> mToolkitSettingsAdapterProvider) {
    return new ToolkitAccessSettingFragment_MembersInjector(dispatchFragmentInjectorProvider, mGMPreferenceManagerProvider, mToolkitSettingsAdapterProvider);
  }

  /**
   * Injection order is fragment injector, preference manager, adapter; an exception from a
   * provider leaves the later fields unset.
   */
  @Override
  public void injectMembers(ToolkitAccessSettingFragment instance) {
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMToolkitSettingsAdapter(instance, mToolkitSettingsAdapterProvider.get());
  }

  public static void injectDispatchFragmentInjector(ToolkitAccessSettingFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }

  public static void injectMGMPreferenceManager(ToolkitAccessSettingFragment instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  /**
   * Unchecked field write; a null adapter is stored unchanged.
   */
  public static void injectMToolkitSettingsAdapter(ToolkitAccessSettingFragment instance,
      ToolkitSettingsAdapter mToolkitSettingsAdapter) {
    instance.mToolkitSettingsAdapter = mToolkitSettingsAdapter;
  }
}
