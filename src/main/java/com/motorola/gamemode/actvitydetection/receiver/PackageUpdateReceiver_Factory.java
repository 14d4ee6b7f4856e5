/*
 * Dagger factory for PackageUpdateReceiver: get() creates the receiver with its no-argument
 * constructor and then sets its mGameListUpdater field through
 * PackageUpdateReceiver_MembersInjector. Because the field is set after construction, the
 * constructor cannot use it.
 */
package com.motorola.gamemode.actvitydetection.receiver;

import com.motorola.gamemode.actvitydetection.GameListUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageUpdateReceiver_Factory implements Factory<PackageUpdateReceiver> {
  private final Provider<GameListUpdater> mGameListUpdaterProvider;

  public PackageUpdateReceiver_Factory(Provider<GameListUpdater> mGameListUpdaterProvider) {
    this.mGameListUpdaterProvider = mGameListUpdaterProvider;
  }

  @Override
  public PackageUpdateReceiver get() {
    return provideInstance(mGameListUpdaterProvider);
  }

  public static PackageUpdateReceiver provideInstance(
      Provider<GameListUpdater> mGameListUpdaterProvider) {
    PackageUpdateReceiver instance = new PackageUpdateReceiver();
    // Each build calls the provider again, so the updater the receiver gets depends on how the
    // provider is scoped.
    PackageUpdateReceiver_MembersInjector.injectMGameListUpdater(instance, mGameListUpdaterProvider.get());
    return instance;
  }

  public static PackageUpdateReceiver_Factory create(
      Provider<GameListUpdater> mGameListUpdaterProvider) {
    return new PackageUpdateReceiver_Factory(mGameListUpdaterProvider);
  }

  /**
   * Returns a receiver whose mGameListUpdater is still unset; the caller must inject it before
   * use.
   */
  public static PackageUpdateReceiver newPackageUpdateReceiver() {
    return new PackageUpdateReceiver();
  }
}
