package dorvaza

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.AppsRepository
import app.firstlaunch.GameModePrefs
import app.firstlaunch.ToolkitSetting
import app.gamemode.system.BuildFlags
import com.motorola.gamemode.moments.database.MomentsRepository
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.getCarrierName
import com.motorola.gamemode.common.isAppIconAllowed
import com.motorola.gamemode.common.isFPSSupported
import com.motorola.gamemode.common.isFeatureAvailable
import com.motorola.gamemode.common.isGameCenterSupported
import com.motorola.gamemode.common.isLiteMode
import features.AcousticLightingHelper
import features.FeatureManager
import features.FeatureBlockManager
import java.util.Hashtable
import kotlin.math.max

/**
 * GameStats is a class that manages game statistics.
 * It provides methods to update values and retrieve accumulated statistics.
 * This class:
 *  - manages access to game mode settings
 *  - calculates counter for stats
 *  - manages summary types collected and formats
 *
 * @property context Context used for resources and preferences.
 */
class GameStats(val context: Context) {

    // game specific stored data
    private val preferenceStore: FeatureBlockManager = FeatureBlockManager(context.applicationContext)

    // global shared preference for game mode
    private val settingsPreference: GameModePrefs = GameModePrefs(context.applicationContext)

    // local shared preference for checkin / daily stats
    lateinit var mCheckinPreference: CheckinPrefs

    /**
     * These fields, and mCheckinPreference, must be assigned before any stats method runs.
     * Otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var mAppsRepository: AppsRepository

    lateinit var mMomentsRepository: MomentsRepository

    lateinit var mFeatureManager: FeatureManager

    init {
        // Must be assigned before preferenceStore is wired to settingsPreference and before any
        // setting is read.
        settingsPreference.sharedPreferences = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
        // set the local preference manager to the game mode preference
        // this is needed to access game settings for specialized types
        preferenceStore.preferenceManager = settingsPreference
    }

    /**
     * Checks if the store contains a value for the given tag name and path.
     *
     * @param tagPath The path and tag name of the attribute to check.
     * @return `true` if the store contains a value for the specified tag name and path, `false` otherwise.
     * @remarks This is useful for checking if a specific attribute has been set or recorded.
     */
    fun isValueSet(tagPath: String): Boolean {
        val type = StatKeys.getType(tagPath)

        return when (type) {
            StatKeys.Type.BOOLEAN -> {
                val prefs = mCheckinPreference.prefs
                (if (!prefs.contains(tagPath)) -1 else if (prefs.getBoolean(tagPath, false)) 1 else 0) != -1
            }
            StatKeys.Type.INTEGER -> mCheckinPreference.prefs.getInt(tagPath, -1) != -1
            StatKeys.Type.STRING -> mCheckinPreference.getStringValue(tagPath, "") != ""
            StatKeys.Type.VERSION -> mCheckinPreference.prefs.getInt(tagPath, 0) != 0
            // Zero is the "unset" sentinel for counters, so a counter that holds 0 reads as not
            // set.
            StatKeys.Type.COUNTER -> mCheckinPreference.getCount(tagPath) != 0
            else -> false
        }
    }

    /**
     * Resets all stored values and optionally erases persistent data.
     *
     * @param erasePersistentData If `true`, persistent data will also be erased; otherwise, only non-persistent values will be cleared.
     */
    fun resetAllValues(erasePersistentData: Boolean) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "resetAllValues: erasePersistentData: ${erasePersistentData}")
        }
        val attrs = HashSet<String>()
        attrs.addAll(StatKeys.getKeys(StatKeys.Type.BOOLEAN))
        attrs.addAll(StatKeys.getKeys(StatKeys.Type.COUNTER))
        attrs.addAll(StatKeys.getKeys(StatKeys.Type.INTEGER))
        attrs.addAll(StatKeys.getKeys(StatKeys.Type.STRING))
        attrs.addAll(StatKeys.getKeys(StatKeys.Type.VERSION))
        // Without a full erase, PERSIST keys are taken out of the removal set, so those values
        // survive the reset.
        if (!erasePersistentData) {
            attrs.removeAll(StatKeys.getKeys(StatKeys.Type.PERSIST))
        }

        mCheckinPreference.removeKeys(attrs)
    }

    /**
     * Retrieves all stored values as a hashtable.
     * This method excludes default values (-1 for integers and booleans, 0 for counters and versions,
     * blank strings).
     * @return A hashtable containing all stored values.
     */
    suspend fun getAllValues(): Hashtable<String, Any> {
        // init runs first because it may wipe every stored value when the version string differs.
        // Running it after the runtime updates would erase what they just wrote.
        init()

        if (!isLiteMode(context)) {
            updateRuntimeStats()
        } else {
            updateRuntimeStatsForLite()
        }

        // Initialize a Hashtable to store all attribute values
        val values = Hashtable<String, Any>()

        // Retrieve and store all integer values, excluding those set to -1
        StatKeys.getKeys(StatKeys.Type.INTEGER).forEach { tagpath ->
            val value = mCheckinPreference.prefs.getInt(tagpath, -1)
            if (value != -1) {
                values[tagpath] = value
            }
        }

        // Retrieve and store all counter values, excluding those set to 0
        StatKeys.getKeys(StatKeys.Type.COUNTER).forEach { tagpath ->
            val count = mCheckinPreference.getCount(tagpath)
            if (count != 0) {
                values[tagpath] = count
            }
        }

        // Retrieve and store all boolean values, excluding those set to -1
        StatKeys.getKeys(StatKeys.Type.BOOLEAN).forEach { tagpath ->
            val boolValue = if (!mCheckinPreference.prefs.contains(tagpath)) -1 else mCheckinPreference.prefs.getBoolean(tagpath, false).let { if (it) 1 else 0 }
            if (boolValue != -1) {
                values[tagpath] = boolValue
            }
        }

        // Retrieve and store all string values, excluding blank ones
        StatKeys.getKeys(StatKeys.Type.STRING).forEach { tagpath ->
            val stringValue = mCheckinPreference.getStringValue(tagpath,"")
            // Blank strings are treated as unset and left out.
            if (stringValue.isNotBlank()) {
                values[tagpath] = stringValue
            }
        }

        // Retrieve and store all version values, excluding those set to 0
        StatKeys.getKeys(StatKeys.Type.VERSION).forEach { tagpath ->
            val versionValue = mCheckinPreference.prefs.getInt(tagpath, 0)
            if (versionValue != 0) {
                values[tagpath] = versionValue
            }
        }

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getAllValues: $values")
        }
        return values
    }

    /**
     * Updates the value of a specific special attribute based on the provided tag name and value.
     * Handles various attributes including toolkit settings, call settings, data settings, toast settings,
     * auto brightness and corner.
     * The update logic depends on the type of attribute and its corresponding value.
     * @param value The new value for the attribute.
     * @param attrTagName The tag name of the attribute to be updated.
     */
    fun updateValue(value: Any?, attrTagName: String) {
        val settings = settingsPreference
        when (attrTagName) {
            // toolkit swipe position (landscape position * 10 + portrait position)
            "tk_spos" -> {
                if (!settings.hasPreference(R.string.key_game_tool)) {
                    return
                }
                if (settings.gameTool == ToolkitSetting.TOOLKIT_SETTING_SWIPE) {
                    // The landscape position is weighted by 10. Landscape 3 with portrait 2 gives
                    // 32, which maps to LBOTTOM_PMID. Combinations missing from tkPositionMap fall
                    // back to LTOP_PTOP.
                    val combVal = settings.swipePositionLandscape * 10 + settings.swipePositionPortrait
                    val finalVal = tkPositionMap.getOrDefault(combVal, TkPosition.LTOP_PTOP)
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalVal $combVal")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalVal.value)
                } else {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName reset")
                    }
                    // Outside swipe mode the position is removed so that no stale value is
                    // reported.
                    mCheckinPreference.removeKeys(setOf(attrTagName))
                }
            }

            // toolkit interaction status (1=gestures, 2=tap+visual, 3=tap+no visual, 4=off)
            "tk_type" -> {
                if (!settings.hasPreference(R.string.key_game_tool)) {
                    return
                }
                // Tap mode with a visual hint gives 2 and without one gives 3, swipe gives 1, and
                // any other tool setting gives 4.
                val finalVal =
                    when (settings.gameTool) {
                        ToolkitSetting.TOOLKIT_SETTING_TAP -> if (settings.visualHintStatus) 2 else 3
                        ToolkitSetting.TOOLKIT_SETTING_SWIPE -> 1
                        else -> 4
                    }
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                }
                mCheckinPreference.putInt2(attrTagName, finalVal)
            }
            // toolkit is moved status (0=reset; 1=moved)
            "tk_moved" -> {
                if (!settings.hasPreference(R.string.key_game_tool)) {
                    return
                }
                // Movement is recorded only in tap mode. In other modes the key is removed.
                if (settings.gameTool == ToolkitSetting.TOOLKIT_SETTING_TAP) {
                    val finalVal = settings.isToolkitIconMoved
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                    }
                    mCheckinPreference.putBoolean2(attrTagName, finalVal)
                } else {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName reset")
                    }
                    mCheckinPreference.removeKeys(setOf(attrTagName))
                }
            }

            // boolean states stored both in the stats and in the game mode preferences
            "tk_del_toast",
            "tk_del_set",
            "tut_lrn_more",
            -> {
                if (value != null && value is Boolean) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $value")
                    }
                    mCheckinPreference.putBoolean2(attrTagName, value)
                    if (DebugFlags.DEBUG) {
                        Log.d(GameModePrefs.TAG, "setBooleanPref: $attrTagName $value")
                    }
                    // The value is mirrored into the game mode preferences. Those are not cleared
                    // by resetAllValues, so updateIfNotDefault can record it again in the next
                    // collection.
                    settings.sharedPreferences.edit().putBoolean(attrTagName, value).apply()
                }
            }

            "enabled" -> {
                // Null comes from the runtime refresh and writes only the default state (2 or 1)
                // when nothing is recorded. An explicit 3 or 4 from a Boolean call is therefore
                // kept until the next reset.
                if (value == null && !isValueSet(attrTagName)) {
                    val finalVal = if (settings.defaultGameModeEnabled) 2 else 1
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalVal)
                } else if (value is Boolean) {
                    val finalVal = if (value) 3 else 4
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalVal)
                    // game mode turned on again clears the recorded "turned off" state
                    if (isValueSet("tk_gt_off") && value) {
                        settings.sharedPreferences.edit().remove("tk_gt_off").apply()
                        mCheckinPreference.removeKeys(setOf("tk_gt_off"))
                    }
                }
            }

            "actions" -> {
                // Create a builder to append strings efficiently
                val strBuilder = StringBuilder()
                // Iterate through the action mapping
                for ((featureId, displayVal) in actionMap) {
                    // Check if the feature ID is enabled
                    if (!preferenceStore.isFeatureAllowed(featureId)) {
                        // Append the corresponding value and a comma to the builder
                        strBuilder.append(displayVal).append(",")
                    }
                }
                // Check if the builder is not blank
                if (strBuilder.isNotBlank()) {
                    // Get the final string, removing the trailing comma if present
                    val finalValue =
                        strBuilder
                            .subSequence(
                                0,
                                if (strBuilder.endsWith(",")) strBuilder.length - 1 else strBuilder.length,
                            ).toString()
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalValue")
                    }
                    // Update the tag with the final value
                    mCheckinPreference.putString2(attrTagName, finalValue)
                }
            }

            // toolkit customize modification list (0=icon,1=position,2=turn on,3=turn off),
            "tk_cust_mod" -> {
                // The stored string must hold four comma separated integers, otherwise the
                // indexing or toInt throws. With profile ordinal 0, "0,1,0,0" becomes "0,1,1,0".
                val strVal = mCheckinPreference.getStringValue(attrTagName, "0,0,0,0")
                val values = strVal.split(",")
                var icon = values[0].toInt()
                var pos = values[1].toInt()
                var on = values[2].toInt()
                var off = values[3].toInt()
                if (settings.hasPreference(R.string.key_get_profile)) {
                    when (settings.profile.ordinal) {
                        0 -> on++
                        1 -> off++
                        2 -> pos++
                    }
                } else {
                    icon++
                }
                val finalVal = "$icon,$pos,$on,$off"
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                }
                mCheckinPreference.putString2(attrTagName, finalVal)
            }

            // accumulated game time in seconds
            "gc_time" -> {
                if (value !is Int) {
                    return
                }
                // Adding in Long and taking the remainder by Int.MAX_VALUE wraps the total instead
                // of overflowing the Int. For example, 2147483000 stored plus 1000 gives
                // 2147484000, which is stored as 353.
                val finalVal = (value.toLong() + mCheckinPreference.getCount(attrTagName)) % Int.MAX_VALUE

                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: ${attrTagName} ${finalVal} seconds")
                }
                mCheckinPreference.putInt2(attrTagName, finalVal.toInt())
            }

            // do not disturb call settings status (silent, exceptions, vibrate), repeat callers counted separately
            "dnd_call" -> {
                val strVal = mCheckinPreference.getStringValue("dnd_call", "0,0,0")

                val values = strVal.split(",")
                var silent = values[0].toInt()
                var exceptions = values[1].toInt()
                var vibrate = values[2].toInt()

                // Starred callers count as vibrate, contacts as exceptions, and any other
                // whitelist value as silent. The stored string must hold three integers.
                when (settings.callDndWhitelist) {
                    "zen_mode_from_starred" -> ++vibrate
                    "zen_mode_from_contacts" -> ++exceptions
                    else -> ++silent
                }

                if (settings.isRepeatCallersEnabled) {
                    incrementCount("repeat")
                }
                val finalVal = "$silent,$exceptions,$vibrate"
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                }
                mCheckinPreference.putString2(attrTagName, finalVal)
            }

            // cell data status
            "data" -> {
                if (settings.hasPreference(R.string.key_enable_cell_data)) {
                    val enableCellData =
                        settings.sharedPreferences.getBoolean(settings.context.resources.getString(R.string.key_enable_cell_data), false)
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $enableCellData")
                    }
                    mCheckinPreference.putBoolean2(attrTagName, enableCellData)
                }
            }

            // app icon status
            "icon" -> {
                if (context.isFeatureAvailable() && context.isAppIconAllowed()) {
                    val finalVal =
                        if (!settings.hasPreference(R.string.key_show_app_icon)) {
                            1
                        } else {
                            if (settings.isAppIconShown) 2 else 3
                        }
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalVal")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalVal)
                }
            }

            // FF apps selected
            "ff_s_cnt" -> {
                if (settings.hasPreference(R.string.key_freeform_app)) {
                    val maxValue =
                        StatKeys.getMax("ff_s_cnt") ?: 100

                    val ffAppsCount = settings.freeformApps.size

                    // The count is capped at the StatKeys maximum, or 100 when none is defined.
                    val finalValue = minOf(ffAppsCount, maxValue)
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: ${attrTagName} ${finalValue}")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalValue)
                }
            }

            "toast" -> {
                if (settings.sharedPreferences.contains("toast_display_value")) {
                    // Toast option 0 is reported as 2, option 1 as 1, and anything else as 3. This
                    // happens only once "toast_display_value" exists.
                    val finalValue =
                        when (settings.toastOption) {
                            0 -> 2
                            1 -> 1
                            else -> 3
                        }
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: ${attrTagName} ${finalValue}")
                    }
                    mCheckinPreference.putInt2(attrTagName, finalValue)
                }
            }

            "tut_feat" -> {
                if (value != null && value is String) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $value")
                    }
                    mCheckinPreference.putString2(attrTagName, value)
                    if (DebugFlags.DEBUG) {
                        Log.d(GameModePrefs.TAG, "setStringPref: $attrTagName $value")
                    }
                    settings.sharedPreferences.edit().putString(attrTagName, value).apply()
                }
            }

            // refresh rates used, stored as a comma separated list of mapped values
            "refresh" -> {
                if (value !is Int) {
                    return
                }
                val mappedValue = orientationMap.getOrDefault(value, -1)
                // Rates not listed in orientationMap are ignored. A value of -1 is a listed key
                // and maps to 1.
                if (mappedValue == -1) {
                    return
                }
                if (!isValueSet(attrTagName)) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $mappedValue")
                    }
                    mCheckinPreference.putString2(attrTagName, mappedValue.toString())
                    return
                }
                val strVal = mCheckinPreference.getStringValue(attrTagName, "")
                // This is a substring check. It works because every mapped value is a single digit
                // from 1 to 6. For example, rates 120, 60 and then 120 again give "4,2".
                if (!strVal.contains(mappedValue.toString())) {
                    val finalValue = "$strVal,$mappedValue"
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $finalValue")
                    }
                    mCheckinPreference.putString2(attrTagName, finalValue)
                }
            }

            "tut_compl" -> {
                if (value == null) {
                    // Writing 2 to the game mode preferences as well means later collections take
                    // the value directly in updateIfNotDefault, because it is greater than 0.
                    if (settings.isFirstLaunch("")) {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "updateSpecial: $attrTagName 2")
                        }
                        mCheckinPreference.putInt2(attrTagName, 2)
                        settings.setIntPref(attrTagName, 2)
                    }
                } else if (value is Int) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $value")
                    }
                    mCheckinPreference.putInt2(attrTagName, value)
                    settings.setIntPref(attrTagName, value)
                }
            }

            "tut_pages" -> {
                if (value != null && value is Int) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: $attrTagName $value")
                    }
                    mCheckinPreference.putInt2(attrTagName, value)
                    settings.setIntPref(attrTagName, value)
                }
            }

            "auto_brt" -> {
                if (settingsPreference.hasPreference(R.string.key_brightness)) {
                    // Stored as the inverse of the fixed brightness setting.
                    val isAutoBright = !settings.isFixBrightnessEnabled
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "updateSpecial: ${attrTagName} ${isAutoBright}")
                    }
                    mCheckinPreference.putBoolean2(attrTagName, isAutoBright)
                }
            }

            "crnr_adv" -> {
                val finalValue =
                    if (value == null) {
                        "0"
                    } else {
                        // Null records the feature as off ("0"). A non-null value that is not an
                        // Int writes nothing.
                        if (value !is Int) {
                            return
                        }

                        val strVal =
                            mCheckinPreference.getStringValue(attrTagName, "1,0,0,0") // on by default

                        val values = strVal.split(",")
                        // Any Int update forces the on flag to 1. The three counters follow in the
                        // order cancel, voice, snooze, so value 2 turns "1,2,0,0" into "1,2,1,0".
                        val isOn = 1

                        var cancel = values[1].toInt()
                        var voice = values[2].toInt()
                        var snooze = values[3].toInt()

                        when (value) {
                            0 -> ++snooze
                            1 -> ++cancel
                            2 -> ++voice
                        }
                        "$isOn,$cancel,$voice,$snooze"
                    }

                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: $attrTagName $finalValue")
                }
                mCheckinPreference.putString2(attrTagName, finalValue)
            }

            "crnr_det" -> {
                val finalValue =
                    if (value == null) {
                        "0"
                    } else {
                        if (value !is Int) {
                            return
                        }
                        val strVal =
                            mCheckinPreference.getStringValue(attrTagName, "1,0,0") // on by default
                        val values = strVal.split(",")

                        // The flag is forced to 1. Value 1 counts an "on" and value 0 counts an
                        // "off", and other Ints keep the counts but still rewrite the string.
                        val isOn = 1
                        var on = values[1].toInt()
                        var off = values[2].toInt()

                        when (value) {
                            0 -> ++off
                            1 -> ++on
                        }
                        "$isOn,$on,$off"
                    }

                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "updateSpecial: $attrTagName $finalValue")
                }
                mCheckinPreference.putString2(attrTagName, finalValue)
            }

            else -> {
                // Keys without a special branch are stored by their StatKeys type. The value must
                // be non-null and match that type, or the cast throws. Keys of any other type are
                // ignored.
                when (StatKeys.getType(attrTagName)) {
                    StatKeys.Type.BOOLEAN -> {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "update: $attrTagName $value")
                        }
                        mCheckinPreference.putBoolean2(attrTagName, value as Boolean)
                    }
                    StatKeys.Type.INTEGER,
                    StatKeys.Type.VERSION,
                    StatKeys.Type.COUNTER,
                    -> {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "update: $attrTagName $value")
                        }
                        // VERSION and COUNTER values are stored as plain ints here, with no
                        // maximum check.
                        mCheckinPreference.putInt2(attrTagName, value as Int)
                    }

                    StatKeys.Type.STRING -> {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "update: $attrTagName $value")
                        }
                        mCheckinPreference.putString2(attrTagName, value as String)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Increments the count for a specific attribute by 1.
     * @param attrTagName The tag of the attribute to increment.
     */
    fun incrementCount(attrTagName: String) {
        // Only COUNTER keys may be incremented. Any other key throws IllegalArgumentException.
        if (!StatKeys.getKeys(StatKeys.Type.COUNTER).contains(attrTagName)) {
            throw IllegalArgumentException("Attribute $attrTagName is not a counter")
        }

        // Widened to Long so that adding one to a counter already at Int.MAX_VALUE cannot overflow
        // before it is compared with the maximum.
        val currentValue = mCheckinPreference.getCount(attrTagName).toLong()

        // Get the maximum value for the attribute
        val maxValue = StatKeys.getMax(attrTagName) ?: Int.MAX_VALUE

        // Increment only if the new value does not exceed the maximum (MAX_VALUE by default)
        val newValue = currentValue.inc()
        // At the maximum the stored count is left as it is, so counters saturate rather than wrap.
        // Without a StatKeys maximum, the limit is Int.MAX_VALUE.
        if (newValue > maxValue) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "incrementCount: key: $attrTagName reached max=$currentValue")
            }
            return
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "incrementCount: key: $attrTagName $newValue")
        }
        mCheckinPreference.putInt2(attrTagName, newValue.toInt())
    }

    // only for init values that persist across collections
    fun init() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "init:")
        }

        // reset previous version to clear old formats
        if (mCheckinPreference.getStringValue("version", "") != "3.0") {
            resetAllValues(true)
        }

        mCheckinPreference.putString2("tag", "GAMETIME")
        mCheckinPreference.putString2("event", "DorvaZa")
        mCheckinPreference.putString2("version", "3.0")
    }

    /**
     * Updates the specified attribute from the game mode preferences if it is not recorded yet
     * and the preference holds a non-default value.
     *
     * @param tagName The name of the attribute to update, formatted as "tagPath".
     */
    fun updateIfNotDefault(tagName: String) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "updateIfNotDefault: key: $tagName")
        }
        val settings = settingsPreference
        when (tagName) {
            "tk_del_set",
            "tk_gt_off",
            "tk_del_toast",
            "tut_lrn_more",
            -> {
                if (isValueSet(tagName)) {
                    return
                }
                // only record the setting once it has been turned on
                val value = settings.sharedPreferences.getBoolean(tagName, false)
                if (DebugFlags.DEBUG) {
                    Log.d(GameModePrefs.TAG, "getBooleanPref: $tagName $value")
                }
                if (value) {
                    updateValue(true, tagName)
                }
            }

            "tut_feat" -> {
                // Blank strings are not recorded.
                if (isValueSet(tagName) || settings.getStringPref(tagName).isBlank()) {
                    return
                }
                updateValue(settings.getStringPref(tagName), tagName)
            }

            "tut_compl" -> {
                if (isValueSet(tagName)) {
                    return
                }
                // A positive stored value is copied as it is. Otherwise the null branch derives
                // the value from the tutorial completion state.
                if (settings.getIntPref(tagName) > 0) {
                    updateValue(settings.getIntPref(tagName), tagName)
                } else {
                    updateValue(null, tagName)
                }
            }

            "tut_pages" -> {
                // Zero or negative page counts are not recorded.
                if (isValueSet(tagName) || settings.getIntPref(tagName) <= 0) {
                    return
                }
                updateValue(settings.getIntPref(tagName), tagName)
            }
        }
    }

    /**
     * Retrieves and updates runtime statistics about the device and game settings.
     * This method collects various metrics such as SDK version, carrier information, game settings,
     * and feature versions.
     */
    suspend fun updateRuntimeStats() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "updateRuntimeStats: ")
        }

        updateValue(BuildFlags.isPrc, "prc")
        // get build version for logging
        updateValue("34.01.1.11.3-Release", "APKVER")
        // update game mode enabled status
        updateValue(null, "enabled")
        // update ff midRAM if applicable
        updateValue(BuildFlags.hasMotoMidRam, "ff_mid_ram")
        // set sdk version
        updateValue(Build.VERSION.SDK_INT, "sdk_ver")
        // get carrier name
        var carrier = context.getCarrierName().trim()
        // The carrier name is trimmed first and then limited to 20 characters.
        if (carrier.length > 20) { // Log only the first 20 characters if string exceeeds 20chars.
            carrier = carrier.substring(0, 20)
        }
        updateValue(carrier, "carrier")
        // update save toolkit positon toggle status
        updateValue(null, "tk_moved")
        // update toggle status for additional settings dialog
        updateValue(null, "data")
        updateValue(null, "auto_brt")
        // check if app icon was updated
        updateValue(null, "icon")
        // update values for game tool
        updateValue(null, "tk_type")
        updateValue(null, "tk_spos")
        // update values for tap actions
        updateValue(null, "actions")
        // update number of selected freeform apps
        updateValue(null, "ff_s_cnt")
        updateValue(null, "toast")
        // update screenshot toggle status
        updateValue(settingsPreference.isSecureScreenshotEnabled, "tk_scrnshot")
        // update values stored in the game mode preferences
        updateIfNotDefault("tk_del_toast")
        updateIfNotDefault("tk_del_set")
        updateIfNotDefault("tk_gt_off")
        updateIfNotDefault("tut_pages")
        updateIfNotDefault("tut_feat")
        updateIfNotDefault("tut_compl")
        updateIfNotDefault("tut_lrn_more")

        // Determine the maximum game value
        val maxValue = StatKeys.getMax("gc_games") ?: 500
        // Retrieve the count of games from a data source
        val gameCount = mAppsRepository.appsDAO.countGames()
        // update library game count
        val finalValue = minOf(gameCount, maxValue)
        updateValue(finalValue, "gc_games")

        // update for moments
        val momentsCount = mMomentsRepository.momentsDao.clearGameTimeFlags()
        updateValue(momentsCount, "mo_cnt")
        val momentsGameCount = mMomentsRepository.momentsDao.countGameMoments()
        updateValue(momentsGameCount, "mo_game")

        // Counts game rows whose al_controls is 0 or 3.
        val query = "SELECT COUNT(package_name) FROM (SELECT * FROM game_mode_table WHERE al_controls = 0 OR al_controls = 3)"
        val countAl = mAppsRepository.appsDAO.countRaw(SimpleSQLiteQuery(query))
        updateValue(countAl, "al_app_cnt")

        // update versions
        StatKeys.getKeys(StatKeys.Type.VERSION).forEach { tagpath ->
            var versionValue = 0
            // Every VERSION key is written on each refresh. Keys not listed below are stored as 0,
            // which getAllValues then leaves out.
            when (tagpath) {
                "al_ver" -> {
                    versionValue = mFeatureManager.getSupportedVersion(AcousticLightingHelper.FEATURE_ID).toInt()
                }
                "ff_ver" -> {// update FF version
                    versionValue =
                        mFeatureManager.getSupportedVersion(
                            R.integer.freeform_feature_id,
                        ).toInt()
                }
                "gc_ver" -> {// update GC version using 0 or 1
                    versionValue = if (context.isGameCenterSupported()) 0 else 1
                }
                "fps_ver" -> {// update fps version with 1 or 0
                    versionValue = if (isFPSSupported(context)) 1 else 0
                }
                "ts_ver" -> {// update touch sensitivity version
                    versionValue =
                        mFeatureManager.getSupportedVersion(R.integer.touch_sensitivity_feature_id).toInt()
                }
                "dpr_ver" -> {
                    versionValue =
                        mFeatureManager.getSupportedVersion(R.integer.downscaling_feature_id).toInt()
                }
                "da_ver" -> {// update display enhancement
                    versionValue =
                        mFeatureManager.getSupportedVersion(R.integer.display_enhancement_feature_id).toInt()
                }
                "btry_ver" -> {// 1 only when high performance feature version is 2
                    // Exact Double comparison. Only a supported version of exactly 2.0 gives 1.
                    versionValue =
                        if (mFeatureManager.getSupportedVersion(
                                R.integer.high_performance_feature_id,
                            ) == 2.0
                        ) 1 else 0
                }
                "wifi_ver" -> {
                    versionValue = mFeatureManager.getSupportedVersion(
                        R.integer.wifi_low_latency_feature_id
                    ).toInt()
                }
                "perf_ver" -> {
                    versionValue = mFeatureManager.getSupportedVersion(
                        R.integer.high_performance_feature_id
                    ).toInt()
                }
            }
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "updateVersionAttributes: $tagpath $versionValue")
            }
            mCheckinPreference.putInt2(tagpath, versionValue)
        }

        // Runs after all other runtime values have been written.
        processFFAppsLaunchCountPref()
    }

    /**
     * Retrieves and updates runtime statistics for lite mode.
     * This method collects various metrics such as the game count, moment count
     * and app's version.
     */
    suspend fun updateRuntimeStatsForLite() {
        updateValue(BuildFlags.isPrc, "prc")
        // get build version for logging
        updateValue("34.01.1.11.3-Release", "APKVER")
        // update game mode enabled status
        updateValue(null, "enabled")

        // update library game count
        val gameCount = mAppsRepository.appsDAO.countGames()
        // Unlike the full refresh, the game count is not capped here.
        updateValue(gameCount, "gc_games")

        // update moments state
        val momentsCount = mMomentsRepository.momentsDao.clearGameTimeFlags()
        updateValue(momentsCount, "mo_cnt")
        val momentsGameCount = mMomentsRepository.momentsDao.countGameMoments()
        updateValue(momentsGameCount, "mo_game")

        // update GC version using 0 or 2
        val gcSupported =
            if (context.isGameCenterSupported()) 0 else 2
        // Written directly, bypassing updateValue, with the values 0 or 2.
        mCheckinPreference.putInt2("gc_ver", gcSupported)
    }

    /**
     * Increments the freeform launch count of the app's category and stores the result in shared preference.
     * Each category keeps two counts; the launch type selects which one is incremented.
     *
     * @param packageName The package name of the freeform app.
     * @param launchType The type of launch.
     */
    fun incrementFreeformLaunchCount(packageName: String, launchType: AppCategories.LaunchType) {
        val ffAppCounts = parseCountMap(mCheckinPreference.getStringValue("ff_app_cnt", ""))

        val categoryPair = AppCategories.categories[packageName]
        val catInt = if (categoryPair != null) {
            categoryPair.first
        } else 0

        // Packages missing from AppCategories are counted under category 0. A new category starts
        // from 0 and 0, and LinkedHashMap appends it after the existing ones.
        var (firstCount, secondCount) = ffAppCounts.getOrDefault(catInt, Pair(0, 0))

        // Launch ordinal 0 increments the first count and ordinal 1 the second. For category 3,
        // "3:2:5" becomes "3:3:5" on an ordinal 0 launch.
        when (launchType.ordinal) {
            0 -> firstCount++
            1 -> secondCount++
        }
        ffAppCounts.put(catInt, Pair(firstCount, secondCount))

        var ffAppStr = ""
        if (ffAppCounts.isNotEmpty()) {
            val resultStringList = mutableListOf<String>()
            ffAppCounts.entries.forEach { entry ->
                val catId = entry.key
                val (count1, count2) = entry.value
                resultStringList.add("$catId:$count1:$count2")
            }
            ffAppStr = resultStringList.joinToString(",")
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "incrementFreeformLaunchCount: $ffAppStr")
        }

        if (ffAppStr.isNotBlank()) {
            // Store the updated count in shared preference
            mCheckinPreference.putString2("ff_app_cnt", ffAppStr)
        }
    }

    /**
     * Processes the freeform apps launches data stored in shared preference.
     *
     * The "ff_app_cnt" preference holds entries in the format "category:first:second" separated by commas.
     * For each entry the first count is kept and the second count is replaced by
     * the difference (second - first), never below 0. The result is stored back.
    */
    private fun processFFAppsLaunchCountPref() {
        val instVal = mCheckinPreference.getStringValue("ff_app_cnt", "")
        if (instVal.isNotBlank()) {
           if (DebugFlags.DEBUG) {
               Log.d(TAG, "processFFAppsLaunchCountPref: instVal=$instVal")
           }

           val instCountMap = parseCountMap(instVal)

           val resultStringList = mutableListOf<String>()
           instCountMap.entries.forEach { entry ->
               val catId = entry.key
               val (count1, count2) = entry.value
               // Calculating the difference (count2 - count1) and ensure it's not negative
               val diff = max(count2 - count1, 0)
               resultStringList.add("$catId:$count1:$diff") // Keeping count1 and storing the difference
           }

           val finalFinalStr = resultStringList.joinToString(",")
           if (DebugFlags.DEBUG) {
               Log.d(TAG, "processFFAppsLaunchCountPref: post processing: $finalFinalStr")
           }
           mCheckinPreference.putString2("ff_app_cnt", finalFinalStr)
       }
    }

    companion object {
        val TAG: String = DebugFlags.getLogTag()

        // landscape swipe position * 10 + portrait swipe position
        val tkPositionMap: Map<Int, TkPosition> =
            mapOf(
                11 to TkPosition.LTOP_PTOP,
                12 to TkPosition.LTOP_PMID,
                13 to TkPosition.LTOP_PBOTTOM,
                31 to TkPosition.LBOTTOM_PTOP,
                32 to TkPosition.LBOTTOM_PMID,
                33 to TkPosition.LBOTTOM_PBOTTOM,
            )

        /**
         * Keys are refresh rates and values are the codes stored in "refresh". The key -1 is
         * mapped as well.
         */
        val orientationMap: Map<Int, Int> =
            mapOf(
                -1 to 1,
                60 to 2, // 60hz
                90 to 3, // 90hz
                120 to 4, // 120hz
                144 to 5, // 144hz
                165 to 6, // 165hz
            )

        // feature id to reported tap action value
        val actionMap: Map<Int, Int> =
            mapOf(
                1 to 1,
                64 to 2,
                8 to 3,
                32 to 4,
                -1 to 5,
                256 to 6,
            )

        fun parseCountMap(str: String): LinkedHashMap<Int, Pair<Int, Int>> {
            val countMap = LinkedHashMap<Int, Pair<Int, Int>>()
            if (str.isBlank()) return countMap

            val entries = str.split(",")
            entries.forEach { entry ->
                val parts = entry.split(":")
                // Each entry must have three colon separated integers, or the split indexing or
                // toInt throws. A blank string yields an empty map. A repeated category keeps its
                // first position but takes the later counts.
                countMap[parts[0].toInt()] = Pair(parts[1].toInt(), parts[2].toInt())
            }
            return countMap
        }
    }
}
