/*
 * Writes a played-game record to the catalog's brametia repository, first logging the entity when
 * debug logging is on.
 */
package gamemode.launcher.flow

import android.util.Log
import catalog.GameCatalog
import app.catalog.BraveFenRepository
import app.bravefen.dao.InstantGamePlayedEntity
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import device.support.DebugFlags

/**
 * Coroutine for ExploreGamesViewModel.updateGamePlayed
 */
class UpdateGamePlayedCoroutine(val viewModel: ExploreGamesViewModel,
                                private val entity: InstantGamePlayedEntity) {
    suspend fun run() {
        // The repository is looked up before the provider check, so it is fetched even for
        // entities that are then ignored.
        val router = GameCatalog.getInstance(viewModel.getAppContext()).repository
        if (DebugFlags.loggingEnabled) {
            Log.d(BraveFenRepository.TAG, "updateGamePlayed: entity: ${entity}")
        }
        // Only the brametia provider is persisted; entities from any other provider are ignored
        // without error.
        when (entity.provider) {
            "brametia" -> {
                router.brameTiaSource.repository.write(
                    entity
                )
            }
        }
    }
}
