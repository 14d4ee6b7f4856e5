package com.motorola.gamemode.common

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.UserHandle
import android.util.Log
import app.gamemode.system.DeviceLogHandler
import app.gamemode.system.OdfThreadCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OdfLogger(val context: Context) {

    /**
     * Built on the first log call, one instance per logger.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }

    fun log(type: FeatureType, msg: String?) {
        val eventMessage = "${synchronized(dateFormat) { dateFormat.format(Date()) }} $type $msg"
        Log.i(TAG, eventMessage)
        // The event also goes to the current game's event file.
        tracker.track(eventMessage, 102)
    }

    // Thread id of the app's main thread, noted when the app starts.
    var mainTid: Int = 0

    val monitorState = MonitorState()

    // Handler of the logger's thread for its own messages: 200 stops the thread.
    private var threadHandler: Handler? = null

    val handler: Handler
        get() {
            startThread()
            return threadHandler!!
        }

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker

    fun logEvent(type: FeatureType, msg: String?) {
        log(type, msg)
    }

    /**
     * A tap on the feedback entry that opened the feedback app.
     */
    fun logClick() {
        log(FeatureType.ENTER, "Feedback launched")
    }

    fun e(type: FeatureType, msg: String) {
        Log.e(TAG, "$type $msg")
        log(type, msg)
    }

    /**
     * The current game's event file: the feedback folder keeps only that one.
     */
    fun getFile(): File? = File(context.filesDir, "feedback").listFiles()?.firstOrNull()

    /**
     * Hands a message to the logger's thread, which DeviceLogHandler works on: 103 names the game
     * that starts, 102 adds an event line, 200 stops the thread.
     */
    inner class Tracker {
        fun track(obj: Any?, what: Int) {
            val handler = startThread()
            handler.sendMessage(handler.obtainMessage(what, obj))
        }
    }

    // Starts the logger's thread once; after 200 has stopped it, the next message starts it again.
    @Synchronized
    private fun startThread(): Handler {
        monitorState.handler?.let { return it }
        val thread = HandlerThread("odf-logger")
        thread.start()
        monitorState.handlerThread = thread
        threadHandler = Handler(thread.looper, OdfThreadCallback(this))
        val handler = Handler(thread.looper, DeviceLogHandler(this, monitorState))
        monitorState.handler = handler
        return handler
    }

    enum class FeatureType {
        STATISTIC,
        FEATURE,
        TOOLKIT,
        CONFIGURATION,
        DIALOG,
        ENTER,
        EXIT,
        FDN,
        RECENT_OR_HOME,
    }

    class MonitorState {
        @JvmField
        var handler: Handler? = null

        @JvmField
        var handlerThread: HandlerThread? = null

        // The stats task that runs while a game is monitored.
        var loggerTask: Runnable? = null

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
                    DeviceInfo.getProcessMemoryInfos(context, ArrayList(arrayOf(tag).toList())).filterNotNull().forEach { memInfo ->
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
        @JvmStatic
        fun getUserId(): Int = UserHandle.myUserId()

        private val TAG = DebugFlags.getLogTag()
    }
}
