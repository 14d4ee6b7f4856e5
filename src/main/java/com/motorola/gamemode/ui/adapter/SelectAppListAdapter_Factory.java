/*
 * Creates SelectAppListAdapter objects. get delegates to the static provideInstance. That method
 * passes a Context to the constructor, then sets two fields, GameListManager and
 * GMPreferenceManager, through SelectAppListAdapter_MembersInjector. create wraps the three
 * providers in a factory. newSelectAppListAdapter performs only the construction step.
 */
package com.motorola.gamemode.ui.adapter;

import android.content.Context;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.GameListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAppListAdapter_Factory implements Factory<SelectAppListAdapter> {
  private final Provider<Context> mContextProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  public SelectAppListAdapter_Factory(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
  }

  @Override
  public SelectAppListAdapter get() {
    // Every get() resolves all three providers again, so whether instances are shared depends on
    // those providers and not on this factory.
    return provideInstance(mContextProvider, mGameListManagerProvider, mGMPreferenceManagerProvider);
  }

  public static SelectAppListAdapter provideInstance(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    // Only Context is a constructor argument. Both managers arrive after construction, so the
    // constructor cannot use them.
    SelectAppListAdapter instance = new SelectAppListAdapter(mContextProvider.get());
    // The GameListManager is set before the GMPreferenceManager. If a get() throws, no adapter is
    // returned, and that partly filled instance is dropped.
    SelectAppListAdapter_MembersInjector.injectMGameListManager(instance, mGameListManagerProvider.get());
    SelectAppListAdapter_MembersInjector.injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    return instance;
  }

  public static SelectAppListAdapter_Factory create(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider) {
    return new SelectAppListAdapter_Factory(mContextProvider, mGameListManagerProvider, mGMPreferenceManagerProvider);
  }

  /**
   * The result has a Context but no GameListManager or GMPreferenceManager. Those fields stay
   * unassigned until a caller sets them.
   */
  public static SelectAppListAdapter newSelectAppListAdapter(Context context) {
    return new SelectAppListAdapter(context);
  }
}
