package app.firstlaunch

import android.content.Intent
import android.util.Log
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.FirstLaunchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits for the configured delay, then opens the first-launch overlay and counts the launch.
suspend fun FirstLaunchManager.showFirstLaunchOverlayDelayed(packageName: String) {
    // This delay runs on the caller's dispatcher. If the coroutine is cancelled during the delay,
    // no overlay is shown and the count is left unchanged.
    delay(launchDelay)

    // The activity start and the count update run on the main thread. The block never suspends
    // between reading and writing the count, so callers are serialised and no increment is lost.
    withContext(Dispatchers.Main) {
        val debug = DebugFlags.DEBUG
        if (debug) Log.d(FirstLaunchManager.TAG, "showFirstLaunchOverlay")
        val intent = Intent(context, FirstLaunchActivity::class.java).apply {
            // NEW_TASK is required when context is not an Activity. NO_ANIMATION opens the
            // overlay without a transition.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            putExtra("package", packageName)
        }
        context.startActivity(intent)
        val preferenceManager = mGMPreferenceManager
        // A missing key counts as 0, so the first launch stores 1.
        var launchCount = preferenceManager.getSharedPreferences().getInt("welcome_tutorial_launch_count", 0)
        if (debug) {
            Log.d(GameModePrefs.TAG, "incrementWelcomeTutorialLaunchCount; currentValue = $launchCount")
        }
        // The count is only increased after startActivity() returns. If the start throws, the
        // stored value stays as it was. apply() writes the value to disk asynchronously.
        launchCount++
        preferenceManager.getSharedPreferences().edit().putInt("welcome_tutorial_launch_count", launchCount).apply()
    }
}
