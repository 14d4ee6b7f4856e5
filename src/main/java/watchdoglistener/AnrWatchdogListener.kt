package watchdoglistener

import android.util.Log

/**
 * Told by the ANR watchdog when the main thread stalls; logs the main thread's stack so the
 * blocking call can be found in the log.
 */
class AnrWatchdogListener {

    fun onAppNotResponding(mainThread: Thread) {
        val stack = StringBuilder("Main thread not responding:")
        for (element in mainThread.stackTrace) {
            stack.append("\n    at ").append(element)
        }
        Log.e(TAG, stack.toString())
    }

    companion object {
        const val TAG = "GameMode.AnrWatchdog"
    }
}
