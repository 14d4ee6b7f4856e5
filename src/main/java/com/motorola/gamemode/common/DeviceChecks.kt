package com.motorola.gamemode.common

import android.content.Context
import com.motorola.android.provider.MotorolaSettings

/**
 * Device facts the daily stats report: lite (low-RAM) mode, whether Game Center and its app icon
 * are offered, and the carrier the device is set up for.
 */

fun isLiteMode(context: Context): Boolean = ViewUtils.isLiteDevice(context)

/**
 * Game Center (and its icon) exist only where the device has the game moments feature.
 */
fun Context.isFeatureAvailable(): Boolean =
    packageManager.hasSystemFeature("com.motorola.game_moment")

fun Context.isAppIconAllowed(): Boolean =
    ViewUtils.isIconSupported(this) || ViewUtils.isLauncherSupported(this)

fun Context.isGameCenterSupported(): Boolean = ViewUtils.isGameCenterEnabled(this)

/**
 * The channel the device was set up for, else the build's carrier; "" when neither is known.
 */
fun Context.getCarrierName(): String {
    val channel = MotorolaSettings.Global.getString(contentResolver, "channel_id")
    if (!channel.isNullOrEmpty()) {
        return channel
    }
    return android.os.SystemProperties.get("ro.carrier", "")
}
