/*
 * Holds the context and the shared collaborators used by the overlay code, with a listener list
 * created empty. The other fields are assigned after construction. The two getters return game
 * stats and the feature manager, and throw an uninitialized-property error when those fields have
 * not been set.
 */
package com.motorola.gamemode.overlay;

import android.content.Context;
import android.view.View;

import com.motorola.gamemode.common.OdfLogger;

import java.util.ArrayList;

import features.FeatureManager;
import app.firstlaunch.GameModePrefs;
import dorvaza.GameStats;
import overlay.coroutines.OverlayHelper;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayHost {
    public final Context context;
    public OdfLogger logger;
    public OverlayHelper uiState;
    public GameStats gameStats;
    public GameModePrefs settings;
    public ToolkitController overlayController;
    public FeatureManager featureManager;
    public View anchorView;
    public final ArrayList<Object> listeners;

    public OverlayHost(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
    }

    /**
     * Throws, naming mGameStats, if called before gameStats is assigned.
     */
    public final GameStats getGameStats() {
        GameStats iGameStats = this.gameStats;
        if (iGameStats != null) {
            return iGameStats;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
        throw null;
    }

    public final FeatureManager getFeatureManager() {
        FeatureManager iFeatureManager = this.featureManager;
        if (iFeatureManager != null) {
            return iFeatureManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
        throw null;
    }
}
