/*
 * Stores the BrameTia source's getGamePlayed result for one game id in the view model's
 * sessionState. The provider is fixed to BRAMETIA, so the when always takes its single branch. The
 * log line is written only when debug logging is enabled.
 */
package gamemode.launcher.flow

import android.util.Log
import catalog.GameCatalog
import app.catalog.BraveFenRepository
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import device.support.DebugFlags

internal class GamePlayedLoader(
    private val viewModel: ExploreGamesViewModel,

    /** Game id. */
    private val gameId: String
) {
    /** Load game played session state. */
    suspend fun load() {
        val sessionState = viewModel.sessionState
        val provider = GameCatalog.BrameTiaSource.BRAMETIA
        val repository = GameCatalog.getInstance(viewModel.getAppContext()).repository
        if (DebugFlags.loggingEnabled) {
            Log.d(BraveFenRepository.TAG, "getGamePlayed: gameId: $gameId, provider: $provider")
        }
        // Assigned once per load() call.
        sessionState.value = when (provider) {
            GameCatalog.BrameTiaSource.BRAMETIA -> repository.brameTiaSource.getGamePlayed(gameId)
        }
    }
}
