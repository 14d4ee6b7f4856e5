/*
 * View model that only keeps the AppListProvider given to its constructor and does no work of its
 * own.
 */
package com.motorola.gamemode.ui.launcher.viewmodel;

import androidx.lifecycle.ViewModel;

import app.gamemode.AppListProvider;

public final class MyGamesViewModel extends ViewModel {
    public final AppListProvider gameListManager;

    public MyGamesViewModel(final AppListProvider gameListManager) {
        super();
        this.gameListManager = gameListManager;
    }
}
