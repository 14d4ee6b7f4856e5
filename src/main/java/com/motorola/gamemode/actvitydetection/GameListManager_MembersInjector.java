/*
 * Sets the updater, preference manager and package update receiver fields of a GameListManager
 * that was built elsewhere. injectMembers reads the three providers in order and passes each value
 * to a static setter. The factory reuses those setters right after calling the constructor, so
 * both paths assign the same fields in the same order.
 */
package com.motorola.gamemode.actvitydetection;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.receiver.PackageUpdateReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameListManager_MembersInjector implements MembersInjector<GameListManager> {
  private final Provider<GameListUpdater> mGameListUpdaterProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider;

  /**
   * Argument order is updater, preferences, receiver, which matches create and the factory's last
   * three parameters.
   */
  public GameListManager_MembersInjector(Provider<GameListUpdater> mGameListUpdaterProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider) {
    this.mGameListUpdaterProvider = mGameListUpdaterProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mPkgUpdateReceiverProvider = mPkgUpdateReceiverProvider;
  }

  public static MembersInjector<GameListManager> create(
      Provider<GameListUpdater> mGameListUpdaterProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider) {
    return new GameListManager_MembersInjector(mGameListUpdaterProvider, mGMPreferenceManagerProvider, mPkgUpdateReceiverProvider);
  }

  /**
   * Each call asks every provider again. If a provider throws, the fields before it remain set and
   * the fields after it stay unassigned.
   */
  @Override
  public void injectMembers(GameListManager instance) {
    injectMGameListUpdater(instance, mGameListUpdaterProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMPkgUpdateReceiver(instance, mPkgUpdateReceiverProvider.get());
  }

  public static void injectMGameListUpdater(GameListManager instance,
      GameListUpdater mGameListUpdater) {
    instance.mGameListUpdater = mGameListUpdater;
  }

  public static void injectMGMPreferenceManager(GameListManager instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  /**
   * Direct field write. A null receiver is stored as given, and a null instance throws
   * NullPointerException.
   */
  public static void injectMPkgUpdateReceiver(GameListManager instance,
      PackageUpdateReceiver mPkgUpdateReceiver) {
    instance.mPkgUpdateReceiver = mPkgUpdateReceiver;
  }
}
