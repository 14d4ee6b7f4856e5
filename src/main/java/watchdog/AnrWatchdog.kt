package watchdog

import android.os.Handler
import android.os.Looper
import watchdoglistener.AnrWatchdogListener

/**
 * Background thread that checks the main thread answers within [timeoutMillis]. Each round posts
 * a tick to the main looper; when the tick has not run by the end of the round the main thread is
 * blocked, and the listener is told once per stall.
 */
class AnrWatchdog(private val timeoutMillis: Long = 5000L) : Thread("AnrWatchdog") {

    var listener: AnrWatchdogListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var tick = 0L

    private val ticker = Runnable { tick++ }

    init {
        isDaemon = true
    }

    override fun run() {
        var reported = false
        while (!isInterrupted) {
            val lastTick = tick
            mainHandler.post(ticker)
            try {
                sleep(timeoutMillis)
            } catch (e: InterruptedException) {
                return
            }
            if (tick == lastTick) {
                // Reported once until the main thread runs a tick again.
                if (!reported) {
                    reported = true
                    listener?.onAppNotResponding(Looper.getMainLooper().thread)
                }
            } else {
                reported = false
            }
        }
    }
}
