package gamemode.launcher.flow

import android.util.Log
import app.gamecatalog.GameCatalog
import app.gamecatalog.GameSourceRouter
import app.bravefen.dao.InstantGamePlayedEntity
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import device.support.DebugFlags

/**
 * Coroutine for ExploreGamesViewModel.updateGamePlayed
 */
class UpdateGamePlayedCoroutine(val viewModel: ExploreGamesViewModel,
                                private val entity: InstantGamePlayedEntity) {
    suspend fun run() {
        val router = GameCatalog.get(viewModel.getAppContext()).sourceRouter
        // The entity is logged only when debug logging is enabled.
        if (DebugFlags.loggingEnabled) {
            Log.d(GameSourceRouter.TAG, "updateGamePlayed: entity: ${entity}")
        }
        // Only the brametia provider is persisted; entities from any other provider are ignored
        // without error.
        when (entity.provider) {
            "brametia" -> {
                router.brameTiaManager.gamesDao.write(
                    entity
                )
            }
        }
    }
}
