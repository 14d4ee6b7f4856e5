/*
 * Looks up one game by id in the catalog and stores its explore item in selectedGame. The value is
 * null when getGameInfo returns null.
 */
package gamemode.launcher.flow

import catalog.GameCatalog
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel

internal class GameInfoLoader(
    private val viewModel: ExploreGamesViewModel,

    /** Game id. */
    private val gameId: String
) {
    /** Load game info. */
    suspend fun load() {
        viewModel.selectedGame.value = GameCatalog.getInstance(viewModel.getAppContext())
            .getGameInfo(gameId)?.run(viewModel::toExploreGameItem)
    }
}
