package com.motorola.gamemode.common

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class OdfLogger(private val context: Context) {

    /**
     * Built on the first log call, one instance per logger.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }

    fun log(type: FeatureType, msg: String) {
        val eventMessage = "${dateFormat.format(Date())} $type $msg"
        Log.i(TAG, eventMessage)
    }

    enum class FeatureType {
        STATISTIC,
    }

    internal class MonitorState {
        var handler: Handler? = null

        // Logs CPU and memory statistics, then reschedules itself every five minutes
        class StatsLoggerTask(
            private val logger: OdfLogger,
            private val tag: String,
            private val monitor: MonitorState,
        ) : Runnable {
            override fun run() {
                val context = logger.context
                try {
                    val cpuFrequency = DeviceInfo.getCpuFrequency()
                    logger.log(FeatureType.STATISTIC,
                        "Current CPU frequency: ${cpuFrequency[0]} GHz")

                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    // availMem and totalMem are in bytes; dividing by 1024.0 gives KB as a Double,
                    // e.g. 2,097,152 bytes becomes 2048.0 KB.
                    val availableMemoryKB = (memoryInfo.availMem / 1024.0)
                    val usedMemoryKB = (memoryInfo.totalMem / 1024.0) - availableMemoryKB
                    logger.log(FeatureType.STATISTIC,
                        "Total memory usage: Used: $usedMemoryKB KB, Available: $availableMemoryKB KB")

                    // The tag passed to the task is the only name looked up here.
                    DeviceInfo.getProcessMemoryInfos(context, arrayOf(tag).toList()).forEach { memInfo ->
                        val pkg = memInfo.packageName
                        val pssKB = memInfo.pss
                        val ussKB = memInfo.uss
                        logger.log(FeatureType.STATISTIC,
                            "Current memory usage: app: $pkg, PSS: $pssKB KB, USS: $ussKB KB")
                    }
                } catch (_: Exception) {
                }
                // Any exception during sampling is swallowed, so rescheduling still happens; 5 *
                // 60 * 1000 is 300,000 ms. Setting handler to null stops the loop after the
                // current run.
                monitor.handler?.postDelayed(this, 5 * 60 * 1000L)
            }
        }
    }

    companion object {
        private val TAG = DebugFlags.logTag
    }
}
