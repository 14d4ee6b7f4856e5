/*
 * Runs as a WorkManager job that refreshes the stored game app list when preferences say it is
 * due. On the IO dispatcher it creates a GameListUpdater and a preferences manager, hands the
 * manager to the updater and points it at the settings_pref file. It then calls postUpdateState
 * only if isAppListUpdateNeeded returns true. Any Throwable yields Result.failure() after logging
 * that happens only in debug builds.
 */
package com.motorola.gamemode.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DebugFlags.LogTags
import app.gamemode.GameListUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import app.firstlaunch.GameModePrefs as GMPreferenceManager

class UpdateAppListWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            try {
                if (DebugFlags.DEBUG) Log.d(TAG, "doWork: ")
                // Both objects are built fresh on each run, so nothing is cached between
                // executions.
                val gameListUpdater =  GameListUpdater(applicationContext)
                val gmPreferenceManager = GMPreferenceManager(applicationContext)
                // Both mGMPreferenceManager and sharedPreferences are set before isAppListUpdateNeeded() is
                // called below.
                gameListUpdater.mGMPreferenceManager = gmPreferenceManager
                gmPreferenceManager.sharedPreferences =
                    applicationContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
                // When no update is needed the job still returns success, so WorkManager records
                // the run as completed rather than failed.
                if (gmPreferenceManager.isAppListUpdateNeeded()) {
                    if (DebugFlags.DEBUG) Log.d(TAG,"doWork: updating the app list")
                    gameListUpdater.postUpdateState()
                }
                Result.success()
            } catch (e: Throwable) {
                if (DebugFlags.DEBUG) DebugLog.log("doWork: failed ", e.message, TAG)
                Result.failure()
            }

        }

    companion object {
        private val TAG = "LCR_" + LogTags.getLogTag()
    }
}
