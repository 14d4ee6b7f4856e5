/*
 * Chooses one unplayed catalog game and shows a recommendation notification for it. The catalog is
 * read on the caller's dispatcher, while filtering, sorting, timestamp logging and the
 * notification run on the main thread. Games in the played list are dropped and the rest are
 * ranked by descending score.
 */
package notification

import android.util.Log
import catalog.GameCatalog
import com.motorola.gamemode.worker.NotificationWorker
import app.bravefen.dao.InstantGameInfo
import app.bravefen.dao.InstantGamePlayedEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NotificationWorker.recommendationNotifyCoroutine(packageName: String, list: List<InstantGamePlayedEntity>) {

    val allGames = GameCatalog.getInstance(applicationContext).getGames()
    withContext(Dispatchers.Main) {

        if (allGames.isNotEmpty()) {
            // The game matching the given package, used to match tags
            val currentGame = allGames.firstOrNull { it.gameId == packageName }

            // Only games that have not been played yet are candidates
            val filterGames = mutableListOf<InstantGameInfo>()
            allGames.forEach { game ->
                if (list.none { it.gameId == game.gameId }) {
                    filterGames.add(game)
                }
            }
            filterGames.sortWith(ScoreComparator())
            if (filterGames.isEmpty()) {
                return@withContext
            }

            // Prefer games sharing a tag with the current game
            val recommendGames = filterGames.sortedWith(TagMatchComparator(currentGame))
            // The stable sort moves games that share a tag ahead but keeps their score order, so
            // scores 9 (no shared tag) and 7 (shared tag) give 7. With no current game or no
            // shared tag, the highest score wins.
            val recommendGame = if (recommendGames.isEmpty()) filterGames[0] else recommendGames[0]

            Log.d(NotificationWorker.TAG, "recommendGame = $recommendGame")

            gameModeRepository.logRecommendNotifyTimeStamp()
            showGameRecommendationNotification(recommendGame, false)
        }
    }
}
