/*
 * Answers feature-availability questions for the game mode UI by combining build flags, app
 * resource flags, framework resource flags and abilities reported by MotoExtendManager. It also
 * builds the option lists for corner detection and performance modes from string resources, reads
 * and writes the secure display-inversion setting, and loads or stores a package's GameModeEntity
 * through AppsManagerFacade. The functions work independently, except that getPerfModeOptions
 * calls isMAXETurboModeSupported and the FPS check calls the observer check, so they can be called
 * in any order.
 */
@file:JvmName("FeatureUtilsKt")

package com.motorola.gamemode.common

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import app.database.AppDefaults
import app.database.GameModeEntity
import app.gamemode.system.BuildFlags
import app.manager.AppsManagerFacade
import com.motorola.gamemode.R
import app.refreshrate.DisplayRateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import motorola.core_services.misc.MotoExtendManager

@JvmField
val TAG: String = DebugFlags.getLogTag()

/**
 * Get corner detection options
 */
fun getCornerDetectionOptions(context: Context): List<DisplayRateItem> {
    val disabled = context.resources.getString(R.string.corner_detection_option_disable)
    val small = context.resources.getString(R.string.corner_detection_option_small_area)
    val large = context.resources.getString(R.string.corner_detection_option_large_area)
    // The list order is disabled, small, large, but the ids are 0, 2, 1, so callers must match an
    // item by its id rather than by its position.
    return listOf(
        DisplayRateItem(0, disabled, null),
        DisplayRateItem(2, small, null),
        DisplayRateItem(1, large, null),
    )
}

fun getPerfModeOptions(context: Context): List<DisplayRateItem> {
    // Only logs whether turbo mode is supported; the turbo title is used either way
    isMAXETurboModeSupported(context)
    val firstTimeDesc = context.getString(R.string.perf_feature_tutorial_high_performance_desc)
    val firstTitle = context.getString(R.string.perf_mode_maxe_turbo_title)
    val secondTitle = context.getString(R.string.perf_mode_maxe_balanced_title)
    val secondDesc = context.getString(R.string.perf_mode_standard_desc)
    val thirdTitle = context.getString(R.string.perf_mode_maxe_battery_saving_title)
    val thirdDesc = context.getString(R.string.perf_mode_battery_saver_desc)

    // Here too position and id differ: the first item has id 1 and the second has id 0.
    return listOf(
        DisplayRateItem(1, firstTitle, firstTimeDesc),
        DisplayRateItem(0, secondTitle, secondDesc),
        DisplayRateItem(2, thirdTitle, thirdDesc)
    )
}

@JvmField
val deviceRefreshRates = mapOf(
    "zeekr" to listOf(165, 144)
)

fun isFPSSupported(context: Context): Boolean {
    if (DebugFlags.DEBUG) Log.d(TAG, "isFPSSupported: ")
    // Non-production builds need both the resource flag and the observer ability, with no
    // whitelist fallback.
    if (!BuildFlags.isProduction) return context.getResources()
        .getBoolean(R.bool.config_fpsSupported) && isFpsModeObserverSupported(context)

    Log.i(TAG, "isFPSSupported: production device")
    // Production builds may pass through the whitelist instead of the observer ability. For
    // example, config flag true, observer ability missing and the device name listed in
    // fps_whitelisted_devices gives true, while a false config flag gives false whatever the rest.
    val isDeviceUnderWhiteList = BuildFlags.deviceName.let {
        context.getResources().getStringArray(R.array.fps_whitelisted_devices)
            .contains(it).also { r ->
                if (DebugFlags.DEBUG) Log.d(TAG, "isDeviceWhitelisted: $it = $r ")
            }
    }
    return context.getResources().getBoolean(R.bool.config_fpsSupported) && (isFpsModeObserverSupported(context) || isDeviceUnderWhiteList)
}

fun isFpsModeObserverSupported(context: Context): Boolean = MotoExtendManager.getInstance(context)
    .gameModeStateAbilities.contains("game_fps_observer").also {
        if (DebugFlags.DEBUG) Log.d(TAG, "isFpsModeObserverSupported: $it")
    }

/**
 * Below Android 13 this returns false without querying MotoExtendManager; from Android 13 on, both
 * the ability and a PRC build are required.
 */
fun isMAXETurboModeSupported(context: Context): Boolean = if (BuildFlags.isAndroid13OrLater) {
    MotoExtendManager.getInstance(context).appOptAbilities.let {
        val isAvailable = it.contains("maxe_turbo_mode")
        if (DebugFlags.DEBUG) Log.d(TAG, "isMAXETurboModeSupported=$isAvailable isPRC=${BuildFlags.isPrc}")
        isAvailable && BuildFlags.isPrc
    }
} else {
    false
}


/**
 * Check if the device supports the GA key
 *
 * The GA key is feature flagged by the framework resource:
 * ```
    <bool name="config_supportGaKeyLaunchSpecialApp">false</bool>
 * ```
 * It also needs the "disable_hardware_keys" game mode ability and a PRC build.
 */
fun isGAKeySupported(context: Context): Boolean {
    // A NoSuchMethodError from the manager is logged and treated as the ability being absent, so
    // the check returns false instead of crashing; a null ability set also counts as absent.
    val isSupportHardwareKeyDisabled: Boolean = try {
        MotoExtendManager.getInstance(context).run {
            gameModeStateAbilities?.contains("disable_hardware_keys") == true
        }
    } catch (exception: NoSuchMethodError) {
        Log.e(TAG, exception.localizedMessage, exception)
        false
    }
    @SuppressLint("DiscouragedApi")
    val resourceId = context.resources.getIdentifier(
        "config_supportGaKeyLaunchSpecialApp",
        "bool",
        "android"
    )
    // getIdentifier returns 0 when the framework has no such resource, and that case is treated as
    // unsupported.
    val isSupportGAKey = if (resourceId > 0) {
        context.resources.getBoolean(resourceId)
    } else {
        false
    }
    if (DebugFlags.DEBUG) Log.d(
        TAG,
        "isGAKeySupported: $isSupportGAKey  Build.CHINA_PRODUCT = ${BuildFlags.isPrc}"
    )
    // add prc judge for this key.
    return if (!BuildFlags.isPrc || !isSupportHardwareKeyDisabled || !isSupportGAKey) false else true
}

fun isRedKeySupported(context: Context): Boolean {
    val isSupportHardwareKeyDisabled: Boolean = try {
        MotoExtendManager.getInstance(context).run {
            gameModeStateAbilities?.contains("disable_hardware_keys") == true
        }
    } catch (exception: NoSuchMethodError) {
        Log.e(TAG, exception.localizedMessage, exception)
        false
    }
    @SuppressLint("DiscouragedApi")
    val resourceId = context.resources.getIdentifier(
        "config_isSupportRedKey",
        "bool",
        "android"
    )
    val isSupportRedKey = if (resourceId > 0) {
        context.resources.getBoolean(resourceId)
    } else {
        false
    }
    if (DebugFlags.DEBUG) Log.d(
        TAG, "isRedKeySupported: $isSupportRedKey"
    )
    // Unlike the GA key check, there is no PRC requirement: the result is true only when both the
    // ability and the framework flag are present.
    return if (!isSupportHardwareKeyDisabled || !isSupportRedKey) false else true
}

fun setDisplayInversionEnabled(context: Context, value: Int) {
    Settings.Secure.putInt(
        context.contentResolver,
        Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED,
        value
    )
}

/**
 * Returns the raw setting value, or 0 when it has never been set, matching the Int that
 * setDisplayInversionEnabled writes.
 */
fun isDisplayInversionEnabled(context: Context): Int = Settings.Secure.getInt(
    context.contentResolver,
    Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, 0
)
suspend fun getGameModeEntity(context: Context, pkg: String): GameModeEntity {
    val gameModeDao = AppsManagerFacade.getInstance(context)

    // The lookup runs on the IO dispatcher, and a package with no stored row gets the default from
    // AppDefaults instead of null.
    return withContext(Dispatchers.IO) {
        gameModeDao.queryAppCategory(pkg) ?: AppDefaults.createDefaultGameMode(pkg)
    }
}

fun saveGameModeEntity(context: Context, appCategory: GameModeEntity) {
    // Unlike getGameModeEntity, this does not switch dispatchers, so the insert runs on the
    // caller's thread.
    val gameModeDao = AppsManagerFacade.getInstance(context).impl.appsRepository
    gameModeDao.insert(appCategory)
}
