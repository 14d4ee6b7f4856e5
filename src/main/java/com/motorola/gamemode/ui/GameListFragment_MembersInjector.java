/*
 * Fills an GameListFragment's adapter, game list manager and fragment-injector fields from three
 * Dagger Providers. The constructor or create keeps the providers, and injectMembers pulls one
 * value from each and hands it to the matching static inject method, which just assigns the field.
 * Each injectMembers call invokes every provider again, so what the fragment gets depends on each
 * provider's scope.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.ui.adapter.AppListAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class GameListFragment_MembersInjector implements MembersInjector<GameListFragment> {
  private final Provider<AppListAdapter> mApplistAdapterProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public GameListFragment_MembersInjector(
      Provider<AppListAdapter> mApplistAdapterProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.mApplistAdapterProvider = mApplistAdapterProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  public static MembersInjector<GameListFragment> create(
      Provider<AppListAdapter> mApplistAdapterProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    return new GameListFragment_MembersInjector(mApplistAdapterProvider, mGameListManagerProvider, dispatchFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(GameListFragment instance) {
    injectMApplistAdapter(instance, mApplistAdapterProvider.get());
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  /**
   * These setters do no null or state checks and overwrite any value already in the field.
   */
  public static void injectMApplistAdapter(GameListFragment instance,
      AppListAdapter mApplistAdapter) {
    instance.mApplistAdapter = mApplistAdapter;
  }

  public static void injectMGameListManager(GameListFragment instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectDispatchFragmentInjector(GameListFragment instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
