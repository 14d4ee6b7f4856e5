/*
 * View model for choosing games to uninstall. It holds the moments repository, the app list
 * provider, a set of selected game entries and a LiveData that can publish such a set. The
 * constructor only stores the two dependencies and creates empty containers; it starts no loading.
 */
package com.motorola.gamemode.ui.launcher.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.motorola.gamemode.common.DebugFlags;

import java.util.HashSet;

import app.moments3.GameDetailEntity;
import com.motorola.gamemode.moments.database.MomentsRepository;

import app.gamemode.AppListProvider;

public final class GameUninstallViewmodel extends ViewModel {
    public final AppListProvider gameListManager;
    public final MomentsRepository momentsRepository;
    /**
     * Starts empty and is final, so callers change this one set in place.
     */
    public final HashSet<GameDetailEntity> selectedGames;
    /**
     * Holds no value until something sets or posts one.
     */
    public final MutableLiveData<HashSet<GameDetailEntity>> selectedGamesLiveData;
    public static final String TAG;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.Logging.tag();
    }

    public GameUninstallViewmodel(final MomentsRepository momentsRepository, final AppListProvider gameListManager) {
        super();
        this.momentsRepository = momentsRepository;
        this.gameListManager = gameListManager;
        this.selectedGames = new HashSet<GameDetailEntity>();
        this.selectedGamesLiveData = new MutableLiveData<HashSet<GameDetailEntity>>();
    }
}
