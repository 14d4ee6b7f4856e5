/*
 * Turns adaptive brightness off while game mode runs when the fix-brightness preference is
 * enabled. On exit, it restores the setting only if it turned it off itself. mIsToggled carries
 * that fact from enterGameMode to exitGameMode, so the two calls must be made in pairs.
 */
package com.motorola.gamemode.features

import android.util.Log

import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.common.Logger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdaptiveBrightnessHelper @Inject constructor() {

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    /**
     * This is true only after setAdaptiveBrightness(true) in enterGameMode reported success.
     */
    private var mIsToggled = false

    private fun setAdaptiveBrightness(disable: Boolean) {
        if (Logger.DEBUG) Log.d(TAG, "disableAdaptiveBrightness")
        mGMPreferenceManager.setAdaptiveBrightness(disable)
    }

    fun enterGameMode() {
        if (Logger.DEBUG) Log.d(TAG, "enterGameMode")
        mIsToggled = false
        if (!mGMPreferenceManager.IsFixBrightnessEnabled())
            return

        // The helper acts only when the reported value is 1; any other value leaves the setting
        // untouched and mIsToggled false.
        if (mGMPreferenceManager.getAdaptiveBrightness() != 1) return
        if (mGMPreferenceManager.setAdaptiveBrightness(true)) {
            if (Logger.DEBUG) Log.d(TAG, "adaptive brightness disabled")
            mIsToggled = true
        }
    }

    fun exitGameMode() {
        if (Logger.DEBUG) Log.d(TAG, "exitGameMode")
        if (!mGMPreferenceManager.IsFixBrightnessEnabled() && !mIsToggled)
            return

        if (mIsToggled) {
            setAdaptiveBrightness(false)
            mIsToggled = false
        }
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
