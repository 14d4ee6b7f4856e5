/*
 * Keeps game mode choices in an injected SharedPreferences and reads or writes a few platform
 * settings through the Context's content resolver. Preference getters return fixed defaults when a
 * key is absent, and several keys come from string resources that are resolved on each call. The
 * in-game flag changes only through enterGameMode, exitGameMode and resetPreferences. The toolkit
 * getters write a default back when the stored value is missing or blank, so reading them can also
 * write. The preferences field is injected after construction and must be set before any method
 * runs.
 */
package com.motorola.gamemode

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.common.Logger.Companion.DEBUG
import javax.inject.Inject

class GMPreferenceManager @Inject constructor(
    private val mContext: Context,
) {
    /**
     * Being lateinit, any access before injection throws UninitializedPropertyAccessException, and
     * every preference method here goes through it.
     */
    @Inject
    lateinit var mSharedPreference: SharedPreferences

    /**
     * Defaults to true, so game mode counts as enabled until false has been stored.
     */
    fun isGameModeEnabled(): Boolean =
        mSharedPreference.getBoolean(MOTO_GAME_MODE_ENABLED, true)

    fun setGameModeEnabled(enabled: Boolean) {
        if (DEBUG) Log.d(TAG, "setGameModeEnabled = $enabled")
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following isGameModeEnabled already sees the new value.
        mSharedPreference.edit().apply {
            putBoolean(MOTO_GAME_MODE_ENABLED, enabled)
            apply()
        }
    }

    fun setGameModeRuleId(ruleId: String) {
        if (DEBUG) Log.d(TAG, "setGameModeRuleId = $ruleId")
        mSharedPreference.edit().putString(GAME_MODE_DND_RULE_ID, ruleId).apply()
    }

    fun getGameModeRuleId(): String {
        if (DEBUG) Log.d(TAG, "getGameModeRuleId")
        // The elvis turns a null from getString into "", so callers get an empty id when no rule
        // has been stored.
        return mSharedPreference.getString(GAME_MODE_DND_RULE_ID, "") ?: ""
    }

    /**
     * Both slots are written in one edit; a null argument removes that key, so getFreeformApps
     * then returns null for that slot.
     */
    fun setFreeformApps(packageName1: String?, packageName2: String?) {
        mSharedPreference.edit().apply {
            putString(mContext.getString(R.string.key_freeform_app1), packageName1)
            putString(mContext.getString(R.string.key_freeform_app2), packageName2)
            apply()
        }
    }

    fun getFreeformApps(): Pair<String?, String?> {
        val app1 = mSharedPreference.getString(mContext.getString(R.string.key_freeform_app1), null)
        val app2 = mSharedPreference.getString(mContext.getString(R.string.key_freeform_app2), null)
        return Pair(app1, app2)
    }

    fun isBlockNotificationEnabled(): Boolean =
        mSharedPreference.getBoolean(mContext.getString(R.string.key_notification), false)

    fun isBlockCallEnabled(): Boolean =
        mSharedPreference.getBoolean(mContext.getString(R.string.key_calls), false)

    /**
     * With nothing stored, the literal "zen_mode_from_none_calls" is returned.
     */
    fun getCallDnDWhiteList(): String? =
        mSharedPreference.getString(mContext.getString(R.string.key_whitelist_call), "zen_mode_from_none_calls")

    @Deprecated("Not to be used for Qualcomm")
    fun isBatterySaverEnabled(): Boolean =
        mSharedPreference.getBoolean(mContext.resources.getString(R.string.key_battery), false)

    fun setIsFirstLaunch(enabled: Boolean) {
        if (DEBUG) Log.d(TAG, "setIsFirstLaunch = $enabled")
        mSharedPreference.edit().putBoolean(FIRST_LAUNCH, enabled).apply()
    }

    /**
     * Reads true until setIsFirstLaunch(false) has been stored.
     */
    fun getIsFirstLaunch(): Boolean {
        if (DEBUG) Log.d(TAG, "getIsFirstLaunch")
        return mSharedPreference.getBoolean(FIRST_LAUNCH, true)
    }

    fun setIsFirstLaunchAppSelected(enabled: Boolean) {
        if (DEBUG) Log.d(TAG, "setIsFirstLaunchAppSelected = $enabled")
        mSharedPreference.edit().putBoolean(GAME_MODE_FREEFORM_APPS_SET, enabled).apply()
    }

    fun getIsFirstLaunchAppSelected(): Boolean {
        if (DEBUG) Log.d(TAG, "getIsFirstLaunchAppSelected")
        return mSharedPreference.getBoolean(GAME_MODE_FREEFORM_APPS_SET, false)
    }

    /**
     * Private, so the flag under MOTO_GAME_MODE_ACTIVE changes only through enterGameMode,
     * exitGameMode or resetPreferences.
     */
    private fun setIsInGameMode(enabled: Boolean) {
        if (DEBUG) Log.d(TAG, "setIsInGameMode = $enabled")
        mSharedPreference.edit().apply {
            putBoolean(MOTO_GAME_MODE_ACTIVE, enabled)
            apply()
        }
    }

    fun getIsInGameMode(): Boolean {
        if (DEBUG) Log.d(TAG, "getIsInGameMode")
        return mSharedPreference.getBoolean(MOTO_GAME_MODE_ACTIVE, false)
    }

    /**
     * True for every TOOLKIT_SETTING except HIDE; because it goes through getGameToolSetting, an
     * unset preference is first stored as TAP and the result is true.
     */
    fun isGameToolEnabled(): Boolean {
        return getGameToolSetting() != TOOLKIT_SETTING.TOOLKIT_SETTING_HIDE
    }

    /**
     * The value is stored as the enum constant's name; a blank or missing value stores and returns
     * TAP, while "TOOLKIT_SETTING_SWIPE" returns SWIPE. valueOf throws IllegalArgumentException
     * for text that matches no constant.
     */
    fun getGameToolSetting(): TOOLKIT_SETTING {
        val setting = mSharedPreference.getString(mContext.getString(R.string.key_game_tool), null)
        if (setting.isNullOrBlank()) {
            setGameToolSetting(TOOLKIT_SETTING.TOOLKIT_SETTING_TAP)
            return TOOLKIT_SETTING.TOOLKIT_SETTING_TAP
        }
        return TOOLKIT_SETTING.valueOf(setting)
    }

    /**
     * Same read-or-initialise pattern as getGameToolSetting, but under the swipe key and with
     * SWIPE_VISIBLE as the default.
     */
    fun getGameToolSwipeSetting(): TOOLKIT_SETTING {
        val setting = mSharedPreference.getString(mContext.getString(R.string.key_game_tool_swipe_setting), null)
        if (setting.isNullOrBlank()) {
            setGameToolSwipeSetting(TOOLKIT_SETTING.TOOLKIT_SETTING_SWIPE_VISIBLE)
            return TOOLKIT_SETTING.TOOLKIT_SETTING_SWIPE_VISIBLE
        }
        return TOOLKIT_SETTING.valueOf(setting)
    }

    /**
     * toString on an enum without an override gives the constant name, which is the form valueOf
     * parses back in the getters.
     */
    fun setGameToolSetting(toolSetting: TOOLKIT_SETTING) {
        mSharedPreference.edit().apply {
            putString(mContext.getString(R.string.key_game_tool), toolSetting.toString())
            apply()
        }
    }

    fun setGameToolSwipeSetting(toolSetting: TOOLKIT_SETTING) {
        mSharedPreference.edit().apply {
            putString(mContext.getString(R.string.key_game_tool_swipe_setting), toolSetting.toString())
            apply()
        }
    }

    /**
     * Only a stored value of exactly 1 counts as enabled; a missing setting reads as 0, giving
     * false.
     */
    fun getFreeformEnabled(): Boolean =
        Settings.Global.getInt(mContext.contentResolver, SYSTEM_FREEFORM_SETTING, 0) == 1

    /**
     * The same 0 or 1 is written to two settings, the Motorola global one first and then the
     * platform one that getFreeformEnabled reads.
     */
    fun setFreeformEnabled(gameModeRunning: Boolean) {
        if (DEBUG) Log.d(TAG, "setFreeformEnabled gameModeRunning: $gameModeRunning")
        MotorolaSettings.Global.putInt(mContext.contentResolver, GAME_MODE_FREEFORM_SETTING, if (gameModeRunning) 1 else 0)
        Settings.Global.putInt(mContext.contentResolver, SYSTEM_FREEFORM_SETTING, if (gameModeRunning) 1 else 0)
    }

    /**
     * disable=true selects manual mode and false selects automatic. The Boolean returned is the
     * result of Settings.System.putInt.
     */
    fun setAdaptiveBrightness(disable: Boolean): Boolean {
        if (DEBUG) Log.d(TAG, "setAdaptiveBrightness")
        val brightnessMode = if (disable) Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        else Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        return Settings.System.putInt(
            mContext.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            brightnessMode
        )
    }

    /**
     * Returns the raw brightness mode constant, falling back to manual when the setting is absent.
     */
    fun getAdaptiveBrightness(): Int {
        if (DEBUG) Log.d(TAG, "setAdaptiveBrightness")
        return Settings.System.getInt(
            mContext.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        )
    }

    /**
     * Defaults to false when the brightness key has not been stored.
     */
    fun IsFixBrightnessEnabled(): Boolean {
        if (DEBUG) Log.d(TAG, "IsFixBrightnessEnabled")
        return mSharedPreference.getBoolean(mContext.resources.getString(R.string.key_brightness), false)
    }

    fun enterGameMode() {
        if (DEBUG) Log.d(TAG, "enterGameMode")
        setIsInGameMode(true)
    }

    fun exitGameMode() {
        if (DEBUG) Log.d(TAG, "exitGameMode")
        setIsInGameMode(false)
    }

    /**
     * Clears only the in-game flag, which is the same write exitGameMode makes.
     */
    fun resetPreferences() {
        if (DEBUG) Log.d(TAG, "resetPreferences")
        setIsInGameMode(false)
    }

    /**
     * Returns 0 both when the setting is absent and when the read throws; the exception is logged,
     * not rethrown.
     */
    fun getAutoRotationForFreeform(): Int {
        if (DEBUG) Log.d(TAG, "getAutoRotationForFreeform")
        var currentValue = 0
        try {
            currentValue = Settings.System.getInt(
                mContext.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            )
        } catch (e: Exception) {
            Log.e(TAG, "could not write ", e)
        }
        return currentValue
    }

    /**
     * Any failure is logged and swallowed, so the caller cannot tell whether the value was
     * written. The Int read by getAutoRotationForFreeform can be passed straight back here.
     */
    fun setAutoRotationForFreeform(rotation: Int) {
        if (DEBUG) Log.d(TAG, "setAutoRotationForFreeform $rotation")
        try {
            Settings.System.putInt(
                mContext.contentResolver, Settings.System.ACCELEROMETER_ROTATION,
                rotation
            )
        } catch (e: Exception) {
            Log.e(TAG, "could not write ", e)
        }
    }

    /**
     * The permission string itself is the preference key, so it shares one key space with every
     * other key in this preferences file.
     */
    fun firstTimeAskingPermission(permission: String, isFirstTime: Boolean) {
        mSharedPreference.edit().putBoolean(permission, isFirstTime).apply()
    }

    /**
     * Returns true until firstTimeAskingPermission(permission, false) has been stored.
     */
    fun isFirstTimeAskingPermission(permission: String): Boolean =
        mSharedPreference.getBoolean(permission, true)

    /**
     * When the game mode toast was last shown (0 when never); the older activity detection service
     * shows it again only after 30 seconds.
     */
    fun getLastToastTime(): Long = mSharedPreference.getLong(LAST_TOAST_TIME, 0)

    /**
     * Stores whatever value the caller passes, and getLastToastTime reads it back unchanged.
     */
    fun setLastToastTime(time: Long) {
        mSharedPreference.edit().putLong(LAST_TOAST_TIME, time).apply()
    }

    /**
     * The constant values are the stored key strings, so changing one leaves data already saved
     * under the old key unread.
     */
    companion object {
        private val TAG = Logger.getTag()

        const val SETTINGS_PREF_FILE = "settings_pref"
        const val MOTO_GAME_MODE_ACTIVE = "game_mode_active"
        private const val FIRST_LAUNCH = "first_launch"
        private const val GAME_MODE_DND_RULE_ID = "dnd_ruleId"
        private const val LAST_TOAST_TIME = "last_toast_time"
        const val GAME_MODE_ANSWER_CALL_IN_BACKGROUND_SETTING = "game_mode_answer_call_in_background"
        const val GAME_MODE_FREEFORM_APPS_SET = "game_mode_freeform_apps"
        private const val MOTO_GAME_MODE_ENABLED = "game_mode_enabled"
        private const val GAME_MODE_FREEFORM_SETTING = "enable_freeform_for_game_mode"
        private const val SYSTEM_FREEFORM_SETTING = "enable_freeform_support"
        const val GAME_MODE_RUNNING_SETTING = "game_mode_active_setting"
        const val GAME_MODE_MOTO_ACTION_SETTING = "game_mode_moto_action"
        const val GAME_MODE_MOTO_SOUND_SETTING = "game_mode_moto_sound"

        /**
         * Constant names are persisted as text and parsed back with valueOf, so renaming or
         * removing a constant makes an already stored value throw on read.
         */
        enum class TOOLKIT_SETTING {
            TOOLKIT_SETTING_HIDE,
            TOOLKIT_SETTING_SWIPE,
            TOOLKIT_SETTING_SWIPE_VISIBLE,
            TOOLKIT_SETTING_SWIPE_INVISIBLE,
            TOOLKIT_SETTING_SWIPE_ACTION,
            TOOLKIT_SETTING_TAP,
        }
    }
}
