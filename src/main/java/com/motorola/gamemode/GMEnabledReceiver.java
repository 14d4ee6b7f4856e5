/*
 * Handles two broadcasts: the game-mode enable toggle and the app's own package replacement. For
 * the toggle, the boolean extra "enabled" picks the path. True saves game mode as enabled and,
 * where moments are supported, launches a coroutine that marks game mode on in the moments
 * database. False saves it as disabled and stops activity detection. A package replacement only
 * writes a configuration event to the ODF logger.
 */
package com.motorola.gamemode;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.ViewUtils;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.moments3.MomentsDatabaseManager;
import app.moments3.UpdateGameModeContinuationKt;

import app.firstlaunch.EnabledReceiverBase;
import app.firstlaunch.GameModePrefs;

import app.gamemode.GameModeDetector;

import text.StringFormatter;

public final class GMEnabledReceiver extends EnabledReceiverBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    /**
     * Each field is read only on the path that needs it, and it throws there if unassigned. The
     * preferences are read on both toggle paths, the detector on disable, the database manager on
     * enable with moments, and the logger on package replacement.
     */
    public GameModeDetector mActivityDetectionManager;
    public GameModePrefs mGMPreferenceManager;
    public MomentsDatabaseManager mMomentsDatabaseManager;
    public OdfLogger mODFLogger;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent != null ? intent.getAction() : null;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.concat("onReceive ", action));
        }
        // A null context makes the receiver do nothing beyond the base class handling, without
        // throwing.
        if (context != null) {
            if (Intrinsics.areEqual(action, "com.motorola.gamemode.action.ENABLED")) {
                // A missing "enabled" extra defaults to false, so it takes the disable path.
                if (intent.getBooleanExtra("enabled", false)) {
                    GameModePrefs gMPreferenceManager = this.mGMPreferenceManager;
                    if (gMPreferenceManager != null) {
                        gMPreferenceManager.setGameModeEnabled(true, false);
                        if (ViewUtils.isMomentsSupported(context)) {
                            MomentsDatabaseManager momentsDatabaseManager = this.mMomentsDatabaseManager;
                            if (momentsDatabaseManager != null) {
                                // The launch returns at once, and the moments update runs later on
                                // the database manager's scope, possibly after onReceive has
                                // returned. The return keeps the enable path from falling through
                                // into the disable code below.
                                BuildersKt.launch(momentsDatabaseManager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> UpdateGameModeContinuationKt.updateGameModeToOnInMoments(momentsDatabaseManager, c));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mMomentsDatabaseManager");
                            throw null;
                        }
                        // When moments are not supported, this return is what stops execution from
                        // reaching the disable path.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
                // Reached only when "enabled" is false or absent.
                GameModePrefs gMPreferenceManager2 = this.mGMPreferenceManager;
                if (gMPreferenceManager2 != null) {
                    gMPreferenceManager2.setGameModeEnabled(false, false);
                    // The disabled preference is already saved when this runs. An unset detector
                    // therefore throws after the preference write, leaving detection running.
                    GameModeDetector gameModeDetector = this.mActivityDetectionManager;
                    if (gameModeDetector != null) {
                        gameModeDetector.stopActivityDetection();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
            } else if (Intrinsics.areEqual(action, "android.intent.action.MY_PACKAGE_REPLACED")) {
                // MY_PACKAGE_REPLACED is delivered to the app after its own package is updated,
                // and here it only produces a CONFIGURATION event.
                OdfLogger odfLogger = this.mODFLogger;
                if (odfLogger != null) {
                    odfLogger.log(OdfLogger.FeatureType.CONFIGURATION, "Gametime app updated");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                    throw null;
                }
            }
        }
    }
}
