/*
 * Starts and stops activity detection based on the game-mode-enabled preference. Starting resets
 * game mode state, builds the game list, launches the detection service and schedules periodic
 * work. Stopping only takes effect once the preference reports game mode disabled.
 */
package com.motorola.gamemode.actvitydetection

import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.GameModeManager
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.worker.UpdateWorkManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityDetectionManager
@Inject constructor(
    private val mContext: Context
) {

    // Built once and shared by start and stop, so both calls address the same service component.
    private val serviceIntent by lazy {
        Intent(mContext, ActivityDetectionService::class.java)
    }

    @Inject
    lateinit var mGameModeManager: GameModeManager

    @Inject
    lateinit var mGameListManager: GameListManager

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    fun startActivityDetection() {
        if (Logger.DEBUG) {
            Log.d(TAG, "startActivityDetection")
        }
        // Nothing happens while game mode is disabled, so no service or worker is started.
        if (mGMPreferenceManager.isGameModeEnabled()) {
            mGameModeManager.reset()
            mGameListManager.initGameList()
            // start service for activity detection
            mContext.startService(serviceIntent)

            // start periodic work
            UpdateWorkManager.startPeriodicWorker(mContext)
        }
    }

    fun stopActivityDetection() {
        if (Logger.DEBUG) {
            Log.d(TAG, "stopActivityDetection")
        }
        // While game mode stays enabled, this call does nothing.
        if (!mGMPreferenceManager.isGameModeEnabled()) {
            mContext.stopService(serviceIntent)
        }
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
