/*
 * Sets the mGameListManager field of an existing AppListAdapter. The value comes either from the
 * stored provider through injectMembers or from a caller of the static setter.
 */
package com.motorola.gamemode.ui.adapter;

import com.motorola.gamemode.actvitydetection.GameListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppListAdapter_MembersInjector implements MembersInjector<AppListAdapter> {
  private final Provider<GameListManager> mGameListManagerProvider;

  public AppListAdapter_MembersInjector(Provider<GameListManager> mGameListManagerProvider) {
    this.mGameListManagerProvider = mGameListManagerProvider;
  }

  public static MembersInjector<AppListAdapter> create(
      Provider<GameListManager> mGameListManagerProvider) {
    return new AppListAdapter_MembersInjector(mGameListManagerProvider);
  }

  @Override
  public void injectMembers(AppListAdapter instance) {
    // Each call resolves the provider again, and the static setter then overwrites any earlier
    // value.
    injectMGameListManager(instance, mGameListManagerProvider.get());
  }

  public static void injectMGameListManager(AppListAdapter instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }
}
