/*
 * Runs once per setting of the "override_game_default" preference, which defaults to true and is
 * read and cleared on the main thread. When set, it loads every game-mode row, moves those whose
 * fields all equal the listed values from corner detection mode 1 to 2, and writes every row back.
 * refreshDatabase launches it after each scan.
 */
package app.manager

import android.util.Log
import device.support.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppsManagerImpl.overrideGameModeEntities() {
    val loadGames = withContext(Dispatchers.Main) {
        prefs.getBoolean("override_game_default", true)
    }

    if (loadGames) {
        val gameModeDAO = appsRepository.appsDAO
        val games = gameModeDAO.getAllPackageNames()
        games.forEach {
            if (it.vbControls == "0,0,0,0,2,2,3,0"
                && it.alControls == "2"
                && it.displayEnhancementState == 0
                && it.touchSensitivityState == 0
                && it.highPerformanceState == 0
                && it.displayRefreshRate == -1
                && it.cornerDetectionMode == 1
                && it.scaleFactor == 100
                && it.settingEnabled == 0
            ) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(AppsManagerImpl.TAG, "overrideGameModeEntities: entry=$it")
                }
                it.cornerDetectionMode = 2
            }
            // Every row is written back, whether or not it matched.
            appsRepository.insert(it)
        }
    }
    // Cleared even when loadGames was false, so later scans skip the override.
    withContext(Dispatchers.Main) {
        prefs.edit().putBoolean("override_game_default", false).apply()
    }
}
