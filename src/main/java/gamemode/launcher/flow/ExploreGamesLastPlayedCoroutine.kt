/*
 * Loads the recently played games from the brametia source on the IO dispatcher and publishes them
 * as display items in the view model's recommendedGames. Each emission of the repository flow is
 * mapped and posted as a whole new list.
 */
package gamemode.launcher.flow

import androidx.lifecycle.viewModelScope
import catalog.GameCatalog
import app.moments.GameItem
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Coroutine for ExploreGamesViewModel.getLastPlayedList()
 */
class ExploreGamesLastPlayedCoroutine(val viewModel: ExploreGamesViewModel) {
    fun start() {
        // Because collection runs off the main thread, the results go out through postValue rather
        // than a direct value assignment.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            GameCatalog.getInstance(viewModel.getAppContext()).repository.getLastPlayedListFor(
                GameCatalog.BrameTiaSource.BRAMETIA
            ).collect {
                viewModel.recommendedGames.postValue(it.mapNotNull { instantGamePlayedEntity ->
                    val info = GameCatalog.getInstance(viewModel.getAppContext()).getGameInfo(
                        instantGamePlayedEntity.gameId
                    )
                    // An entry is dropped when its game info lookup returns null or its
                    // lastPlayedTime equals -1. For example, three entries with one at -1 post a
                    // list of two.
                    if (info != null && instantGamePlayedEntity.lastPlayedTime != -1L) {
                        GameItem(info.gameName, info.iconUrl, info.gameId)
                    } else {
                        null
                    }
                })
            }
        }
    }
}
