/*
 * Runs as a WorkManager job that decides which game notifications, if any, to post on this run,
 * keyed on a run counter kept in preferences. doWork runs on the main dispatcher: it points the
 * preferences at settings_pref, reads the last H5 play time and the counter, and may launch the
 * fourth-run or ninth-run notification on the worker's own IO scope. Separately, it posts the AI
 * recommendation once more than five days have passed since the last play. Finally it stores the
 * counter plus one. showGameRecommendationNotification posts a recommendation under ID 105 and
 * records one stats update.
 */
package com.motorola.gamemode.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DebugFlags.LogTags
import com.motorola.gamemode.common.NotificationHelper
import kotlinx.coroutines.SupervisorJob
import app.gamemode.GameListUpdater
import dagger.hilt.android.EntryPointAccessors
import app.bravefen.dao.InstantGameInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.DebugLog
import notification.initiateBradaNexNotification
import notification.initiateNotification
import notification.initiatePopularGameNotification
import app.firstlaunch.GameModePrefs as GMPreferenceManager
import app.bradanex.StatsProvider
import app.stats.H5GameStats
import app.stats.StatsAttribute
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class NotificationWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    /**
     * Jobs launched here are not children of doWork, so doWork returns without waiting for them
     * and their exceptions never reach its try block; SupervisorJob keeps one failed launch from
     * cancelling the others.
     */
    val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val gameModeRepository = GMPreferenceManager(applicationContext)
    /**
     * Resolved through a Hilt entry point while the worker is being constructed, so the
     * application's Hilt component must already exist.
     */
    private val gamesListRepository: StatsProvider = EntryPointAccessors.fromApplication(appContext, StatsProvider::class.java)

    // API for updating launcher stats data
    val launcherRepository: H5GameStats = gamesListRepository.getStats()

    override suspend fun doWork(): Result =
        withContext(Dispatchers.Main) {
            try {
                if (DebugFlags.DEBUG) Log.d(TAG, "doWork: ")
                // Assigned before any of the preference reads below.
                gameModeRepository.sharedPreferences =
                    applicationContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
                val lastPlayedTime = gameModeRepository.lastH5PlayedTime
                // get stored notification count
                val notificationCount = gameModeRepository.notificationCount
                // Each branch matches only on the run whose stored count equals that value; any
                // other count skips straight to the recommendation check.
                when(notificationCount){
                    4 ->{
                        if (!gameModeRepository.isGameCenterLaunched) {
                            Log.d(TAG,"initiateNotification")
                            val gameListUpdater =  GameListUpdater(applicationContext)
                            mScope.launch{
                                gameListUpdater.initiateNotification(this@NotificationWorker)
                            }
                        }
                    }
                    9 -> {
                        val firstNotificationTime = gameModeRepository.firstNotificationTime
                        // no first notification yet, or it was sent four to six days ago
                        val isWithinFourToSixDays = firstNotificationTime == -1L ||
                            abs(System.currentTimeMillis() - firstNotificationTime).let {
                                // Example: a first notification five days ago gives 432,000,000
                                // ms, inside [345,600,000, 518,400,000), so it qualifies. Exactly
                                // six days does not, because the upper bound is exclusive. abs
                                // makes a timestamp in the future count by its distance.
                                it >= TimeUnit.DAYS.toMillis(4) && it < TimeUnit.DAYS.toMillis(6)
                            }
                        // Requires lastPlayedTime == -1, the opposite of the recommendation block
                        // below, so these two never both fire in one run.
                        if (isWithinFourToSixDays && lastPlayedTime == -1L) {
                            mScope.launch {
                                initiatePopularGameNotification()
                            }
                        }
                    }
                }
                // Show AI recommended game
                if (!gameModeRepository.isThirdNotification && lastPlayedTime != -1L) {
                    val timeSinceLastPlayed = System.currentTimeMillis() - lastPlayedTime
                    // Example: a last play six days ago is 518,400,000 ms, above the 432,000,000
                    // ms limit, so the notification is sent.
                    if (abs(timeSinceLastPlayed) > TimeUnit.DAYS.toMillis(5)){
                        // Unlike the launches above, this call is awaited, so the flag is set only
                        // after it returns without throwing.
                        withContext(Dispatchers.IO) {
                            initiateBradaNexNotification()
                        }
                        // update 3rd notification timing
                        gameModeRepository.setThirdNotificationShown()
                    }
                }
                // Runs whether or not anything was posted; a throw anywhere above skips it,
                // leaving the count unchanged and returning failure.
                gameModeRepository.setNotificationCount(notificationCount+1)
                Result.success()
            } catch (e: Throwable) {
                if (DebugFlags.DEBUG) DebugLog.log("doWork: failed ", e.message, TAG)
                Result.failure()
            }
        }

    // Show recommended game notification
    fun showGameRecommendationNotification(game: InstantGameInfo, h5GameNotification: Boolean) {
        Log.d(TAG, "ShowGameRecommendationNotification")
        val context = applicationContext
        // notification tag depends on whether this is an H5 game notification
        val wmaTag = if(h5GameNotification) "h5_game" else "h5_game_recommendation"
        // Every recommendation uses notification ID 105, whichever tag is chosen.
        NotificationHelper.postNotification(
            context,
            if(h5GameNotification)NotificationHelper.buildRecommendedGameNotification(
                context,
                game,
                "h5_game"
            )
                else NotificationHelper.buildRecommendedGameNotification(
                context,
                game,
                wmaTag
            ),
            105,)
        // Each posted recommendation is followed by one stats update with this attribute and the
        // fixed triple (2, 1, 0).
        val info = StatsAttribute.RECOMMENDED_GAME
        val category: Triple<Int, Int, Int> = Triple(2, 1, 0)
        launcherRepository.update(
            info,
            category
        )
    }

    companion object {
        val TAG = "LCR_" + LogTags.getLogTag()
    }
}
