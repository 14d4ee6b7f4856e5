/*
 * Assembles a Bundle of game-mode options keyed by the ability names MotoExtendManager reports,
 * filling each value from a GameModeEntity, stored settings preferences and resource arrays.
 * getGameOptionsBundle is the entry point: outside game mode it uses package defaults, in game
 * mode it loads the stored entity on the IO dispatcher, and both paths end in buildBundle.
 * buildBundle calls isFreeformEnabled and the two launch-rect methods, which work out freeform
 * window bounds from display rotation, cutout inset, dimension resources and a scale factor. One
 * shared instance lives in the companion object and is built from the application context.
 */
package app.features

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import app.database.AppDefaults
import app.database.GameModeEntity
import app.manager.AppsManagerFacade
import app.ui.handlers.BoolLogFormatter
import com.motorola.gamemode.R
import device.support.DebugFlags
import device.support.DeviceInfo
import app.callbacks.DisplayUtils
import device.support.FreeformUtils
import device.support.LockedPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import motorola.core_services.misc.MotoExtendManager

class GameOptionsBundleHelper(private val context: Context) {

    private val repository = AppsManagerFacade.getInstance(context)
    /**
     * Source of the stored switches read here: the hardware-key flag and the freeform flag and
     * package set.
     */
    private val preferences = LockedPrefs(context)
    private val extendManager = MotoExtendManager.getInstance(context)

    /**
     * Build a Bundle with a value for each game mode ability the device reports,
     * taken from the given game mode entity.
     */
    fun buildBundle(
        gameMode: Boolean,
        displayId: Int,
        entity: GameModeEntity
    ): Bundle {
        val bundle = Bundle()
        val packageName = entity.packageName

        // The value is 1 only in game mode with the stored flag set, which defaults to false;
        // outside game mode it is always 0.
        val disableHardwareKeys = if (gameMode) {
            if (preferences.settingsPreferences
                    .getBoolean(context.getString(R.string.key_forbid_my_key), false)
            ) 1 else 0
        } else 0

        // Only the abilities the manager returns are written, and names with no branch are
        // skipped; a null list leaves the bundle empty.
        extendManager.gameModeStateAbilities?.forEach { feature ->
            when (feature) {
                "touch_enhance_enable" -> bundle.putInt(feature, entity.touchSensitivityState)
                "display_enhance_enable" ->
                    if (!DeviceInfo.isPrc)
                        bundle.putInt(feature, entity.displayEnhancementState)
                "performance_enhance_enable" -> bundle.putInt(feature, entity.highPerformanceState)
                "force_refresh_rate" ->
                    if (entity.highPerformanceState != 2) {
                        val rate = entity.displayRefreshRate
                        bundle.putFloat(feature, if (rate == -1) 0f else rate.toFloat())
                    }
                "disable_hardware_keys" -> bundle.putInt(feature, disableHardwareKeys)
                "display" -> bundle.putInt(feature, displayId)
                "game_mode_force_freeform_packages" -> {
                    val list = arrayListOf<String?>()
                    val reflowEnabled = isFreeformEnabled()
                    // Without both game mode and freeform enabled, the list holds one empty string
                    // rather than no entries.
                    if (gameMode && reflowEnabled) {
                        val scale = FreeformUtils.ScaleProvider.scale(context)
                        // Scale above 1.0 on display 0 sends the user's chosen set, defaulting to
                        // the regional array; scale 1.0, or any other display, sends the full
                        // supported list for the region.
                        if (scale > 1.0 && displayId == 0) {
                            val pkgs = if (!DeviceInfo.isPrc) {
                                context.resources.getStringArray(R.array.default_ff_pkgs_row)
                            } else {
                                context.resources.getStringArray(R.array.default_ff_pkgs_prc)
                            }
                            val selected = preferences.settingsPreferences
                                .getStringSet(context.getString(R.string.key_freeform_app), pkgs.toSet())
                            // A null set from preferences leaves the list empty.
                            selected?.let { list.addAll(it) }
                        } else {
                            val allApp = if (DeviceInfo.isPrc) {
                                context.resources.getStringArray(R.array.china_supported_freeform_app_pkgs)
                            } else {
                                context.resources.getStringArray(R.array.supported_freeform_pkg)
                            }
                            Log.d(TAG, "getFreeFormPackages: adding all apps")
                            list.addAll(allApp)
                        }
                    } else {
                        Log.d(TAG, "getFreeFormPackages: is blank")
                        list.clear()
                        list.add("")
                    }
                    bundle.putStringArrayList(feature, list)
                }
                "game_mode_force_freeform_landscape_packages" -> {
                    val list = arrayListOf<String?>()
                    val reflowEnabled = isFreeformEnabled()
                    if (gameMode && reflowEnabled) {
                        val allApp = context.resources.getStringArray(R.array.supported_freeform_landscape_pkg)
                        Log.d(TAG, "getFreeFormLandscapePackages: adding landscape apps")
                        list.addAll(allApp)
                    } else {
                        Log.d(TAG, "getFreeFormLandscapePackages: is blank")
                        list.clear()
                        list.add("")
                    }
                    // The key is spelled out but equals the matched ability name.
                    bundle.putStringArrayList("game_mode_force_freeform_landscape_packages", list)
                }
                "game_mode_freeform_launchbounds" ->
                    bundle.putParcelable("game_mode_freeform_launchbounds", getLaunchRect(packageName))
                "game_mode_freeform_launchbounds_landscape" ->
                    bundle.putParcelable("game_mode_freeform_launchbounds_landscape", getLandscapeLaunchRect(packageName))
                "game_package_name" -> bundle.putString(feature, packageName)
                "game_wifi_low_latency" -> bundle.putBoolean("game_mode_wifi_low_latency_enable", entity.wifiLowLatency)
            }
        }
        return bundle
    }

    /**
     * Build a bundle outside game mode from the default settings of a package.
     */
    fun getBundleForPackage(packageName: String, displayId: Int): Bundle {
        // Defaults with gameMode false mean the hardware-key value is 0 and both freeform lists
        // become a single empty string.
        val entity = AppDefaults.createDefaultGameMode(packageName)
        return buildBundle(false, displayId, entity)
    }

    /**
     * Main entry point: build a game-options bundle; in game mode the stored
     * settings of the package are loaded, falling back to its defaults.
     */
    suspend fun getGameOptionsBundle(
        gameMode: Boolean,
        packageName: String,
        displayId: Int
    ): Bundle {
        // Only the game-mode path touches the repository.
        if (!gameMode) {
            return getBundleForPackage(packageName, displayId)
        }
        val entity = withContext(Dispatchers.IO) {
            // The query runs on the IO dispatcher; a package with no stored row falls back to its
            // defaults.
            repository.queryAppCategory(packageName) ?: AppDefaults.createDefaultGameMode(packageName)
        }
        return buildBundle(true, displayId, entity)
    }

    /**
     * Calculate the freeform launch rect for portrait/landscape.
     */
    fun getLaunchRect(gamePackage: String): Rect {
        // Rotation and cutout always come from display 0, not from the displayId that buildBundle
        // was given; scale is only logged.
        val rotation = DisplayUtils.getDisplay(context, 0).rotation
        val scale = DisplayUtils.getScale(context)
        val factor = DisplayUtils.getFactor(context, 360f)
        if (DebugFlags.loggingEnabled) Log.d(TAG, "getLaunchRect: scale = $scale factor = $factor")

        val cutout = DisplayUtils.getDisplay(context, 0).cutout
        // The left safe inset of the cutout is null when the display has no cutout, and then the
        // padding is used alone.
        val margin = cutout?.safeInsetLeft

        var width1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_landscapeMode)
        if (margin != null) {
            Log.d(TAG, "getLaunchRect: margin = $margin")
            width1 += margin
        }

        var height1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_landscapeMode)
        // The right and bottom edges are padding plus a size multiplied by factor: padding 40 plus
        // margin 80 gives left 120, and a width of 360 with factor 2 gives right 840.
        var width2 = width1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_landscape) * factor
        var height2 = height1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_landscape) * factor

        // For rotation values 0 and 2, all four edges are recomputed from the portrait resources,
        // dropping both the landscape values and the cutout margin.
        if (rotation == 0 || rotation == 2) {
            width1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_portraitMode)
            height1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_portraitMode)
            width2 = width1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_portrait) * factor
            height2 = height1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_portrait) * factor
        }

        if (DebugFlags.loggingEnabled) Log.d(TAG, "width1 = $width1 width2 = $width2 height1 = $height1 height2 = $height2")
        // toInt truncates any fractional edge toward zero.
        return Rect(width1.toInt(), height1.toInt(), width2.toInt(), height2.toInt())
    }

    /**
     * Same steps as getLaunchRect but with the landscape "_app" dimensions; the portrait branch is
     * identical, so at rotation 0 or 2 both methods return the same rect.
     */
    fun getLandscapeLaunchRect(gamePackage: String): Rect {
        val rotation = DisplayUtils.getDisplay(context, 0).rotation
        val scale = DisplayUtils.getScale(context)
        val factor = DisplayUtils.getFactor(context, 360f)
        if (DebugFlags.loggingEnabled) Log.d(TAG, "getLaunchRect: scale = $scale factor = $factor")

        val cutout = DisplayUtils.getDisplay(context, 0).cutout
        val margin = cutout?.safeInsetLeft

        var width1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_landscapeMode_app)
        if (margin != null) {
            Log.d(TAG, "getLaunchRectLandscape: margin = $margin")
            width1 += margin
        }

        var height1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_landscapeMode_app)
        var width2 = width1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_landscape_app) * factor
        var height2 = height1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_landscape_app) * factor

        if (rotation == 0 || rotation == 2) {
            width1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_padding_for_portraitMode)
            height1 = context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_padding_for_portraitMode)
            width2 = width1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_width_portrait) * factor
            height2 = height1 + context.resources.getDimensionPixelSize(R.dimen.freeform_app_height_portrait) * factor
        }

        if (DebugFlags.loggingEnabled) Log.d(TAG, "width1 = $width1 width2 = $width2 height1 = $height1 height2 = $height2")
        return Rect(width1.toInt(), height1.toInt(), width2.toInt(), height2.toInt())
    }

    /** Check if game mode freeform is enabled. */
    fun isFreeformEnabled(): Boolean {
        val enabled = preferences.settingsPreferences
            .getBoolean(context.getString(R.string.key_reply_in_freeform), true)
        if (DebugFlags.loggingEnabled) Log.d(TAG, BoolLogFormatter.format("isAlwaysInFreeformEnabled; enabled  =", enabled))
        return enabled
    }

    companion object {
        val TAG: String = DebugFlags.tag()

        /**
         * Volatile makes a published instance visible to all threads before the unsynchronized
         * first check reads it.
         */
        @Volatile private var instance: GameOptionsBundleHelper? = null

        /**
         * Double-checked locking builds at most one instance; the context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): GameOptionsBundleHelper =
            instance ?: synchronized(this) {
                // The application context is held so the singleton does not keep an Activity
                // alive.
                instance ?: GameOptionsBundleHelper(context.applicationContext).also {
                    instance = it
                }
            }
    }
}
