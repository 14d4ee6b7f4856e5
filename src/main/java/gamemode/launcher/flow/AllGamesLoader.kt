package gamemode.launcher.flow

import android.util.Log
import app.catalog.GameCatalog
import app.catalog.BraveFenRepository
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import device.support.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Loads BrameTia games, maps them to explore items and publishes them as featured games.
 */
internal class AllGamesLoader(private val viewModel: ExploreGamesViewModel) {

    /** Loads all games of the BrameTia provider. */
    suspend fun load() {
        val catalog = GameCatalog.getInstance(viewModel.context)
        val provider = GameCatalog.GameProvider.BRAMETIA
        val repository = catalog.repository
        if (DebugFlags.loggingEnabled) {
            Log.d(BraveFenRepository.TAG, "getBraveFenFrom: provider: $provider")
        }
        // The when has no else branch, so a new provider value needs its own branch here.
        val games = when (provider) {
            GameCatalog.GameProvider.BRAMETIA ->
                repository.brameTiaSource.gameStore.dao.getGamesByProvider("brametia").distinctUntilChanged()
        }
        games.collect(GameMappingCollector(GamesListCollector(viewModel), viewModel))
    }

    class GamesListCollector(private val viewModel: ExploreGamesViewModel) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Each emission replaces featuredGames with a freshly sorted list.
            val first = (value as List<*>).sortedWith(ExploreItemComparator())
            viewModel.featuredGames.value = first
        }
    }
}
