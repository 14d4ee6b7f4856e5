/*
 * Handles the boot-completed broadcast. It saves the Moto version through MotoAppUtils, then
 * schedules the game-stats job unless the preferences report one already scheduled. Both public
 * fields must be assigned before that broadcast arrives, or the branch that reads them throws.
 */
package com.motorola.gamemode;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.os.UserManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.MotoAppUtils;

import logging.DebugLog;

import gamemode.scheduler.GameStatsJobScheduler;

import app.firstlaunch.BootCompleteReceiverBase;
import app.firstlaunch.GameModePrefs;

public final class GMBootCompleteReceiver extends BootCompleteReceiverBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public GameModePrefs mGMPreferenceManager;
    public GameStatsJobScheduler mInstrumentationHelper;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class handles every broadcast first, before this class checks the action.
        super.onReceive(context, intent);
        String action = intent != null ? intent.getAction() : null;
        if (DebugFlags.DEBUG) {
            DebugLog.logDebug("onReceive ", action, TAG);
        }
        // A null context throws NullPointerException here. A null intent only leaves the action
        // null, so no branch below matches.
        Intrinsics.checkNotNull(context);
        Log.i(TAG, "Received action: " + action + " user unlocked: " + UserManagerCompat.isUserUnlocked(context));
        if (Intrinsics.areEqual(action, "android.intent.action.BOOT_COMPLETED")) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            MotoAppUtils.Companion.saveMotoVersion(applicationContext, true);
            GameModePrefs gMPreferenceManager = this.mGMPreferenceManager;
            if (gMPreferenceManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            } else if (!gMPreferenceManager.isInstrumentationScheduled()) {
                GameStatsJobScheduler gameStatsJobScheduler = this.mInstrumentationHelper;
                if (gameStatsJobScheduler != null) {
                    gameStatsJobScheduler.scheduleJob();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mInstrumentationHelper");
                    throw null;
                }
            }
        }
    }
}
