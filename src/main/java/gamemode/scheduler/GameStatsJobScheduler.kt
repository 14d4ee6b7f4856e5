/*
 * Schedules a periodic job for InstrumentationJobService that persists across reboots, then
 * initializes both stats objects. scheduleJob first cancels any pending job with id 401. It then
 * builds job 402 and submits it only when no equal JobInfo is already pending. Both lateinit stats
 * fields must be assigned before scheduleJob runs.
 */
package gamemode.scheduler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.stats.H5GameStats
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.instrumentation.InstrumentationJobService
import dorvaza.GameStats
import java.util.concurrent.TimeUnit

class GameStatsJobScheduler(private val context: Context) {
    lateinit var mGameStats: GameStats
    lateinit var mH5GameStats: H5GameStats

    fun scheduleJob() {
        if (DebugFlags.DEBUG) Log.d(TAG, "setting Job scheduler")
        val mJobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(context, InstrumentationJobService::class.java)
        var jobId = 401 //old jobID
        // Scans the pending jobs and cancels id 401 at most once, stopping at the first match.
        for (jobinfo in mJobScheduler.allPendingJobs) {
            if (jobinfo.id != jobId) {
                continue
            } else {
                if (DebugFlags.DEBUG) Log.d(TAG, "Cancelling old job")
                mJobScheduler.cancel(jobId)
                break
            }
        }

        jobId = 402
        // Eight hours between runs, which is 28,800,000 ms.
        val jobPeriod = TimeUnit.HOURS.toMillis(8)
        val mJobInfo = JobInfo.Builder(jobId, componentName)
            .setPeriodic(jobPeriod)
            .setPersisted(true) // continue job across reboot
            .build()

        // Scheduling is skipped when an equal JobInfo is already pending.
        val containsJob =
            mJobScheduler.allPendingJobs.contains(mJobInfo)
        if (DebugFlags.DEBUG) Log.d(TAG, "contain job = $containsJob")
        if (!containsJob) {
            val status = mJobScheduler.schedule(mJobInfo)
            if (DebugFlags.DEBUG) Log.d(TAG, "Scheduling job, status = $status")
        }
        // Throws UninitializedPropertyAccessException if either field was never set; both calls
        // run even when scheduling was skipped.
        mGameStats.init()
        mH5GameStats.init()
    }

    companion object {
        private val TAG = DebugFlags.getLogTag()

        val LOG_TAG: String get() = TAG
    }
}
