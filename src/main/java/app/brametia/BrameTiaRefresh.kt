/*
 * Synchronizes the stored "brametia" game records with a freshly fetched list of GameSnackDto
 * items. refresh walks the list in order and builds a new InstantGameInfoEntity for any id the DAO
 * does not already hold. It gives each kept game a rank from its position in the list and passes
 * it to repository.write. It then hands two kinds of rows to repository.writeInFlow: previously
 * stored sessions whose id is absent from the new list, and latest-session rows with no matching
 * session. Last, it stores the current time under last_sync_time on the main dispatcher.
 */
package app.brametia

import android.util.Log
import app.bravefen.dao.InstantGameInfoEntity
import catalog.GameCatalog
import device.support.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.GameSnackDto

/**
 * Holds the manager, whose repository and sharedPrefs refresh uses, and the list whose order
 * decides each game's rank.
 */
class BrameTiaRefresh(
    private val manager: BrameTiaManager,
    private val gameList: List<GameSnackDto>,
) {
    suspend fun refresh() {
        val repository = manager.repository
        // Read before the loop, so it reflects storage as it was before this refresh; it is the
        // list checked against newGameIds below.
        val allGames = repository.dao.getGameSessions("brametia")
        val newGameIds = HashSet<String>()
        // ranks start at 1; newly created entities carry rank -1 until assigned
        var rank = 1

        for (game in gameList) {
            // The id is the text before the first slash of url, so "abc/play" gives "abc"; a null
            // url or one starting with a slash gives an empty id, and the item is skipped.
            var gameId = game.url?.split("/")?.firstOrNull() ?: ""
            if (gameId.isBlank()) continue

            // A HashSet, so a repeated id is recorded once, though each repeat still gets its own
            // rank and write.
            newGameIds.add(gameId)

            // An existing entity is reused as stored, so its name, categories and media are not
            // refreshed from the new item; only its rank changes.
            var entity = repository.dao.getSessionDetails(gameId, "brametia")
            if (entity == null) {
                // creating a new entity
                val name = game.name ?: ""
                val description = game.description ?: ""

                // Map categories from strings to enum
                val categories = HashSet<GameCatalog.Category>()
                val gameCategories: List<String>? = game.categories
                // In case of no categories, then assign the defaultCategory
                if (gameCategories.isNullOrEmpty()) {
                    categories.add(GameCatalog.Category.OTHER)
                } else {
                    // Map the given categories to GameCategory enum
                    // Ignore an invalid category and also the unknown ones ("OTHER")
                    for (category in gameCategories) {
                        val gameCategory = when (category) {
                            "ACTION" -> GameCatalog.Category.ACTION
                            "ADVENTURE" -> GameCatalog.Category.ADVENTURE
                            "ARCADE" -> GameCatalog.Category.ARCADE
                            "BOARD" -> GameCatalog.Category.BOARD
                            "CARD", "CARDS" -> GameCatalog.Category.CARDS
                            "CASUAL" -> GameCatalog.Category.CASUAL
                            "MUSIC" -> GameCatalog.Category.MUSIC
                            "PUZZLE" -> GameCatalog.Category.PUZZLE
                            "RACING" -> GameCatalog.Category.RACING
                            "SIMULATION" -> GameCatalog.Category.SIMULATION
                            "SPORTS" -> GameCatalog.Category.SPORTS
                            "STRATEGY" -> GameCatalog.Category.STRATEGY
                            "TRIVIA" -> GameCatalog.Category.TRIVIA
                            "WORD" -> GameCatalog.Category.WORD
                            else -> GameCatalog.Category.OTHER
                        }
                        // Unknown strings map to OTHER and are dropped here, so a list holding
                        // only unknown strings leaves categories empty rather than set to OTHER.
                        if (gameCategory != GameCatalog.Category.OTHER) {
                            categories.add(gameCategory)
                        }
                    }
                }

                // Get launch orientation
                // by default, we consider it is portrait
                val launchOrientation = when (game.orientation) {
                    "LANDSCAPE" -> 1
                    "ANY" -> 2
                    else -> 0       // portrait, the default orientation
                }

                val launchUrl = game.launchUrl + "?url=vendor.example"

                // Only the first entry of each media list is used; a missing icon becomes empty
                // text, while missing banners and trailer stay null.
                val icon = game.details?.icons?.getOrNull(0)?.src ?: ""
                val horizontalBanner = game.details?.horizontalBanners?.getOrNull(0)?.src
                val verticalBanner = game.details?.verticalBanners?.getOrNull(0)?.src
                val trailer = game.details?.trailers?.getOrNull(0)?.src

                entity = InstantGameInfoEntity(
                    gameId,
                    "brametia",
                    name,
                    categories,
                    description,
                    launchUrl,
                    launchOrientation,
                    icon,
                    -1, //default order
                    null,
                    horizontalBanner,
                    verticalBanner,
                    trailer,
                )
            }
            // rank advances only for items that passed the blank-id check, so skipped items leave
            // no gaps: ids "a", blank, "b" get ranks 1 and 2.
            entity.rank = rank++
            repository.write(entity)
        }

        // tidying up the storage removing old/obsolete games
        // which are not present in the refreshed list
        allGames.forEach { entity ->
            if (!newGameIds.contains(entity.gameId)) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(BrameTiaManager.sourceTag, "refresh: deleting old game: ${entity.gameId}")
                }
                repository.writeInFlow(entity)
            }
        }

        // tidying up last_played games if it is not present in the main list
        val playedGames = repository.dao.getGameSessions("brametia")
        // playedGames is re-read after the loop rather than reusing allGames, and entries are
        // matched by gameId only.
        val lastPlayedGames = repository.dao.getLatestSession("brametia")
        lastPlayedGames.forEach { lastPlayed ->
            val isMainPresent = playedGames.any { it.gameId == lastPlayed.gameId }
            if (!isMainPresent) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(BrameTiaManager.sourceTag, "refresh: deleting last played: ${lastPlayed.gameId}")
                }
                repository.writeInFlow(lastPlayed)
            }
        }
        // record last sync time if everything goes fine
        withContext(Dispatchers.Main) {
            if (DebugFlags.loggingEnabled) {
                Log.d(BrameTiaManager.sourceTag, "setSyncCompleteTime: ")
            }
            manager.sharedPrefs.value.edit().putLong("last_sync_time", System.currentTimeMillis()).apply()
        }
    }
}
