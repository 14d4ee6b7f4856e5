/*
 * Sets the mGameListUpdater field of a PackageUpdateReceiver that already exists. injectMembers
 * pulls a value from the provider on each call, while the static injectMGameListUpdater assigns an
 * updater the caller already has, as PackageUpdateReceiver_Factory does.
 */
package com.motorola.gamemode.actvitydetection.receiver;

import com.motorola.gamemode.actvitydetection.GameListUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageUpdateReceiver_MembersInjector implements MembersInjector<PackageUpdateReceiver> {
  private final Provider<GameListUpdater> mGameListUpdaterProvider;

  public PackageUpdateReceiver_MembersInjector(Provider<GameListUpdater> mGameListUpdaterProvider) {
    this.mGameListUpdaterProvider = mGameListUpdaterProvider;
  }

  public static MembersInjector<PackageUpdateReceiver> create(
      Provider<GameListUpdater> mGameListUpdaterProvider) {
    return new PackageUpdateReceiver_MembersInjector(mGameListUpdaterProvider);
  }

  @Override
  public void injectMembers(PackageUpdateReceiver instance) {
    injectMGameListUpdater(instance, mGameListUpdaterProvider.get());
  }

  public static void injectMGameListUpdater(PackageUpdateReceiver instance,
      GameListUpdater mGameListUpdater) {
    // Plain field assignment: the field must be visible within this package and is overwritten on
    // each injection.
    instance.mGameListUpdater = mGameListUpdater;
  }
}
