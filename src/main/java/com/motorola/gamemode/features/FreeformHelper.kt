/*
 * Launches apps in a freeform window and saves and restores two preferences it changes along the
 * way: auto-rotation and the freeform-enabled flag. handleFreeformLaunch captures the current
 * rotation once, forces it to 1, then starts the app with launch bounds. enterGameMode switches
 * freeform on if it was off and remembers doing so. exitGameMode and reset then undo only the
 * changes this class made.
 */
package com.motorola.gamemode.features

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import com.motorola.gamemode.GMPreferenceManager
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FreeformHelper @Inject constructor() {
    companion object {
        private val TAG = Logger.getTag()
    }

    @Inject
    lateinit var mGMPreferenceManager: GMPreferenceManager

    /**
     * This is true only when enterGameMode itself turned freeform on, so the reset logic never
     * disables a setting the user had enabled.
     */
    private var mIsToggleFreeform = false

    /**
     * A value of -1 means nothing is saved. Otherwise it holds the auto-rotation value read before
     * the first freeform launch.
     */
    private var rotation: Int = -1

    /**
     * The window's offset is one eighth of the display, and its size comes from dimensions. For
     * example, on a 1080x2400 display, left is 135 and top is 300. Right and bottom add the dimen
     * pixel sizes to those values.
     */
    private fun getLaunchOptions(context: Context, displaySize: Point): ActivityOptions {
        val options = ActivityOptions.makeBasic();
        val left = displaySize.x / 8
        val right = left + context.getResources().getDimensionPixelSize(R.dimen.freeform_app_width)
        val top = displaySize.y / 8
        val bottom = top + context.getResources().getDimensionPixelSize(R.dimen.freeform_app_height)
        options.setLaunchBounds(Rect(left, top, right, bottom))
        // The method is looked up by reflection. Any failure is swallowed, leaving the options
        // with launch bounds only.
        try {
            val method = ActivityOptions::class.java.getMethod(
                    "setLaunchWindowingMode", Int::class.javaPrimitiveType)
            method.invoke(options, 5 /* WINDOWING_MODE_FREEFORM */)
        } catch (e: Exception) {
            // ignore
        }
        return options
    }

    fun handleFreeformLaunch(context: Context, packageName: String, displaySize: Point) {
        if (DEBUG)
            Log.d(TAG, "handleFreeformLaunch: $packageName")
        // Only the first launch captures the original value, so forcing rotation to 1 never
        // overwrites the saved value.
        if (rotation == -1) {
            rotation = mGMPreferenceManager.getAutoRotationForFreeform()
        }
        mGMPreferenceManager.setAutoRotationForFreeform(1)
        handleFreeformLaunchInternal(context, packageName, displaySize)
    }

    fun handleFreeformLaunchInternal(context: Context, packageName: String, displaySize: Point) {
        if (DEBUG)
            Log.d(TAG, "handleFreeformLaunchInternal: $packageName")
        var intent: Intent?
        val packageManager: PackageManager = context.packageManager
        intent = packageManager.getLaunchIntentForPackage(packageName)
        // If the package has no launch intent, a store details view opens instead, with the same
        // freeform options, and nothing else is launched.
        if (intent == null) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("market://details?id=" + packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent, getLaunchOptions(context, displaySize).toBundle())
            return
        }
        val opt = getLaunchOptions(context, displaySize)
        val bundle = opt.toBundle();
        // This is a fresh intent that copies only the component. The flags request a separate new
        // task, adjacent launch, and exclusion from recents.
        val start = Intent()
        start.setComponent(intent.getComponent())
        start.addCategory(Intent.CATEGORY_LAUNCHER)
        start.setAction(Intent.ACTION_MAIN)
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        start.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
        start.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        start.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(start, bundle)
    }

    /**
     * The saved rotation is restored only if one was captured, and the sentinel is always cleared
     * afterwards.
     */
    private fun resetAutoRotation() {
        if (rotation != -1) {
            if (DEBUG)
                Log.d(TAG, "resetAutoRotation")
            mGMPreferenceManager.setAutoRotationForFreeform(rotation)
        }
        rotation = -1
    }

    private fun resetFreeformSetting() {
        if (mIsToggleFreeform) {
            mGMPreferenceManager.setFreeformEnabled(false)
        }
        mIsToggleFreeform = false
    }

    fun enterGameMode() {
        if (DEBUG)
            Log.d(TAG, "enterGameMode")
        // Any rotation left forced from an earlier freeform launch is restored before game mode
        // starts.
        resetAutoRotation()
        if (!mGMPreferenceManager.getFreeformEnabled()) {
            mIsToggleFreeform = true
            mGMPreferenceManager.setFreeformEnabled(true)
        }
    }

    fun exitGameMode() {
        if (DEBUG)
            Log.d(TAG, "exitGameMode")
        // While preferences still report game mode, nothing is restored, and the saved values stay
        // for a later exit or reset.
        if (!mGMPreferenceManager.getIsInGameMode()) {
            resetAutoRotation()
            resetFreeformSetting()
        }
    }

    /**
     * Unlike exitGameMode, this restores both settings regardless of the game-mode preference.
     */
    fun reset() {
        if (DEBUG)
            Log.d(TAG, "reset")
        resetFreeformSetting()
        resetAutoRotation()
    }
}
