/*
 * Schedules UpdateAppListWorker to repeat about once a day, only while a network connection is
 * available. The work is enqueued under a fixed unique name with the KEEP policy, so a later call
 * while that work exists leaves the current schedule and its timing unchanged.
 */
package com.motorola.gamemode.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.motorola.gamemode.common.Logger
import java.util.concurrent.TimeUnit

object UpdateWorkManager {
    private val TAG = Logger.getTag()

    private const val UPDATE_PERIOD_DAYS = 1L
    /**
     * Unique work name; using another name would schedule a second, independent repeating job.
     */
    private const val PERIODIC_REQUEST_ID =  "update_periodic"

    fun startPeriodicWorker(mContext: Context) {
        if (Logger.DEBUG) {
            Log.d(TAG, "startPeriodicWorker")
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request =
            PeriodicWorkRequest.Builder(
                UpdateAppListWorker::class.java, UPDATE_PERIOD_DAYS, TimeUnit.DAYS
            )
                .setConstraints(constraints)
                .build()

        // KEEP keeps an existing job under this name rather than replacing it and restarting its
        // period.
        WorkManager.getInstance(mContext).enqueueUniquePeriodicWork(
            PERIODIC_REQUEST_ID, ExistingPeriodicWorkPolicy.KEEP, request
        )
    }
}
