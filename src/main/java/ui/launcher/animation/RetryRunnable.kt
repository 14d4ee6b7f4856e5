package ui.launcher.animation

import com.motorola.gamemode.ui.launcher.view.NoInternetView

/**
 * One connection attempt of the offline view timed out: the next attempt is counted and shown in
 * the footer, and another wait starts until the third attempt has failed.
 */
class RetryRunnable(private val view: NoInternetView) : Runnable {
    override fun run() {
        view.retryCount++
        view.updateFooter()
        if (view.retryCount <= 3) {
            view.handler.postDelayed(this, 5000L)
        }
    }
}
