/*
 * Runs as a WorkManager background job that brings the stored moments in line with the device
 * media store. doWork switches to the IO dispatcher, takes the database from its companion
 * getInstance, builds a repository from the moments and game detail DAOs and asks it to sync. Any
 * Throwable is caught, logged only in debug builds, and reported as Result.failure(), which
 * WorkManager does not retry.
 */
package com.motorola.gamemode.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DebugFlags.LogTags
import com.motorola.gamemode.moments.database.MomentsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import com.motorola.gamemode.moments.database.MomentsRepository

class MomentsSyncWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            try {
                if (DebugFlags.DEBUG) Log.d(TAG, "doWork: Sync all moments with Media store ")
                val database = MomentsDatabase.companion.getInstance(applicationContext)
                val momentsDao = database.momentsDao
                val gameDetailDao = database.gameDetailDao
                // The repository is a local value built fresh on each run, so no state carries
                // over between executions of this worker.
                val momentsRepository =
                    MomentsRepository(momentsDao,gameDetailDao)
                momentsRepository.syncWithMediaStore(applicationContext, null)
                Result.success()
            } catch (e: Throwable) {
                if (DebugFlags.DEBUG) DebugLog.log("doWork: Sync all moments with Media store  failed ", e.message, TAG)
                Result.failure()
            }
        }

    companion object {
        private val TAG = "LCR_" + LogTags.getLogTag()
    }
}
