/*
 * Handles the locked-boot-completed broadcast by resetting game-mode state that can persist across
 * a reboot. In order, it clears edge restrictions (only before Android 13 on waterfall displays),
 * removes automatic zen rules, restores brightness mode, clears the immersive flag, restores color
 * inversion and restores the freeform touch-gesture setting. Each step reads values kept by
 * SettingsStore and writes system settings or provider data. The debug log lines name each step.
 * mNotificationManager must be set before the broadcast, because the zen-rule step always reads
 * it.
 */
package com.motorola.gamemode;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.os.UserManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;

import logging.DebugLog;

import app.gamemode.system.BuildFlags;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.ui.handlers.BoolLogFormatter;

import motorola.core_services.misc.WaterfallManager;


import app.firstlaunch.BootReceiverBase;
import app.firstlaunch.SettingsStore;

import logging.BoolLog;

public final class GMBootReceiver extends BootReceiverBase {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public NotificationManager mNotificationManager;

    /**
     * Every NotificationManager call below goes through this getter. If the field was never
     * assigned, it throws instead of returning null.
     */
    public final NotificationManager getNotificationManager() {
        NotificationManager notificationManager = this.mNotificationManager;
        if (notificationManager != null) {
            return notificationManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNotificationManager");
        throw null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent != null ? intent.getAction() : null;
        boolean z = DebugFlags.DEBUG;
        if (z) {
            DebugLog.logDebug("onReceive ", action, TAG);
        }
        Intrinsics.checkNotNull(context);
        Log.i(TAG, "Received action: " + action + " user unlocked: " + UserManagerCompat.isUserUnlocked(context));
        if (Intrinsics.areEqual(action, "android.intent.action.LOCKED_BOOT_COMPLETED")) {
            // Each stored package is removed from the endless-restricted list, and then the stored
            // set is replaced with an empty one so a later boot does not repeat the removals. An
            // empty set writes nothing.
            if (!BuildFlags.isAndroid13OrLater && WaterfallManager.hasWaterfallDisplay(context)) {
                SettingsStore settingsStore = new SettingsStore(context);
                Set<String> edgeSettings = settingsStore.getEdgeSettings();
                if (z) {
                    Log.d(TAG, "disableBlockEdge: " + edgeSettings);
                }
                if (!edgeSettings.isEmpty()) {
                    for (String endlessRestrictedPackage : edgeSettings) {
                        SystemUtils.SystemHelper.removeEndlessRestrictedPackage(context, endlessRestrictedPackage);
                    }
                    settingsStore.setEdgeSettings(java.util.Collections.emptySet());
                }
            }
            boolean z2 = DebugFlags.DEBUG;
            if (z2) {
                Log.d(TAG, "exitDoNotDisturb");
            }
            // Without notification policy access, the whole zen-rule cleanup is skipped and the
            // receiver goes on to brightness.
            if (!getNotificationManager().isNotificationPolicyAccessGranted()) {
                if (z2) {
                    Log.d(TAG, "Notification Policy Not Granted");
                }
            } else {
                Map automaticZenRules = getNotificationManager().getAutomaticZenRules();
                if (z2) {
                    Log.d(TAG, "automaticZenRules: " + automaticZenRules);
                }
                // A null map from getAutomaticZenRules throws NullPointerException here.
                Intrinsics.checkNotNull(automaticZenRules);
                Set entrySet = automaticZenRules.entrySet();
                // The first pass tries to remove every returned rule. A successful removal is only
                // logged, and a failed one is silently left in place.
                Iterator it = entrySet.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (getNotificationManager().removeAutomaticZenRule((String) entry.getKey()) && DebugFlags.DEBUG) {
                        Log.d(TAG, "ruleId = " + entry.getKey() + " successfully removed.");
                    }
                }
                // The map is read again, so this second pass sees only rules the first pass did
                // not remove. Any of them whose name equals the app name chosen for the Moto
                // version gets one more removal attempt. For example, a rule named with that app
                // name whose first removal returned false is retried here.
                Set<String> keySet = getNotificationManager().getAutomaticZenRules().keySet();
                for (String str : keySet) {
                    AutomaticZenRule automaticZenRule = getNotificationManager().getAutomaticZenRule(str);
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, automaticZenRule.getName());
                    }
                    // Both name variants are loaded for each rule, and selectVariantForMotoVersion
                    // picks one of them to compare against the rule's name.
                    String string2 = context.getResources().getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = context.getResources().getString(R.string.moto_v3_app_name);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    if (Intrinsics.areEqual(SystemUtils.SystemHelper.selectVariantForMotoVersion(context, string2, string3), automaticZenRule.getName())) {
                        getNotificationManager().removeAutomaticZenRule(str);
                    }
                }
            }
            boolean z3 = DebugFlags.DEBUG;
            if (z3) {
                Log.d(TAG, "resetAdaptiveBrightness");
            }
            SettingsStore settingsStore2 = new SettingsStore(context);
            boolean isNotchAdaptive = settingsStore2.isNotchAdaptive();
            if (z3) {
                BoolLog.log("resetAdaptiveBrightness toggled: ", isNotchAdaptive, TAG);
            }
            // When the stored flag is set, brightness mode goes back to automatic (1) and the flag
            // is cleared; otherwise only the stored flag is written false.
            if (isNotchAdaptive) {
                Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 1);
                settingsStore2.setNotchAdaptive(false);
            } else {
                settingsStore2.setNotchAdaptive(false);
            }
            if (z3) {
                Log.d(TAG, "resetImmersiveModePreference");
            }
            // Only the stored immersive flag is cleared; this step writes no system setting.
            new SettingsStore(context).setImmersiveModeOn(false);
            if (z3) {
                Log.d(TAG, "resetColorInversion");
            }
            // Inversion is written only when a default was stored. A null default leaves the
            // current secure setting as it is, and a stored value is written as its int.
            Number darkAwareDefault = new SettingsStore(context).getDarkAwareDefault();
            if (darkAwareDefault != null) {
                Settings.Secure.putInt(context.getContentResolver(), "accessibility_display_inversion_enabled", darkAwareDefault.intValue());
            }
            Log.d(TAG, "resetGlobalFFSetting: ");
            SettingsStore settingsStore3 = new SettingsStore(context);
            // The preferences are read directly, so a missing "global_freeform" key (null) can be
            // told apart from a stored false. A missing key skips the provider update. A stored
            // true writes 1 to touch_gesture_enable, and a stored false writes 0.
            SharedPreferences sharedPreferences = settingsStore3.prefs;
            Boolean globalFreeform;
            if (!sharedPreferences.contains("global_freeform")) {
                globalFreeform = null;
            } else {
                boolean z4 = sharedPreferences.getBoolean("global_freeform", false);
                if (z3) {
                    Log.d(SettingsStore.TAG, BoolLogFormatter.format("getGlobalFFDefault = ", z4));
                }
                globalFreeform = Boolean.valueOf(z4);
            }
            if (globalFreeform != null) {
                boolean booleanValue = globalFreeform.booleanValue();
                // Any exception from the content provider update, such as an unknown authority, is
                // caught and logged at info level, so the broadcast does not crash the receiver.
                try {
                    Uri withAppendedPath = Uri.withAppendedPath(Uri.parse("content://com.motorola.freeform.settings"), "touch_gesture_enable");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("touch_gesture_enable", Integer.valueOf(booleanValue ? 1 : 0));
                    context.getContentResolver().update(withAppendedPath, contentValues, (String) null, (String[]) null);
                } catch (Exception unused) {
                    Log.i(TAG, "update uri failed.");
                }
            }
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "resetMAXEMode");
            }
        }
    }
}
