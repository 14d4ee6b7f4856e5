/*
 * Sends daily game statistics once at least a day has passed since the stored check-in time.
 * onStartJob checks the elapsed time synchronously, then launches a coroutine that reads two
 * statistics tables on the IO dispatcher. On the main dispatcher it checks each table against its
 * required and known keys, publishes each valid table as a check-in event, clears both tables and
 * writes the current time to both preference stores. Both stats objects and their preferences come
 * from mInstrumentationHelper, which must be set before the job starts.
 */
package com.motorola.gamemode.instrumentation

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.content.Context
import android.util.Log
import com.motorola.android.checkin.provider.CheckinEventWrapper
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import dorvaza.DailyStatsKeys
import dorvaza.StatsUtils
import h5stats.H5DailyStatsRecorder
import app.stats.StatsAttribute
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scheduler.BaseJobService
import gamemode.scheduler.GameStatsJobScheduler

@SuppressLint("SpecifyJobSchedulerIdRange")
class InstrumentationJobService : BaseJobService() {
    /**
     * Must be assigned before onStartJob runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInstrumentationHelper: GameStatsJobScheduler

    override fun onStartJob(params: JobParameters?): Boolean {
        if (DebugFlags.DEBUG) Log.d(LOG_TAG, "onStartJob")

        val lastCheckinTime = mInstrumentationHelper.mGameStats.mCheckinPreference.checkinTime

        val currentTime = System.currentTimeMillis()

        // Negative when the wall clock has moved back past the stored check-in time.
        val timeElapsed = currentTime - lastCheckinTime

        if (DebugFlags.DEBUG)
            Log.d(LOG_TAG,
                    "Current time:" + currentTime + ", lastCheckinTime:" + lastCheckinTime + ", timeElapsed:" + timeElapsed)

        // Example: a check-in time of 1,000 ms and a current time 23 hours later gives a gap under
        // one day, so nothing is sent. A gap of exactly 24 hours is not less than a day, so the
        // job proceeds.
        if (timeElapsed < TimeUnit.DAYS.toMillis(1)) {
            if (DebugFlags.DEBUG) Log.d(LOG_TAG, "Time not elapsed")
            // A positive gap under a day keeps the stored time, so the period goes on counting
            // from the last check-in.
            if (timeElapsed < 0) {
                // The clock went backwards: restart the check-in period from now
                val helper = mInstrumentationHelper
                helper.mGameStats.mCheckinPreference
                    .prefs.edit().putLong(
                        "checkin_time",
                        currentTime
                    ).apply()

                // Both stores use the same key and value, so the two tables share one check-in
                // period.
                helper.mH5GameStats.mH5InstPref
                    .preferences.edit().putLong(
                        "checkin_time",
                        currentTime
                    ).apply()
            }
            // False tells the scheduler no work is still running for this job.
            return false
        }

        if (DebugFlags.DEBUG) Log.d(LOG_TAG, "Time elapsed")

        // A fresh scope with its own SupervisorJob is not bound to the service, and onStopJob does
        // not cancel it.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val gameStatsHelper = mInstrumentationHelper
            if (DebugFlags.DEBUG) Log.d(GameStatsJobScheduler.LOG_TAG, "getDorvaZaTable")
            val dorvaZaTable = gameStatsHelper.mGameStats.getAllValues()

            val h5StatsHelper = mInstrumentationHelper
            if (DebugFlags.DEBUG) Log.d(GameStatsJobScheduler.LOG_TAG, "getH5GameDailyStatsTable")
            val h5DailyStatsTable = h5StatsHelper.mH5GameStats.getAllValues()

            withContext(Dispatchers.Main) {
                // The && short-circuits, so an empty table is invalid without any missing-key
                // logging. Otherwise every missing required key is logged before the result is
                // decided.
                val dorvaZaValid = dorvaZaTable.isNotEmpty() && run {
                    var presentCount = 0
                    for (key in DailyStatsKeys.REQUIRED_KEYS) {
                        if (dorvaZaTable.containsKey(key)) {
                            presentCount++
                        } else {
                            Log.e(DailyStatsKeys.TAG, "validate: required key $key not present")
                        }
                    }
                    if (presentCount != DailyStatsKeys.REQUIRED_KEYS.size) {
                        Log.e(DailyStatsKeys.TAG, "validate: Required key missing!!!")
                        false
                    } else {
                        // Only IllegalArgumentException from checkKey marks the table invalid. Any
                        // other exception escapes the coroutine.
                        try {
                            for (key in dorvaZaTable.keys) {
                                DailyStatsKeys.checkKey(key)
                            }
                            Log.d(DailyStatsKeys.TAG, "validate: All attributes valid.")
                            true
                        } catch (e: IllegalArgumentException) {
                            Log.e(DailyStatsKeys.TAG, "validate: Invalid attribute found!!! $e")
                            false
                        }
                    }
                }

                if (dorvaZaValid) {
                    // Nullable here, so publish may receive a null content resolver.
                    val context: Context? = applicationContext
                    if (DebugFlags.DEBUG) Log.d(StatsUtils.TAG, "recordDailyUsages: ")
                    val wrapper = CheckinEventWrapper("GAMETIME", "DorvaZa", "3.0",
                            System.currentTimeMillis())
                    for (key in dorvaZaTable.keys) {
                        // Each value is sent as text, and a null value becomes the string null.
                        wrapper.setValue(key, dorvaZaTable[key].toString())
                    }
                    wrapper.publish(context?.contentResolver)
                } else {
                    if (DebugFlags.DEBUG) Log.d(LOG_TAG, "DorvaZaTable is empty")
                }

                // The required set is every StatsAttribute with isRequired true. Keys are matched
                // through each attribute's key, not its name.
                val h5DailyStatsValid = h5DailyStatsTable.isNotEmpty() && run {
                    val requiredAttributes = StatsAttribute.values().filter { it.isRequired }
                    var presentCount = 0
                    for (attribute in requiredAttributes) {
                        if (h5DailyStatsTable.containsKey(attribute.key)) {
                            presentCount++
                        } else {
                            Log.e(StatsAttribute.TAG, "validate: required key $attribute not present")
                        }
                    }
                    if (presentCount == requiredAttributes.size) {
                        // Every key in the table has to match a known attribute
                        val allKnown = h5DailyStatsTable.keys.all { key ->
                            StatsAttribute.values().find { it.key == key } != null
                        }
                        // When an unknown key makes allKnown false, this branch logs nothing.
                        if (allKnown) {
                            Log.d(StatsAttribute.TAG, "validate: All attributes valid.")
                        }
                        allKnown
                    } else {
                        Log.e(StatsAttribute.TAG, "validate: Required key missing!!!")
                        false
                    }
                }

                if (h5DailyStatsValid) {
                    val context = applicationContext
                    // Only the H5 table is gated on this check. The DorvaZa table is published
                    // without it.
                    if (!MomentsLauncherUtils.isInstrumentationAllowed(context)) {
                        if (DebugFlags.DEBUG) Log.e(H5DailyStatsRecorder.TAG, "recordDailyUsages: Instrumentation not allowed")
                    } else {
                        if (DebugFlags.DEBUG) Log.d(H5DailyStatsRecorder.TAG, "recordDailyUsages: ")
                        val wrapper = CheckinEventWrapper("GAMETIME", "H5GameDailyStats", "1.0",
                                System.currentTimeMillis())
                        for (key in h5DailyStatsTable.keys) {
                            wrapper.setValue(key, h5DailyStatsTable[key].toString())
                        }
                        wrapper.publish(context.contentResolver)
                    }
                } else {
                    if (DebugFlags.DEBUG) Log.d(LOG_TAG, "H5DailyStatsTable is NULL")
                }

                // The reset runs whether or not either table was valid or published, so rejected
                // data is discarded.
                val resetHelper = mInstrumentationHelper
                if (DebugFlags.DEBUG) Log.d(GameStatsJobScheduler.LOG_TAG, "resetTable values")
                resetHelper.mGameStats.resetAllValues(false)
                resetHelper.mH5GameStats.resetAllValues(false)

                val checkinHelper = mInstrumentationHelper
                // The new check-in time is the currentTime captured before the coroutine started,
                // not the time of publishing.
                checkinHelper.mGameStats.mCheckinPreference
                        .prefs.edit().putLong(
                                "checkin_time",
                                currentTime
                        ).apply()

                checkinHelper.mH5GameStats.mH5InstPref
                    .preferences.edit().putLong(
                        "checkin_time",
                        currentTime
                    ).apply()
            }
        }

        // Returns false at once, so the job is reported finished while the coroutine may still be
        // running.
        return false
    }

    /**
     * False asks the scheduler not to reschedule this run after it is stopped.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        if (DebugFlags.DEBUG) Log.d(LOG_TAG, "onStopJob")
        return false
    }

    companion object {
        /**
         * One tag shared by every log call made under LOG_TAG in this class.
         */
        val LOG_TAG: String = DebugFlags.getLogTag()
    }
}
