/*
 * Acts as a single facade that forwards game-mode feature requests to the DND, adaptive-brightness
 * and freeform helpers and to the static ScreenshotHelper, always handing them the injected
 * context. enterGameMode and exitGameMode fan out to the helpers in a fixed order. reset touches
 * only the freeform and DND helpers. The two support checks read device configuration booleans
 * from resources.
 */
package com.motorola.gamemode.features

import android.content.Context
import android.graphics.Point
import android.util.Log
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeatureManager @Inject constructor(private val mContext: Context) {
    companion object {
        private val TAG = Logger.getTag()
    }

    /**
     * These are set by field injection after construction, so calling any delegating method before
     * injection finishes throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAdaptiveBrightnessHelper: AdaptiveBrightnessHelper

    @Inject
    lateinit var mFreeformHelper: FreeformHelper

    @Inject
    lateinit var mDNDHelper: DNDHelper

    fun takeScreenShot(): Boolean {
        if (DEBUG)
            Log.d(TAG, "takeScreenShot")
        return ScreenshotHelper.takeScreenShot(mContext)
    }

    fun isScreenshotAvailable(): Boolean {
        if (DEBUG)
            Log.d(TAG, "isScreenshotAvailable")
        return ScreenshotHelper.isScreenShotAvailable()
    }

    fun toggleDND(toggle_notification: Boolean, toggle_call: Boolean): Boolean {
        if (DEBUG)
            Log.d(TAG, "toggleNotificationDND")
        return mDNDHelper.toggleDnd(mContext, toggle_notification, toggle_call)

    }

    /**
     * The helper is given mContext rather than the context argument. displaySize only positions
     * the freeform window bounds.
     */
    fun startActivityFreeform(context: Context, packgeName: String, displaySize: Point) {
        if (DEBUG)
            Log.d(TAG, "startActivityFreeform")
        mFreeformHelper.handleFreeformLaunch(mContext, packgeName, displaySize)
    }

    fun enterGameMode() {
        if (DEBUG)
            Log.d(TAG, "enterGameMode")
        mDNDHelper.enterGameMode(mContext)
        mAdaptiveBrightnessHelper.enterGameMode()
        mFreeformHelper.enterGameMode()
    }

    fun isBlockNotifEnabled(): Boolean {
        return mDNDHelper.isBlockNotificationEnabled()
    }

    fun isBlockCallEnabled(): Boolean {
        return mDNDHelper.isBlockCallEnabled()
    }

    fun isGameDNDEnabled(): Boolean {
        return mDNDHelper.isGameDNDEnabled()
    }

    fun setDNDStateCallBack(callback: DNDHelper.IGameDNDStateChangeCallback) {
        mDNDHelper.setCallBack(callback)
    }

    /**
     * Unlike enterGameMode, this also notifies ScreenshotHelper, so screenshot state is cleared
     * only on exit.
     */
    fun exitGameMode() {
        if (DEBUG)
            Log.d(TAG, "exitGameMode")
        mDNDHelper.exitGameMode(mContext)
        mAdaptiveBrightnessHelper.exitGameMode()
        mFreeformHelper.exitGameMode()
        ScreenshotHelper.exitGameMode(mContext)
    }

    /**
     * Brightness and screenshot state are left untouched here. Only freeform settings, rotation
     * and DND are restored.
     */
    fun reset() {
        if (DEBUG)
            Log.d(TAG, "reset")
        mFreeformHelper.reset()
        mDNDHelper.reset(mContext)
    }

    /**
     * The result is fixed per build configuration and does not reflect whether freeform is
     * currently enabled in preferences.
     */
    fun isFreeformSupported(): Boolean {
        return mContext.getResources().getBoolean(R.bool.config_freeformSupported);
    }

    fun isBackgroundCallSupported(): Boolean {
        return mContext.getResources().getBoolean(R.bool.config_backgroundCallSupported);
    }
}
