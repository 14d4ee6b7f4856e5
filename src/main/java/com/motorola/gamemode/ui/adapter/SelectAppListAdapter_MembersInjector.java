/*
 * Sets the GameListManager and GMPreferenceManager fields on a SelectAppListAdapter that has
 * already been built. injectMembers resolves both stored providers and passes the results to the
 * static setters. The factory calls those same setters directly with values it has resolved
 * itself.
 */
package com.motorola.gamemode.ui.adapter;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAppListAdapter_MembersInjector implements MembersInjector<SelectAppListAdapter> {
  /**
   * Stored as a provider, so each injection can receive a fresh or shared GameListManager, as the
   * provider decides.
   */
  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public SelectAppListAdapter_MembersInjector(Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  public static MembersInjector<SelectAppListAdapter> create(
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new SelectAppListAdapter_MembersInjector(mGameListManagerProvider, mGMPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(SelectAppListAdapter instance) {
    // The GameListManager is assigned first. If the second provider throws, only that first field
    // has been replaced.
    injectMGameListManager(instance, mGameListManagerProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
  }

  public static void injectMGameListManager(SelectAppListAdapter instance,
      GameListManager mGameListManager) {
    instance.mGameListManager = mGameListManager;
  }

  public static void injectMGMPreferenceManager(SelectAppListAdapter instance,
      GMPreferenceManager mGMPreferenceManager) {
    // Writes the field directly, without a null check, and replaces any value set earlier.
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }
}
