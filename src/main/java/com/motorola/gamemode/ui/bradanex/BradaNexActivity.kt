/*
 * Hosts a full-screen WebView that plays an H5 game chosen by id, and keeps the game's played
 * session and a draggable toolkit button in step with it. The id comes from the launch intent,
 * from a saved-state bundle after recreation, or from a new intent. loadGame asks
 * ExploreGamesViewModel to select the game and start a session, then observes its live data.
 * Through that, mapGameData loads the URL and sets orientation, while updateGameData copies
 * session times into gameSession. A time-tick receiver and onPause both call saveLastPlayedTime,
 * which writes the current or last-refresh time back through the view model. The base context is
 * rebuilt with fixed font settings and a density scaled by MKVersionHelper.getRatio before any
 * resources are read.
 */
package com.motorola.gamemode.ui.bradanex

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_90
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WebViewBinding
import app.gamemode.system.BuildFlags
import app.callbacks.DisplayUtils
import app.bravefen.dao.InstantGamePlayedEntity
import app.moments.ExploreGame
import app.bradanex.BaseInjectedActivity
import app.bradanex.H5ToolkitView
import app.bradanex.H5WebViewClient
import app.bradanex.ToolkitTouchListener
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import app.firstlaunch.GameModePrefs
import util.MKVersionHelper
import app.stats.H5GameStats
import app.stats.StatsAttribute
import gamemode.window.SecureFlagHelper

@AndroidEntryPoint
class BradaNexActivity : BaseInjectedActivity() {

    @Inject
    lateinit var mGMPreferenceManager: GameModePrefs

    @Inject
    lateinit var mH5GameStats: H5GameStats

    lateinit var binding: WebViewBinding

    /**
     * Set by mapGameData once the selected game arrives and null until then;
     * onConfigurationChanged, saveLastPlayedTime and onSaveInstanceState return early while it is
     * null.
     */
    @JvmField var mGameData: ExploreGame? = null

    /**
     * Display rotation cached by mapGameData and onConfigurationChanged; setToolkitPosition reads
     * it to choose portrait or landscape coordinates, so it must be refreshed before that call.
     */
    @JvmField var rotation: Int = 0

    @JvmField var spareInt: Int = 0

    @JvmField var spareCounter: Int = 0

    /**
     * Tri-state flag that mapGameData resets to null; only true makes saveLastPlayedTime store
     * viewModel.lastRefreshTime instead of the current time.
     */
    @JvmField var configChanged: Boolean? = null

    /**
     * When set and attached to a window, closeToolkit removes it from the window manager and
     * clears the reference; otherwise it is left as is.
     */
    @JvmField var toolkitView: H5ToolkitView? = null

    val viewModel: ExploreGamesViewModel by viewModels()

    /**
     * Mutable copy of the current session, starting with empty ids, a time of -1 and point (-1,
     * -1); updateGameData overwrites its id, provider and time, and saveLastPlayedTime persists it
     * only when gameId equals mGameData.id.
     */
    private val gameSession = InstantGamePlayedEntity("", "", -1L, Point(-1, -1))

    /**
     * ACTION_TIME_TICK arrives once a minute while registered, so the last-played time is saved
     * about every minute of play; registered in onCreate, unregistered in onDestroy.
     */
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_TIME_TICK == intent?.action) {
                saveLastPlayedTime()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val toolkitTouchListener = ToolkitTouchListener(this)

    /**
     * Replaces the base context before any resource is used, so the whole activity lays out with
     * the metrics set here rather than the user's display settings.
     */
    override fun attachBaseContext(
        newBase: Context
    ) {
        // A window context supplies a configuration for an application window, which is then
        // edited below.
        val emulated = newBase.createWindowContext(
            /* type = */ WindowManager.LayoutParams.TYPE_APPLICATION,
            /* options = */ null
        )
        val configuration = emulated.resources.configuration
        // Weight adjustment 0 and scale 1.0 override any user bold-text or font-size setting for
        // this activity.
        configuration.fontWeightAdjustment = /* normal: */ 0x00000000

        configuration.fontScale = /* normal: */ 1.0f

        // Initial density of the default display, read through the hidden window manager service
        var densityDpi = 0
        try {
            val windowManagerService = Class.forName("android.view.WindowManagerGlobal")
                .getMethod("getWindowManagerService")
                .invoke(null)
            densityDpi = Class.forName("android.view.IWindowManager")
                .getMethod("getInitialDisplayDensity", Int::class.javaPrimitiveType)
                .invoke(windowManagerService, 0) as Int
        } catch (e: Throwable) {
            // Failures meaning the API is absent or cannot be called are only logged, leaving
            // densityDpi at 0; any other Throwable is rethrown.
            when (e) {
                is ClassNotFoundException, is LinkageError, is NoSuchMethodException ->
                    Log.e(SecureFlagHelper.TAG, "Unable to initialize class")
                is IllegalAccessException, is IllegalArgumentException, is InvocationTargetException ->
                    Log.e(SecureFlagHelper.TAG, "Unable to invoke method getDefaultDisplayDensity")
                else -> throw e
            }
        }
        configuration.densityDpi = densityDpi

        // scaledDensity is read from the edited configuration first, because setToDefaults below
        // resets every display metric.
        val configurationContext = emulated.createConfigurationContext(configuration)
        val scaledDensity = configurationContext.resources.displayMetrics.scaledDensity

        // Density is reset to the DisplayMetrics default and then multiplied by the ratio
        // MKVersionHelper.getRatio returns for 412f; scaledDensity is restored so text size still
        // follows the edited configuration.
        configurationContext.resources.displayMetrics.setToDefaults()
        configurationContext.resources.displayMetrics.scaledDensity = scaledDensity
        configurationContext.resources.displayMetrics.density *=
            MKVersionHelper.getRatio(
                configurationContext,
                412f
            )

        // Only the rebuilt context is passed up, so every resource lookup in the activity sees
        // these metrics.
        super.attachBaseContext(configurationContext)
    }

    /**
     * Without a loaded game nothing is moved; otherwise the toolkit overlay is closed and the
     * button repositioned for the new rotation, which must be read before setToolkitPosition.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (DEBUG) Log.d(TAG, "onConfigurationChanged: ")
        super.onConfigurationChanged(newConfig)
        if (mGameData == null) return
        closeToolkit()
        rotation = DisplayUtils.getDefaultDisplay(applicationContext).rotation

        setToolkitPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must exist before the WebView setup and any observer callback, since mapGameData
        // and setToolkitPosition use it.
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Let the content draw behind the system bars
        window.setDecorFitsSystemWindows(false)

        val insetsController = window?.insetsController
        // System bars are hidden and reappear only briefly on a swipe, giving the game the full
        // screen.
        insetsController?.hide(WindowInsets.Type.systemBars())

        insetsController?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        if (DEBUG) Log.d(TAG, "setupWebView: ")
        val webClient = H5WebViewClient(this)

        // Third-party cookies are allowed on this WebView so game pages can use cookies from other
        // origins.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.run {
            webViewClient = webClient
            setSoundEffectsEnabled(true)
            settings.run {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setGeolocationEnabled(true)
                databaseEnabled = true
                loadsImagesAutomatically = true
            }
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
            }
            // Alpha 1 out of 255 makes the background almost fully transparent.
            setBackgroundColor(Color.argb(1, 0, 0, 0))

            settings.run {
                domStorageEnabled = true
                databaseEnabled = true
                // Cached resources are used even when expired, and the network only when nothing
                // is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }

            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            settings.apply {
                useWideViewPort = true
                // Media may start without a tap, so game audio can play at once.
                mediaPlaybackRequiresUserGesture = false
            }
        }

        // After recreation the id saved by onSaveInstanceState takes precedence over the intent;
        // the launch counter is incremented only on a fresh start, so recreation is not counted as
        // a new launch.
        if (savedInstanceState != null) {
            val gameId = savedInstanceState.getString(GAME_ID_FROM_CONFIG)
            if (DEBUG) Log.d(TAG, "saveInstance: $gameId")
            if (!gameId.isNullOrEmpty()) {
                loadGame(gameId)
            } else {
                launchGameFromIntent()
            }
        } else {
            launchGameFromIntent()
            mH5GameStats.incrementCount(
                StatsAttribute.H5_GAMES_LAUNCH
            )
        }

        // onDestroy unregisters this receiver, so the register and unregister calls must stay
        // paired.
        val filter = IntentFilter(Intent.ACTION_TIME_TICK)
        ContextCompat.registerReceiver(this, timeTickReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * A missing or empty id loads nothing and only logs in debug; a recommendation click is
     * recorded only when an id is present.
     */
    private fun launchGameFromIntent() {
        if (DEBUG) Log.d(TAG, "launchGameFromIntent: ")
        val gameId = intent.getStringExtra(KEY_GAME_ID)
        if (gameId.isNullOrEmpty()) {
            if (DEBUG) Log.d(TAG, "gameId empty:")
        } else {
            if (DEBUG) Log.d(TAG, "gameId: $gameId")
            loadGame(gameId)
            if (intent.getBooleanExtra(KEY_GAME_RECOMMENDATION_CLICKED, false)) {
                mH5GameStats.update(StatsAttribute.RECOMMENDATION_CLICK, Triple(2, 0, 1))
            }
        }
    }

    /**
     * Each call adds new observers with this activity as owner, which is why onNewIntent calls it
     * only when selectedGameLive has no observer yet.
     */
    private fun loadGame(gameId: String) {
        viewModel.selectGameById(gameId)
        // The catalog's games, which the mini toolkit's Games tab suggests from (getAllGames).
        viewModel.loadFeaturedGames()
        viewModel.startGamePlayedSession(gameId)
        viewModel.sessionStateLive.observe(this, ::updateGameData)
        viewModel.selectedGameLive.observe(this, ::mapGameData)
    }

    /**
     * Records the session time as viewModel.lastRefreshTime, which saveLastPlayedTime uses when
     * configChanged is true, then places the toolkit button.
     */
    private fun updateGameData(game: InstantGamePlayedEntity) {
        if (DEBUG) Log.d(TAG, "updateGameData: ${game.gameId}")
        gameSession.gameId = game.gameId
        gameSession.provider = game.provider
        gameSession.lastPlayedTime = game.lastPlayedTime
        viewModel.lastRefreshTime = game.lastPlayedTime

        setToolkitPosition()
    }

    /**
     * Runs each time selectedGameLive emits: stores the game, clears configChanged, sets
     * orientation, loads the URL and starts a new view-model GameSession stamped with the current
     * time.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun mapGameData(
        game: ExploreGame
    ) {
        if (DEBUG) Log.d(TAG, "updateGameData: ${game.id}")
        configChanged = null
        mGameData = game
        with(game) {
            if (DEBUG) Log.d(TAG, "loadUrl: $url")
            // First orientation entry is portrait, the second landscape
            requestedOrientation = when (game.orientation.ordinal) {
                0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            binding.webView.loadUrl(game.url)
            viewModel.mGameSession = ExploreGamesViewModel.GameSession(id, "brametia")
            viewModel.mGameSession.startTime = System.currentTimeMillis()
            if (DEBUG) Log.d(ExploreGamesViewModel.TAG, "startGameSession: ${viewModel.mGameSession}")
        }

        rotation = DisplayUtils.getDefaultDisplay(applicationContext).rotation
        if (DEBUG) Log.d(GameModePrefs.TAG, " isThirdNotification:")
        // Until third_notification_time is true in preferences, each loaded game stamps
        // last_played_time with the current time.
        if (!mGMPreferenceManager.getSharedPreferences().getBoolean("third_notification_time", false)) {
            val currentTimeMillis = System.currentTimeMillis()
            if (DEBUG) Log.d(GameModePrefs.TAG, "setLastH5PlayedTime = $currentTimeMillis")
            mGMPreferenceManager.getSharedPreferences().edit().putLong("last_played_time", currentTimeMillis).apply()
        }

        binding.imageView.setOnTouchListener(toolkitTouchListener)

        if (DEBUG) Log.d(TAG, "setUpToolkitPos: ")
        // Only at 90 degrees is the button pushed right of the cutout's left bounding rectangle;
        // with no cutout the margin becomes 0.
        if (rotation == ROTATION_90) {
            val params = (binding.imageView.layoutParams as ConstraintLayout.LayoutParams)
            params.marginStart =
                DisplayUtils.getDefaultDisplay(applicationContext).cutout?.boundingRectLeft?.right
                    ?: 0
            binding.imageView.layoutParams = params
        }
    }

    /**
     * Saved coordinates are used only when both differ from -1, the default for a missing key, so
     * a stored -1 on either axis also falls back to defaults; portrait keys are read at 0 and 180
     * degrees, landscape keys otherwise.
     */
    private fun setToolkitPosition() {
        if (DEBUG) Log.d(TAG, "updateUI: ")
        val reverse = rotation == ROTATION_0 || rotation == ROTATION_180
        val position = if (reverse) {
            val x = mGMPreferenceManager.getSharedPreferences().getFloat("h5_toolkit_position_portrait_x", -1f)
            val y = mGMPreferenceManager.getSharedPreferences().getFloat("h5_toolkit_position_portrait_y", -1f)
            if (DEBUG) Log.d(GameModePrefs.TAG, "getH5ToolkitPositionPortrait: x: $x, y: $y")
            Pair(x, y)
        } else {
            val x = mGMPreferenceManager.getSharedPreferences().getFloat("h5_toolkit_position_landscape_x", -1f)
            val y = mGMPreferenceManager.getSharedPreferences().getFloat("h5_toolkit_position_landscape_y", -1f)
            if (DEBUG) Log.d(GameModePrefs.TAG, "getH5ToolkitPositionLandscape: x: $x, y: $y")
            Pair(x, y)
        }
        if (position.first != -1f && position.second != -1f) {
            binding.imageView.x = position.first
            binding.imageView.y = position.second
            return
        }

        if (DEBUG) Log.d(TAG, "setToolkitDefaultParams: ")
        // Example: in a 1080x2400 window the button goes to y 1200 at 0 or 180 degrees and to y
        // 800 at 90 degrees, where x is the left safe inset; when deviceName matches the checked
        // name, x is 60 at 90 degrees and for all other rotations.
        val windowSize = DisplayUtils.getWindowSize(this)

        val smith = BuildFlags.deviceName == "smith"
        var toolkitX = 0
        val toolkitY = when (rotation) {
            ROTATION_0 -> windowSize.y / 2
            ROTATION_90 -> {
                toolkitX = if (smith) 60 else getSafeInset()
                windowSize.y / 3
            }
            ROTATION_180 -> windowSize.y / 2
            else -> {
                SystemUtils.SystemHelper.getNavigationMode(this)
                if (smith) toolkitX = 60
                windowSize.y / 3
            }
        }

        binding.imageView.x = toolkitX.toFloat()
        binding.imageView.y = toolkitY.toFloat()
    }

    /**
     * Returns 0 when DisplayUtils says to ignore the cutout or the display has none; otherwise the
     * top, left, bottom or right inset for rotation 0, 90, 180 or any other value.
     */
    private fun getSafeInset(): Int {
        if (DEBUG) Log.d(TAG, "getSafeInset")
        if (DisplayUtils.shouldIgnoreCutout(this)) return 0
        val display = DisplayUtils.getDefaultDisplay(this)
        val cutout = display.cutout
        return when (display.rotation) {
            ROTATION_0 -> cutout?.safeInsetTop
            ROTATION_90 -> cutout?.safeInsetLeft
            ROTATION_180 -> cutout?.safeInsetBottom
            else -> cutout?.safeInsetRight
        } ?: 0
    }

    /**
     * Writes nothing until a game is loaded and the observed session belongs to that game, so a
     * session still holding a previous game's id is not updated.
     */
    fun saveLastPlayedTime(
    ) {
        val gameData = mGameData ?: return
        if (DEBUG) Log.d(TAG, "saveLastPlayedTime: ${gameData.title} error: ${configChanged}")
        if (gameSession.gameId == gameData.id) {
            with(gameSession) {
                lastPlayedTime =
                    if (configChanged == true) {
                        viewModel.lastRefreshTime
                    } else {
                        System.currentTimeMillis()
                    }
                viewModel.updateGamePlayed(this)
            }
        }
    }

    /**
     * Works with no overlay as well: the image button is made visible in every case, so the
     * floating button returns whenever the overlay closes.
     */
    fun closeToolkit() {
        if (DEBUG) Log.d(TAG, "closeToolkit:")
        toolkitView?.run {
            if (isAttachedToWindow) {
                getWindowManager().removeView(this)
                toolkitView = null
            }
        }
        binding.imageView.visibility = View.VISIBLE
    }

    /**
     * The current session ends before switching; if observers already exist, only the selection
     * and a new session are requested and the existing observers deliver the game, and an empty id
     * just ends the session.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val gameId = intent.getStringExtra(KEY_GAME_ID)
        closeToolkit()
        viewModel.endGameSession()
        if (!gameId.isNullOrEmpty()) {
            if (DEBUG) Log.d(TAG, "onNewIntent: $gameId")
            if (!viewModel.selectedGameLive.hasObservers()) {
                loadGame(gameId)
                return
            }
            viewModel.selectGameById(gameId)
            viewModel.startGamePlayedSession(gameId)
        }
    }

    /**
     * The session ends only when not changing configurations; during a configuration change the
     * view model outlives the activity and the session continues.
     */
    override fun onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy: ")
        binding.webView.destroy()
        if (!isChangingConfigurations) {
            viewModel.endGameSession()
        }
        unregisterReceiver(timeTickReceiver)
        super.onDestroy()
    }

    /**
     * Each time the activity leaves the foreground the overlay closes and the played time is
     * saved.
     */
    override fun onPause() {
        closeToolkit()
        saveLastPlayedTime()
        super.onPause()
    }

    /**
     * Only the game id is saved, which onCreate then reloads through loadGame instead of reading
     * the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mGameData ?: return
        if (DEBUG) Log.d(TAG, "onSaveInstanceState: ${mGameData!!.id}")
        outState.putString(GAME_ID_FROM_CONFIG, mGameData!!.id)
    }

    companion object {
        @JvmField val TAG: String = DebugFlags.getLogTag()
        private val DEBUG: Boolean = DebugFlags.DEBUG
        /**
         * Intent extra keys read in onCreate and onNewIntent; GAME_ID_FROM_CONFIG keys the
         * saved-state bundle.
         */
        private const val KEY_GAME_ID = "game_id"
        private const val KEY_GAME_RECOMMENDATION_CLICKED = "game_recommendation_clicked"
        private const val GAME_ID_FROM_CONFIG = "game_id_from_config_change"
    }
}
