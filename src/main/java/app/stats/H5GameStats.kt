/*
 * Keeps H5 game daily statistics as typed attributes in a preferences store and exports them as
 * one table. getAllValues first runs init, which wipes everything when the version marker changes.
 * It then writes a few runtime values and per-game session totals from the repository, and only
 * after that reads every key by its attribute type. Both lateinit fields must be assigned before
 * any method runs. The writers check the attribute's declared type and throw
 * IllegalArgumentException on a mismatch.
 */
package app.stats

import android.content.Context
import android.util.Log
import com.motorola.gamemode.common.DebugFlags.Companion.DEBUG
import com.motorola.gamemode.common.DebugFlags.Companion.getLogTag
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType.BOOLEAN
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType.COUNTER
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType.INTEGER
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType.PERSIST
import com.motorola.gamemode.instrumentation.h5gamedailystats.AttributeType.STRING
import app.stats.StatsAttribute.Companion.getKeysForType
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import app.bravefen.dao.InstantGameWriter
import java.io.Serializable
import java.util.Hashtable

/**
 * Keeps the H5 game daily statistics in shared preferences and returns them as one set of values.
 */
class H5GameStats(private val context: Context){

    companion object{
        val TAG = getLogTag()
    }

    /**
     * Holds every stat value; counters and integers are written with putInt, strings with
     * putString2, booleans with putBoolean.
     */
    lateinit var mH5InstPref: PrefsWrapper

    /**
     * Supplies the played sessions for updateDbStats, so it must be set before getAllValues is
     * called.
     */
    lateinit var mBraveFenRepository: InstantGameWriter

    suspend fun getAllValues() : Hashtable<String, Any>{
        init()
        if (DEBUG) Log.d(TAG, "updateRuntimeStats: ")
        // Runtime values are written before the read loops so that the returned table already
        // includes them.
        updateString(StatsAttribute.VERSION, "34.01.1.11.3-Release")
        updateBoolean(StatsAttribute.NOT_ENTERPRISE, MomentsLauncherUtils.isNotEnterpriseEdition(context))
        updateDbStats(StatsAttribute.CHECKIN_TIME)

        val hashMap = Hashtable<String, Any>()
        // Values that read as absent are left out of the table: integers stored as or defaulting
        // to -1, and counters at 0.
        getKeysForType(INTEGER).forEach { key -> mH5InstPref.preferences.getInt(key, -1).let { if(it != -1) hashMap[key] = it } }
        getKeysForType(COUNTER).forEach { key -> mH5InstPref.getCount(key).let { if(it != 0) hashMap[key] = it } }
        getKeysForType(BOOLEAN).forEach { key ->
            val preferences = mH5InstPref.preferences
            // -1 when the key was never stored, else 1 or 0
            val stored = if (!preferences.contains(key)) -1 else if (preferences.getBoolean(key, false)) 1 else 0
            if (stored != -1) hashMap[key] = stored
        }
        getKeysForType(STRING).forEach { key -> mH5InstPref.getStringValue(key).let { if(it != "") hashMap[key] = it } }
        if(DEBUG) Log.d(TAG, "getAllValues: " + hashMap)

        return hashMap
    }

    /**
     * Increase counter value by 1, up to the attribute's maximum
     */
    fun incrementCount(counter: StatsAttribute) {
        val type = counter.getType()
        val name = counter.getKey()
        // Non-counter attributes throw before the stored count is read.
        if (type != COUNTER) throw IllegalArgumentException("Attribute $name is not a counter")
        val current = mH5InstPref.getCount(name).toLong()
        val value = current + 1
        val max = counter.getMax()
        // A counter at its maximum stays there; for example, with max 3 and 3 stored, value 4 is
        // dropped and nothing is written.
        if (value > max) {
            if (DEBUG) Log.d(TAG, "incrementCount: key: $name reached max=$current")
        } else {
            if (DEBUG) Log.d(TAG, "incrementCount: key: $name $value")
            mH5InstPref.preferences.edit().putInt(name, value.toInt()).apply()
        }
    }

    // Resets all values when the stored version differs, then writes tag, event and version
    fun init() {
        if (DEBUG) Log.d(TAG, "init:")
        // Any stored marker other than 1.0 triggers a full wipe that includes persistent keys; the
        // three writes after it make the next call skip the wipe.
        if(mH5InstPref.getStringValue("version") != "1.0") {
            resetAllValues(true)
        }
        mH5InstPref.putString2("tag", "GAMETIME")
        mH5InstPref.putString2("event", "H5GameDailyStats")
        mH5InstPref.putString2("version", "1.0")
    }

    // Removes all stored values; persistent ones only when erasePersistentData is set
    fun resetAllValues(erasePersistentData: Boolean) {
        if (DEBUG) Log.d(TAG, "resetAllValues: erasePersistentData: $erasePersistentData")
        // Only keys of the four value types are collected; PERSIST keys are kept unless
        // erasePersistentData is true.
        val set = HashSet<String>(getKeysForType(BOOLEAN) + getKeysForType(COUNTER) + getKeysForType(INTEGER) + getKeysForType(STRING))

        if (!erasePersistentData) set.removeAll(getKeysForType(PERSIST))

        val editor = mH5InstPref.preferences.edit()
        for (entry in set) {
            editor.remove(entry).apply()
        }
    }

    // Update attributes through StatsAttribute
    fun update(attribute: StatsAttribute, value: Serializable?) {
        // The ordinal branches below depend on the declaration order of StatsAttribute, so
        // inserting or reordering entries changes which attributes take the list paths.
        val name = attribute.getKey()

        // Entries 9 to 12 keep counted lists stored as "key|..." strings
        when (attribute.ordinal) {
            // Ordinal 9 expects a Triple of (Int id, flag, _) and stores "id|shown|clicked". Flag 1
            // (shown) adds to the second field, anything else (clicked) to the third. For example,
            // "5|1|0" updated with Triple(5, 1, x) becomes "5|2|0".
            9 -> {
                // Any value other than a Triple is ignored here, and the return after it skips the
                // type dispatch.
                if (value is Triple<*, *, *>) {
                    val currentDataUsage = mH5InstPref.getStringValue(name)
                    if (currentDataUsage.isBlank()) {
                        updateString(attribute, if (value.second == 1) "${value.first}|1|0" else "${value.first}|0|1")
                    } else {
                        // Each stored entry must have three numeric fields, or the index access or
                        // toInt throws.
                        val packageUsage = currentDataUsage.split(",")
                            .map {
                                val list = it.split("|")
                                list[0].toInt() to Pair(list[1].toInt(), list[2].toInt())
                            }.toMap(HashMap())

                        val flag = if (value.second == 1) 1 to 0 else 0 to 1
                        // A first element that is not an Int throws ClassCastException here,
                        // although the blank-store branch accepts any first value.
                        val id = value.first as Int
                        packageUsage[id] = packageUsage.getOrDefault(id, 0 to 0).let {
                            (flag.first + it.first) to (flag.second + it.second)
                        }
                        // Entries are rejoined in HashMap iteration order, so their order in the
                        // stored string can change between updates.
                        val newVal = packageUsage.entries.joinToString(",") { "${it.key}|${it.value.first}|${it.value.second}" }
                        updateString(attribute, newVal)
                    }
                }
                return
            }
            10, 11, 12 -> {
                if (value != null) {
                    // A value that is not an Int throws ClassCastException; null is ignored.
                    val intValue = value as Int
                    val currentDeviceActivity = mH5InstPref.getStringValue(name)
                    if (currentDeviceActivity.isBlank()) {
                        updateString(attribute, "$intValue|1")
                    } else {
                        val durationMap = currentDeviceActivity.split(",").map {
                            val (duration, count) = it.split("|")
                            duration.toInt() to count.toInt()
                        }.toMap(HashMap())
                        // For example, stored "30|2,60|1" updated with 30 gives a count of 3 for
                        // 30, written back as "30|3,60|1" in map order.
                        durationMap[intValue] = durationMap.getOrDefault(intValue, 0) + 1
                        val newVal = durationMap.entries.joinToString(",") { "${it.key}|${it.value}" }
                        updateString(attribute, newVal)
                    }
                }
                return
            }
        }

        // Values of any other type, and null, fall through without writing anything.
        when (value) {
            is Boolean -> updateBoolean(attribute, value)
            is Int -> {
                // Int values are accepted only for INTEGER attributes; the Boolean and String
                // checks happen in their helpers.
                if (attribute.getType() != INTEGER) throw IllegalArgumentException("Attribute $name is not a integer")
                if (DEBUG) Log.d(TAG, "update: $name $value")
                mH5InstPref.preferences.edit().putInt(name, value).apply()
            }
            is String -> updateString(attribute, value)
        }
    }

    // Updates the string value in the SharedPreferences
    fun updateString(stringAttributes: StatsAttribute, value: String) {
        val type = stringAttributes.getType()
        val name = stringAttributes.getKey()
        if (type != STRING) throw IllegalArgumentException("Attribute $name is not a string")
        if (DEBUG) Log.d(TAG, "update: $name $value")
        mH5InstPref.putString2(name, value)
    }

    // Updates the boolean value in the SharedPreferences
    fun updateBoolean(booleanAttributes: StatsAttribute, value: Boolean) {
        val type = booleanAttributes.getType()
        val name = booleanAttributes.getKey()
        if (type != BOOLEAN) throw IllegalArgumentException("Attribute $name is not a boolean ")
        if (DEBUG) Log.d(TAG, "update: $name $value")
        mH5InstPref.preferences.edit().putBoolean(name, value).apply()
    }

    /*
     * Stores the games played since the last check-in as "gameId|provider|count|time" entries
     */
    suspend fun updateDbStats(dbStats: StatsAttribute) {
        // Only CHECKIN_TIME produces data; any other attribute returns without writing.
        val sessions = when (dbStats) {
            StatsAttribute.CHECKIN_TIME -> {
                val prefs = mH5InstPref
                val defaultCheckInTime = prefs.checkinPrefs.checkinTime
                val preferences = prefs.preferences
                // The check-in time is seeded from checkinPrefs on first use, and this method
                // never advances it, so each call covers the span from that stored time to now.
                if (!preferences.contains("checkin_time")) {
                    preferences.edit().putLong("checkin_time", defaultCheckInTime).apply()
                }
                val checkInTime = preferences.getLong("checkin_time", defaultCheckInTime)
                val currentTimeMillis = System.currentTimeMillis()
                // The sessions that the DAO returns for that span are grouped below.
                mBraveFenRepository.dao.deleteSessionsBetween(checkInTime, currentTimeMillis)
            }
            else -> return
        }

        // Sessions are grouped per game and provider. For example, game 7 via "brametia" with
        // durations 10, 20 and 30 gives "7|GS|3|60". Other providers leave the second field empty.
        val entries = sessions.groupBy { Pair(it.gameId, it.provider) }.map { (key, plays) ->
            val count = plays.size
            // Play time is summed across every session of the same game and provider.
            val playTime = plays.sumOf { it.playTime }
            val (gameId, provider) = key
            "$gameId|${if (provider == "brametia") "GS" else ""}|$count|$playTime"
        }
        // Entries are joined with commas and no trailing separator; with no sessions an empty
        // string is stored.
        val builder = StringBuilder()
        entries.forEachIndexed { index, entry ->
            builder.append(entry)
            if (index != entries.size - 1) {
                builder.append(",")
            }
        }
        // CHECKIN_TIME must be a STRING attribute, or updateString throws after the query has
        // already run.
        updateString(dbStats, builder.toString())
    }
}
