package features

import android.util.Log
import com.motorola.android.provider.MotorolaSettings
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.SystemUtils

/**
 * Action to enable full screen for game list in onetime mode
 */
class EnableFullScreenAction(private val helper: FullScreenFeature) {

    /**
     * Forces full screen on every app returned by getAppsForUser(0). A null list is skipped, but the
     * one-time flag is still set, so this only acts once.
     */
    suspend operator fun invoke() {
        val list = helper.displayManager.impl.appsRepository.getAppsForUser(0)
        if (DebugFlags.DEBUG) Log.d(FullScreenFeature.TAG, "Received game list : size = ${list?.size}")
        list?.forEach { app ->
            SystemUtils.SystemHelper.forceEnableFullScreen(
                helper.context,
                app.packageName,
                false
            )
        }
        // Marks the one-time pass as done.
        MotorolaSettings.Global.putInt(
            helper.context.contentResolver, "one_time_full_screen_enabled", 1)
    }
}
