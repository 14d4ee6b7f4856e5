package app.stats

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.motorola.gamemode.common.DebugFlags
import dorvaza.CheckinPrefs

/**
 * The store of the H5 game daily statistics: a preference file of their own, apart from the
 * DorvaZa stats, whose check-in time (checkinPrefs) seeds the first H5 check-in.
 */
class PrefsWrapper(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("H5GameDailyStatsPreference", Context.MODE_PRIVATE)

    /**
     * Set by the app's component before the stats are read.
     */
    lateinit var checkinPrefs: CheckinPrefs

    /**
     * A key holding a value that is not an int is removed and read as 0.
     */
    fun getCount(key: String): Int = try {
        preferences.getInt(key, 0)
    } catch (e: ClassCastException) {
        preferences.edit().remove(key).apply()
        Log.e(TAG, "getCount: class cast exception", e)
        0
    }

    fun getStringValue(key: String): String = preferences.getString(key, "") ?: ""

    fun putString2(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        val TAG: String = DebugFlags.getLogTag()
    }
}
