/*
 * Coordinates entering and leaving game mode by calling its injected collaborators in a fixed
 * order: status notifier, feature manager, first-launch or overlay flow, then preference manager.
 * On exit, the stored in-game-mode flag decides between a full teardown and a plain reset. Screen
 * recording is stopped on exit only when the device config allows recording and the screen state
 * or top activity calls for it. All collaborators are field-injected, so no method may run before
 * injection completes.
 */
package com.motorola.gamemode

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.features.FeatureManager
import overlay.coroutines.OverlayManager
import com.motorola.gamemode.provider.ShareSettingsProvider
import com.motorola.gamemode.screenrecorder.PermissionHelper
import javax.inject.Inject

class GameModeManager @Inject constructor() {

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mOverlayManager: OverlayManager

    @Inject
    lateinit var mFirstLaunchManager: FirstLaunchManager

    @Inject
    lateinit var mContext: Context

    fun initialize() {}

    /**
     * The first-launch flag is read before the preference manager records game mode entry at the
     * end of this method.
     */
    fun enterGameMode(packageName: String) {
        if (Logger.DEBUG) {
            Log.d(TAG, "enterGameMode")
        }

        ShareSettingsProvider.StatusNotifier.setGameModeStatus(mContext, true)

        mFeatureManager.enterGameMode()

        // show tips dialog at first launch otherwise show overlay
        if (mGMPreferenceManager.getIsFirstLaunch()) {
            mFirstLaunchManager.showFirstLaunchOverlay()
        } else {
            mOverlayManager.startGameTool(packageName)
        }

        mGMPreferenceManager.enterGameMode()

    }

    fun exitGameMode(topTaskInfo: ActivityManager.RunningTaskInfo?, isScreenOn: Boolean) {
        if (Logger.DEBUG) {
            Log.d(TAG, "exitGameMode")
        }

        ShareSettingsProvider.StatusNotifier.setGameModeStatus(mContext, false)

        // A full teardown runs only if preferences say game mode is active; otherwise reset clears
        // preferences and features instead.
        if (mGMPreferenceManager.getIsInGameMode()) {
            // The overlay service is stopped through the overlay manager's own context and service
            // intent.
            mOverlayManager.context.stopService(mOverlayManager.getServiceIntent())
            // exit game mode
            mFeatureManager.exitGameMode()
            mGMPreferenceManager.exitGameMode()

            // Recording cleanup runs only on devices whose config resource enables recording.
            if (mContext.resources.getBoolean(R.bool.config_recordingSupported)) {
                stopScreenSharing(topTaskInfo, isScreenOn);
            }
        } else {
            reset()
        }
    }

    fun reset() {
        if (Logger.DEBUG) {
            Log.d(TAG, "reset")
        }
        // If resetPreferences throws NoSuchMethodError, the feature reset is skipped; the error is
        // only logged.
        try {
            mGMPreferenceManager.resetPreferences()
            mFeatureManager.reset()
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    private fun stopScreenSharing(topTaskInfo: ActivityManager.RunningTaskInfo?, isScreenOn: Boolean) {
        if (Logger.DEBUG) {
            Log.d(TAG, "stopScreenSharing")
        }

        // With the screen off, recording always stops, whatever the top task is.
        if (!isScreenOn) {
            if (Logger.DEBUG) {
                Log.d(TAG, "screen turned off, stopping recorder")
            }
            stopScreenRecording();
        } else {
            // A null task or top activity leaves packageName null, and recording is then left
            // running.
            val topActivity: ComponentName? = topTaskInfo?.topActivity
            val packageName = topActivity?.className

            // Note: $ and . are really important!
            val permissionActivityClass = PermissionHelper.PermissionRequestActivity::class.java.canonicalName!!
            val topName = permissionActivityClass.substring(0, permissionActivityClass.lastIndexOf(".")) + "$" +
                    permissionActivityClass.substring(permissionActivityClass.lastIndexOf(".") + 1)

            // Recording stops only when a known top activity is something other than the
            // permission request activity, so that prompt itself does not end a recording.
            if (packageName != null && topName != packageName) {
                stopScreenRecording();
            }

        }
    }

    private fun stopScreenRecording() {
        if (Logger.DEBUG) {
            Log.d(TAG, "stopScreenRecording")
        }
        // The explicit intent targets the recorder service by class name, with the stop action and
        // navigating_away set to true.
        val intent = Intent().setClassName(mContext, "com.motorola.gamemode.screenrecorder.RecorderService").apply {
            action = "com.motorola.gamemode.screenrecorder.stoprecording"
            putExtra("navigating_away", true)
        }
        mContext.startService(intent);
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
