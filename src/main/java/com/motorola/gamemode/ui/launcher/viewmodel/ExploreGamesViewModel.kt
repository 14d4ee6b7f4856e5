package com.motorola.gamemode.ui.launcher.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.motorola.gamemode.GameModeApplication
import com.motorola.gamemode.common.DebugFlags
import kotlinx.coroutines.SupervisorJob
import app.moments.ExploreGame
import app.moments.GameItem
import catalog.GameCatalog
import app.bravefen.dao.InstantGameInfo
import app.bravefen.dao.InstantGamePlayedEntity
import app.bravefen.dao.InstantGameSessionEntity
import app.bravefen.dao.InstantGameWriter
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gamemode.launcher.flow.AllGamesLoader
import gamemode.launcher.flow.CategoriesLoader
import gamemode.launcher.flow.ExploreGamesLastPlayedCoroutine
import gamemode.launcher.flow.GameInfoLoader
import gamemode.launcher.flow.GamePlayedLoader
import gamemode.launcher.flow.UpdateGamePlayedCoroutine
import gamemode.launcher.flow.CategoryGamesCollector
import gamemode.launcher.flow.ExploreGamesCollector

/**
 * ExploreGamesViewModel loads the instant games shown on the explore screen
 * and records the sessions of played games.
 */
class ExploreGamesViewModel(application: GameModeApplication) : AndroidViewModel(application) {

    lateinit var braveFen: InstantGameWriter
    var lastRefreshTime: Long = 0
    lateinit var mGameSession: GameSession
    val featuredGames = MutableLiveData<List<ExploreGame>>()
    @JvmField val categoryGames = MutableLiveData<List<ExploreGame>>()
    val categories = MutableLiveData<List<GameCatalog.Category>>()
    val selectedGame = MutableLiveData<ExploreGame>()
    val sessionState = MutableLiveData<InstantGamePlayedEntity>()
    val recommendedGames = MutableLiveData<List<GameItem>>()

    @JvmField val selectedCategories: HashSet<GameCatalog.Category> = HashSet()

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Public access to game data via LiveData
    val selectedGameLive: LiveData<ExploreGame> = selectedGame
    val sessionStateLive: LiveData<InstantGamePlayedEntity> = sessionState
    val recommendedGamesLive: LiveData<List<GameItem>> = recommendedGames

    /**
     * Session data class to hold the current game session information
     */
    data class GameSession(
        val gameId: String,
        val provider: String,
        var startTime: Long = 0L,
        var endTime: Long = 0L
    )


    /**
     * Get the application context from the AndroidViewModel
     */
    fun getAppContext(): Context {
        return getApplication<GameModeApplication>().applicationContext
    }

    /**
     * Convert InstantGameInfo to ExploreGame for use in the UI
     */
    fun toExploreGameItem(info: InstantGameInfo): ExploreGame = info.run {
        // Map numeric orientation to enum
        val orientationEnum = when (orientation) {
            // Only 0 and 1 have their own orientation. Any other stored value becomes ANY.
            0 -> GameCatalog.GameSnackOrientation.PORTRAIT
            1 -> GameCatalog.GameSnackOrientation.LANDSCAPE
            else -> GameCatalog.GameSnackOrientation.ANY
        }
        @Suppress("UNCHECKED_CAST")
        ExploreGame(
            gameId,
            provider,
            rank,
            gameUrl,
            gameName,
            category as Set<GameCatalog.Category>,
            description,
            iconUrl,
            orientationEnum
        )
    }

    /**
     * Starts loading the featured games (every stored game, in rank order) into featuredGames and
     * the categories of the stored games into categories; both follow the stored catalog.
     */
    fun loadFeaturedGames() {
        viewModelScope.launch {
            loadAllGames()
        }
        viewModelScope.launch {
            CategoriesLoader(this@ExploreGamesViewModel).load()
        }
    }

    /** The games of every category: the featured games. */
    fun getAllGames(): LiveData<List<ExploreGame>> = featuredGames

    /** Starts following the last played games into recommendedGames. */
    fun loadRecommendedGames() {
        ExploreGamesLastPlayedCoroutine(this).start()
    }

    /** Loads the stored game with this id into selectedGame. */
    fun selectGameById(gameId: String) {
        viewModelScope.launch {
            GameInfoLoader(this@ExploreGamesViewModel, gameId).load()
        }
    }

    /** Loads what is stored of the game's last session (last played time, toolkit position). */
    fun startGamePlayedSession(gameId: String) {
        viewModelScope.launch {
            GamePlayedLoader(this@ExploreGamesViewModel, gameId).load()
        }
    }

    /** Stores the game's session state; runs in scope so it outlives the screen. */
    fun updateGamePlayed(entity: InstantGamePlayedEntity) {
        scope.launch {
            UpdateGamePlayedCoroutine(this@ExploreGamesViewModel, entity).run()
        }
    }

    /**
     * Get games for a specific category
     */
    fun getGamesForCategory(newCategories: Collection<GameCatalog.Category>): LiveData<List<ExploreGame>> {
        viewModelScope.launch(Dispatchers.Default) {
            getBraveFenFrom(
                ArrayList(newCategories),
                arrayListOf()
            )
        }
        // The LiveData is returned at once and is filled later by the launched load.
        return categoryGames
    }

    suspend fun getBraveFenFrom(
        newCategories: ArrayList<GameCatalog.Category>,
        list: ArrayList<ExploreGame>
    ) {
        // An empty list returns without posting anything, so categoryGames keeps its previous
        // value.
        if (newCategories.size == 0) {
            return
        }
        // Only the first category is fetched here. The full category list and the accumulated
        // games are handed to the collector.
        val category: GameCatalog.Category = newCategories[0]
        val gameCatalog = GameCatalog.getInstance(getAppContext())
        val provider = GameCatalog.BrameTiaSource.BRAMETIA
        gameCatalog.repository.getBraveFenFrom(provider, category)
            .collect(CategoryGamesCollector(ExploreGamesCollector<Any>(list, newCategories, category, this), this))
    }

    /**
     * Loads the games for the featured list
     */
    private suspend fun loadAllGames() {
        AllGamesLoader(this).load()
    }

    /**
     * End current game session and record it
     */
    fun endGameSession() {
        // If no session was ever started, nothing is recorded.
        if (!::mGameSession.isInitialized) {
            return
        }
        // The session stays assigned after this call. Calling again records another entry with the
        // same start time and a later end.
        mGameSession.endTime = System.currentTimeMillis()
        val session = mGameSession

        // Calculate duration in milliseconds and convert to seconds
        val durationMs = session.endTime - session.startTime
        // Integer division truncates, so 2999 ms is stored as 2 seconds.
        val durationSeconds = durationMs / 1000

        val sessionEntity = InstantGameSessionEntity(
            0,
            session.gameId,
            session.provider,
            session.startTime,
            durationSeconds
        )

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "endGameSession: $sessionEntity")
        }

        // The write runs in scope, which is separate from viewModelScope. Clearing the ViewModel
        // cancels viewModelScope but not this write.
        scope.launch {
            braveFen.write(sessionEntity)
        }
    }

    companion object {
        val TAG = DebugFlags.LogTags.getLogTag()
    }
}
