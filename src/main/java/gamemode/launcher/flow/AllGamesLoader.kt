/*
 * Publishes the sorted games of the "brametia" session as the view model's featured games. load()
 * collects the session flow from the catalog's DAO, skipping consecutive equal emissions, and
 * suspends until that flow ends or the coroutine is cancelled. Each emitted list goes first
 * through GameMappingCollector, which maps every entry with toExploreGameItem, and then through
 * GamesListCollector, which sorts the mapped list and assigns it to featuredGames.
 */
package gamemode.launcher.flow

import android.util.Log
import catalog.GameCatalog
import app.moments.ExploreGame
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
        val catalog = GameCatalog.getInstance(viewModel.getAppContext())
        val provider = GameCatalog.BrameTiaSource.BRAMETIA
        val repository = catalog.repository
        if (DebugFlags.loggingEnabled) {
            Log.d(BraveFenRepository.TAG, "getBraveFenFrom: provider: $provider")
        }
        // The provider is fixed to BRAMETIA just above, so this when always takes its single
        // branch.
        val games = when (provider) {
            GameCatalog.BrameTiaSource.BRAMETIA ->
                repository.brameTiaSource.repository.dao.observeSession("brametia").distinctUntilChanged()
        }
        games.collect(GameMappingCollector(GamesListCollector(viewModel), viewModel))
    }

    class GamesListCollector(private val viewModel: ExploreGamesViewModel) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val first = (value as List<ExploreGame>).sortedWith(ExploreItemComparator<ExploreGame>())
            viewModel.featuredGames.value = first
        }
    }
}
