/*
 * Fills the injected fields of an AppSelectFragment from four Dagger Providers. The constructor or
 * create stores the providers; injectMembers then asks each one for a value and assigns it to the
 * fragment through the static inject methods, which can also be called alone to set a single
 * field. Provider.get runs on every injectMembers call, so each provider's binding decides whether
 * the fragment receives a shared object or a new one. The target fields must be visible from this
 * package for the direct assignments to compile.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.ui.adapter.SelectAppListAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppSelectFragment_MembersInjector implements MembersInjector<AppSelectFragment> {
  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<SelectAppListAdapter> mSelectAppListAdapterProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public AppSelectFragment_MembersInjector(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<SelectAppListAdapter> mSelectAppListAdapterProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mSelectAppListAdapterProvider = mSelectAppListAdapterProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  /**
   * Builds a new injector on each call; nothing is cached here.
   */
  public static MembersInjector<AppSelectFragment> create(
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<SelectAppListAdapter> mSelectAppListAdapterProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    return new AppSelectFragment_MembersInjector(mGMPreferenceManagerProvider, mSelectAppListAdapterProvider, mGameListManagerProvider, dispatchFragmentInjectorProvider);
  }

  /**
   * Assigns the fields in a fixed order: preference manager, adapter, game list manager, fragment
   * injector. If a provider throws, the fields set before it stay assigned and the later ones stay
   * unset.
   */
  @Override
  public void injectMembers(AppSelectFragment instance) {
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMSelectAppListAdapter(instance, mSelectAppListAdapterProvider.get());
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  /**
   * Plain field writes with no checks; a null argument is stored as is.
   */
  public static void injectMGMPreferenceManager(AppSelectFragment instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMSelectAppListAdapter(AppSelectFragment instance,
      SelectAppListAdapter mSelectAppListAdapter) {
    instance.mSelectAppListAdapter = mSelectAppListAdapter;
  }

  public static void injectMGameListManager(AppSelectFragment instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectDispatchFragmentInjector(AppSelectFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
