package app.catalog

import app.brametia.BrameTiaManager
import app.bravefen.dao.InstantGameInfoEntity
import app.bravefen.dao.InstantGamePlayedEntity
import catalog.GameCatalog
import device.support.DebugFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * The games of each H5 provider: refresh downloads a provider's catalog into the database, the
 * other calls read what is stored. Reads that the Explore screen shows are flows, so the screen
 * follows each refresh.
 */
class BraveFenRepository(val brameTiaSource: BrameTiaManager) {

    companion object {
        val TAG: String = DebugFlags.callerTag()
    }

    /** Downloads the provider's catalog and stores it; the job ends when the games are written. */
    fun refresh(provider: GameCatalog.BrameTiaSource): Job = when (provider) {
        GameCatalog.BrameTiaSource.BRAMETIA -> brameTiaSource.refresh()
    }

    /** How many games of the provider are stored; runs on the calling thread. */
    fun getBraveFenCountFrom(provider: GameCatalog.BrameTiaSource): Int = when (provider) {
        GameCatalog.BrameTiaSource.BRAMETIA -> brameTiaSource.repository.dao.countSessions("brametia")
    }

    /** The stored games of the provider that belong to the category. */
    fun getBraveFenFrom(
        provider: GameCatalog.BrameTiaSource,
        category: GameCatalog.Category
    ): Flow<List<InstantGameInfoEntity>> = when (provider) {
        GameCatalog.BrameTiaSource.BRAMETIA ->
            brameTiaSource.repository.dao.observeSessionByKey("brametia", category.key)
    }

    /** The five games of the provider played last, latest first. */
    fun getLastPlayedListFor(provider: GameCatalog.BrameTiaSource): Flow<List<InstantGamePlayedEntity>> =
        when (provider) {
            GameCatalog.BrameTiaSource.BRAMETIA -> brameTiaSource.repository.dao.getPlayedGames("brametia")
        }
}
