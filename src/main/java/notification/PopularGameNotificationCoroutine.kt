/*
 * Reads the catalog's games on IO, then on Main picks the one with the highest score and passes it
 * with true to showGameRecommendationNotification. Nothing is shown when the catalog returns no
 * games.
 */
package notification

import catalog.GameCatalog
import catalog.GameCatalog.BrameTiaSource
import com.motorola.gamemode.worker.NotificationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NotificationWorker.initiatePopularGameNotification() {
    withContext(Dispatchers.IO) {
        val catalog = GameCatalog.getInstance(applicationContext)
        val source = BrameTiaSource.BRAMETIA

        val popularGamesList = catalog.getGames()
        withContext(Dispatchers.Main) {
            if (popularGamesList.isNotEmpty()) {
                val sortedList =
                    popularGamesList.sortedByDescending { it.score }
                // The sort is stable, so games with equal scores keep their catalog order.
                val selected = sortedList[0]
                showGameRecommendationNotification(selected, true)
            }
        }
    }
}
