/*
 * Fills the view model's categories from the "brametia" session flow. Raw session emissions are
 * limited to 20 and then de-duplicated. CategoryFlowMapper turns them into category lists, whose
 * repeats are dropped again before they reach CategoriesCollector. load() returns once that chain
 * completes.
 */
package gamemode.launcher.flow

import android.util.Log
import catalog.GameCatalog
import app.catalog.BraveFenRepository
import app.brametia.CategoryFlowMapper
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import device.support.DebugFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.take

/**
 * Loads the BrameTia categories into the view model.
 */
internal class CategoriesLoader(private val viewModel: ExploreGamesViewModel) {

    /** Loads the game categories of the BrameTia provider. */
    suspend fun load() {
        val catalog = GameCatalog.getInstance(viewModel.getAppContext())
        val provider = GameCatalog.BrameTiaSource.BRAMETIA
        val repository = catalog.repository
        if (DebugFlags.loggingEnabled) {
            Log.d(BraveFenRepository.TAG, "getCategoriesFor: provider: $provider")
        }
        val categories = when (provider) {
            GameCatalog.BrameTiaSource.BRAMETIA -> {
                // take(20) counts raw emissions before duplicates are dropped, so collection ends
                // after at most 20 session updates.
                val games = repository.brameTiaSource.repository.dao.observeSession("brametia").take(20).distinctUntilChanged()
                CategoryFlowMapper(games).distinctUntilChanged()
            }
        }
        categories.collect(CategoriesCollector(viewModel))
    }

    class CategoriesCollector(private val viewModel: ExploreGamesViewModel) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val first = value as List<GameCatalog.Category>
            viewModel.categories.apply {
                // Update only when nothing is shown yet or new categories turned up.
                if (this.value.isNullOrEmpty() || first.minus((this.value ?: emptyList()).toSet()).isNotEmpty()) {
                    // Example: with [A, B] shown, an incoming [B] leaves an empty difference, so
                    // nothing changes and B is not removed. An incoming [A, B, C] leaves [C], so
                    // the whole incoming list replaces the old one.
                    this.value = first
                }
            }
        }
    }
}
