/*
 * Creates GameListManager objects. get() builds a new instance from a Context, then sets its list
 * updater, preference manager and package update receiver through the static methods of
 * GameListManager_MembersInjector. Because the factory holds providers rather than values, those
 * dependencies are not created until get() runs. newGameListManager gives a bare instance with
 * none of the three fields assigned by this code.
 */
package com.motorola.gamemode.actvitydetection;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.receiver.PackageUpdateReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameListManager_Factory implements Factory<GameListManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<GameListUpdater> mGameListUpdaterProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider;

  /**
   * Stores the four providers in the same positional order used by create and provideInstance.
   */
  public GameListManager_Factory(Provider<Context> mContextProvider,
      Provider<GameListUpdater> mGameListUpdaterProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider) {
    this.mContextProvider = mContextProvider;
    this.mGameListUpdaterProvider = mGameListUpdaterProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mPkgUpdateReceiverProvider = mPkgUpdateReceiverProvider;
  }

  @Override
  public GameListManager get() {
    return provideInstance(mContextProvider, mGameListUpdaterProvider, mGMPreferenceManagerProvider, mPkgUpdateReceiverProvider);
  }

  /**
   * Builds one instance per call. Context is the only constructor argument, so the constructor
   * body cannot rely on the updater, preferences or receiver. Those are set after it returns, in a
   * fixed order.
   */
  public static GameListManager provideInstance(Provider<Context> mContextProvider,
      Provider<GameListUpdater> mGameListUpdaterProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider) {
    GameListManager instance = new GameListManager(mContextProvider.get());
    GameListManager_MembersInjector.injectMGameListUpdater(instance, mGameListUpdaterProvider.get());
    GameListManager_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    // The receiver is set last. This method only stores the object and does not register it with
    // anything.
    GameListManager_MembersInjector.injectMPkgUpdateReceiver(instance, mPkgUpdateReceiverProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor with identical argument order.
   */
  public static GameListManager_Factory create(Provider<Context> mContextProvider,
      Provider<GameListUpdater> mGameListUpdaterProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<PackageUpdateReceiver> mPkgUpdateReceiverProvider) {
    return new GameListManager_Factory(mContextProvider, mGameListUpdaterProvider, mGMPreferenceManagerProvider, mPkgUpdateReceiverProvider);
  }

  /**
   * Constructor only. The three injected fields stay unassigned until the caller fills them, for
   * example through the members injector.
   */
  public static GameListManager newGameListManager(Context context) {
    return new GameListManager(context);
  }
}
