/*
 * Starts and stops the overlay game tool by sending intents to OverlayService through
 * startForegroundService, told apart only by their action. Both calls return at once when the game
 * tool preference is off. One lazily built intent is shared, so the package extra put on it by a
 * start call stays on it for later sends.
 */
package com.motorola.gamemode.overlay

import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.common.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OverlayManager @Inject constructor(
    private val mContext: Context
) {

    /**
     * Set by field injection after construction; calling either method before then throws because
     * the lateinit property is uninitialized.
     */
    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    private val serviceIntent by lazy { Intent(mContext, OverlayService::class.java) }

    fun startGameToolService(packageName: String) {
        if (mGMPreferenceManager.isGameToolEnabled().not()) {
            return
        }
        if (Logger.DEBUG) {
            Log.d(TAG, "startGameToolService")
        }
        serviceIntent.action = "com.motorola.gamemode.ACTION_START_GAME_TOOL"
        serviceIntent.putExtra(KEY_GAME_PACKAGE, packageName)
        mContext.startForegroundService(serviceIntent)
    }

    fun stopGameToolService() {
        if (mGMPreferenceManager.isGameToolEnabled().not()) {
            return
        }
        if (Logger.DEBUG) {
            Log.d(TAG, "stopGameToolService")
        }
        serviceIntent.action = "com.motorola.gamemode.ACTION_STOP_GAME_TOOL"
        mContext.startForegroundService(serviceIntent)
    }

    companion object {

        private val TAG = Logger.tag

        /**
         * Public so code that reads the start intent can look up the game package under the same
         * key.
         */
        const val KEY_GAME_PACKAGE = "package_name"
    }
}
