package catalog

import android.content.Context
import androidx.annotation.StringRes
import app.brametia.BrameTiaManager
import app.bravefen.dao.InstantGameInfo
import app.catalog.BraveFenRepository
import com.motorola.gamemode.R

/**
 * The H5 instant games catalog: one instance per process, built on the application context. Its
 * repository downloads each provider's games into the local database and reads them back as flows;
 * the catalog itself answers the one-shot reads of the player and the recommendation notifications.
 */
class GameCatalog private constructor(context: Context) {

    /** Games, categories and played sessions of each provider. */
    val repository = BraveFenRepository(BrameTiaManager(context))

    /** The stored game with this id, or null when the catalog does not list it. */
    suspend fun getGameInfo(gameId: String): InstantGameInfo? =
        repository.brameTiaSource.repository.dao.getSessionDetails(gameId, "brametia")

    /** Every stored game of the catalog, in no particular order. */
    suspend fun getGames(): List<InstantGameInfo> =
        repository.brameTiaSource.repository.dao.getGameSessions("brametia")

    /** Where the games come from; the only provider is BrameTia. */
    enum class BrameTiaSource {
        BRAMETIA
    }

    /** The screen orientation a game is played in: stored as 0, 1 and 2. */
    enum class GameSnackOrientation {
        PORTRAIT,
        LANDSCAPE,
        ANY
    }

    /**
     * Game genres. key is what the database stores for a category (a game's categories are kept
     * as their keys joined by commas), label the name the Explore screen shows.
     */
    enum class Category(@JvmField val key: String, @StringRes val label: Int) {
        ACTION("action", R.string.ig_category_action),
        ADVENTURE("adventure", R.string.ig_category_adventure),
        ARCADE("arcade", R.string.ig_category_arcade),
        BOARD("board", R.string.ig_category_board),
        CARDS("cards", R.string.ig_category_cards),
        CASUAL("casual", R.string.ig_category_casual),
        MUSIC("music", R.string.ig_category_music),
        PUZZLE("puzzle", R.string.ig_category_puzzle),
        RACING("racing", R.string.ig_category_racing),
        SIMULATION("simulation", R.string.ig_category_simulation),
        SPORTS("sports", R.string.ig_category_sports),
        STRATEGY("strategy", R.string.ig_category_strategy),
        TRIVIA("trivia", R.string.ig_category_trivia),
        WORD("word", R.string.ig_category_word),
        OTHER("other", R.string.ig_category_other);

        companion object {
            /** The name of the category in the user's language. */
            fun getLabel(context: Context, category: Category): String = context.getString(category.label)
        }
    }

    companion object {
        @Volatile
        private var instance: GameCatalog? = null

        /** The shared catalog; the first call builds it on the application context. */
        @JvmStatic
        fun getInstance(context: Context): GameCatalog = instance ?: synchronized(this) {
            instance ?: GameCatalog(context.applicationContext).also { instance = it }
        }
    }
}
