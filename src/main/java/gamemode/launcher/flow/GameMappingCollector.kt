/*
 * Maps each emitted list of InstantGameInfo to explore items with the view model's
 * toExploreGameItem, keeping the order. AllGamesLoader uses it ahead of GamesListCollector.
 */
package gamemode.launcher.flow

import app.bravefen.dao.InstantGameInfo
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import kotlinx.coroutines.flow.FlowCollector

class GameMappingCollector(private val downstream: FlowCollector<Any?>, private val viewModel: ExploreGamesViewModel) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        value as List<InstantGameInfo>
        downstream.emit(value.map { viewModel.toExploreGameItem(it) })
    }
}
