/*
 * Builds AppListAdapter instances in two steps. The Context from its provider goes into the
 * constructor, and then the GameListManager is written through AppListAdapter_MembersInjector. get
 * and provideInstance share that path, while newAppListAdapter does only the first step.
 */
package com.motorola.gamemode.ui.adapter;

import android.content.Context;

import com.motorola.gamemode.actvitydetection.GameListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppListAdapter_Factory implements Factory<AppListAdapter> {
  private final Provider<Context> mContextProvider;

  private final Provider<GameListManager> mGameListManagerProvider;

  public AppListAdapter_Factory(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider) {
    this.mContextProvider = mContextProvider;
    this.mGameListManagerProvider = mGameListManagerProvider;
  }

  @Override
  public AppListAdapter get() {
    return provideInstance(mContextProvider, mGameListManagerProvider);
  }

  public static AppListAdapter provideInstance(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider) {
    // The constructor receives only the Context, so mGameListManager is still unassigned while the
    // constructor body runs.
    AppListAdapter instance = new AppListAdapter(mContextProvider.get());
    AppListAdapter_MembersInjector.injectMGameListManager(instance, mGameListManagerProvider.get());
    return instance;
  }

  public static AppListAdapter_Factory create(Provider<Context> mContextProvider,
      Provider<GameListManager> mGameListManagerProvider) {
    return new AppListAdapter_Factory(mContextProvider, mGameListManagerProvider);
  }

  /**
   * This assigns no GameListManager. A caller that needs one sets it afterwards with
   * AppListAdapter_MembersInjector.injectMGameListManager.
   */
  public static AppListAdapter newAppListAdapter(Context context) {
    return new AppListAdapter(context);
  }
}
