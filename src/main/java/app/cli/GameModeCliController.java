/*
 * Applies game-mode exit and reset to CLI features. Both operations make sure the feature list is
 * computed, call refresh or resetState on the helper for each enabled id, then clear the cached
 * helper so the next getFeature builds a new one; exit then calls exitGameMode(true) on the
 * preferences. mGMPreferenceManager and mCLIFeatureManager are assigned from outside and must be
 * set first, or UninitializedPropertyAccessException is thrown.
 */
package app.cli;

import android.content.Context;
import android.util.Log;

import app.firstlaunch.GameModePrefs;

import app.ui.handlers.BoolLogFormatter;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;

public final class GameModeCliController {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public GameModePrefs mGMPreferenceManager;
    public FeatureManager mCLIFeatureManager;

    /**
     * The context argument is not stored; collaborators come only through the two public fields.
     */
    public GameModeCliController(Context context) {
    }

    public final void exitGameMode() {
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            Log.d(TAG, "exitGameMode: CLI");
        }

        FeatureManager featureManager = mCLIFeatureManager;
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCLIFeatureManager");
            throw null;
        }
        if (debug) {
            // Each step is logged under both this class's tag and FeatureManager's.
            Log.d(FeatureManager.TAG, "exitGameMode: CLI");
        }
        featureManager.refreshEnabledFeatures();
        // Iterating the copy-on-write list walks a snapshot, so ids added meanwhile are not
        // visited.
        for (Integer featureId : featureManager.enabledFeatureIds) {
            Intrinsics.checkNotNull(featureId);
            featureManager.getFeature(featureId).refresh();
        }
        // Cleared after the loop, so every call in it goes to the same cached helper.
        featureManager.currentFeature = null;

        // Checked only after the features were refreshed, so an unset field throws with that work
        // already done.
        GameModePrefs preferenceManager = mGMPreferenceManager;
        if (preferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        // An exception from any refresh call skips this preference update.
        preferenceManager.exitGameMode(true);
    }

    public final void resetGameMode(boolean isAppReset) {
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            Log.d(TAG, BoolLogFormatter.concat("reset: isAppReset=", isAppReset));
        }

        FeatureManager featureManager = mCLIFeatureManager;
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCLIFeatureManager");
            throw null;
        }
        if (debug) {
            Log.d(FeatureManager.TAG, BoolLogFormatter.concat("reset: isAppReset=", isAppReset));
        }
        featureManager.refreshEnabledFeatures();
        for (Integer featureId : featureManager.enabledFeatureIds) {
            Intrinsics.checkNotNull(featureId);
            // isAppReset is passed unchanged to each enabled feature's helper.
            featureManager.getFeature(featureId).resetState(isAppReset);
        }
        // The preferences are not touched on reset, unlike in exitGameMode.
        featureManager.currentFeature = null;
    }
}
