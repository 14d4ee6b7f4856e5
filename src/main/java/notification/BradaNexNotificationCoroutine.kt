/*
 * Finds the most recently played game for the "brametia" key and hands it on for a recommendation
 * notification. The session list is read on the IO dispatcher. The empty check and the choice of
 * game run on Main. The hand-off runs on IO again. Nothing is sent when the list is empty.
 */
package notification

import android.util.Log
import catalog.GameCatalog
import catalog.GameCatalog.BrameTiaSource
import app.catalog.BraveFenRepository
import com.motorola.gamemode.worker.NotificationWorker
import device.support.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NotificationWorker.initiateBradaNexNotification() {
    withContext(Dispatchers.IO) {
        val catalog = GameCatalog.getInstance(applicationContext)
        val provider = BrameTiaSource.BRAMETIA
        val gameSource = catalog.repository
        if (DebugFlags.DEBUG) {
            Log.d(BraveFenRepository.TAG, "getLastPlayedListFor: provider: $provider")
        }
        // BRAMETIA is the only provider case, so the list is always queried with the
        // "brametia" key.
        val lastPlayedList = when (provider) {
            BrameTiaSource.BRAMETIA ->
                gameSource.brameTiaSource.repository.dao.getLatestSession("brametia")
        }
        // The list is already loaded at this point, so only the empty check and the choice of game
        // run on the main thread.
        withContext(Dispatchers.Main) {
            if (lastPlayedList.isNotEmpty()) {
                val sortedList =
                    lastPlayedList.sortedByDescending { it.lastPlayedTime }
                // sortedByDescending is stable, so rows with equal times keep their DAO order;
                // times 5, 9, 9 pick the first row with 9.
                val selected = sortedList[0].gameId
                Log.d(NotificationWorker.TAG, "initiateShowGameRecommendationNotification:$lastPlayedList")
                withContext(Dispatchers.IO) {
                    // The list passed here is the original unsorted one, not sortedList.
                    recommendationNotifyCoroutine(selected, lastPlayedList)
                }
            }
        }
    }
}
