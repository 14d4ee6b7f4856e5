/*
 * A full-screen overlay that inflates a toolkit layout, themes its tabs, time and battery text,
 * and hosts a tabbed pager of games on top of the hosting activity. Construction builds a themed
 * context, collects the views into a binding, attaches the adapter and tab mediator, and places
 * the overlay container horizontally according to the display rotation. Attaching to a window
 * registers the time-tick and battery receivers, network callbacks and, where supported, a
 * cross-window blur listener, and detaching removes each of them. Time, battery and connectivity
 * updates change the UI only while the view is visible, and becoming visible refreshes time and
 * battery at once.
 */
package app.bradanex

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.binding.H5ToolkitBinding
import app.callbacks.DisplayUtils
import app.compat.ReceiverRegistrar
import app.gamemode.system.BuildFlags
import app.moments.ExploreGame
import overlay.coroutines.BlurUtils
import app.ui.handlers.BoolLogFormatter
import text.StringFormatter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.gamemode.R
import com.motorola.gamemode.common.BatteryIconView
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.bradanex.BradaNexActivity
import com.motorola.gamemode.ui.bradanex.ToolkitNoInternetView
import java.util.Calendar
import kotlin.math.roundToInt
import device.support.NetworkMonitor

/**
 * Toolkit View
 */
class H5ToolkitView(
    activity: BradaNexActivity,
    game: ExploreGame
) : ConstraintLayout(activity) {
    /**
     * Themed configuration context built in init; inflation, theme lookups, receivers, the adapter
     * and the network monitor all use it rather than the activity context.
     */
    lateinit var mContext: Context
    lateinit var binding: H5ToolkitBinding
        private set
    lateinit var mH5ToolkitAdapter: H5ToolkitAdapter
    /**
     * Read once during construction and used only to choose the container margin there, so a later
     * rotation does not move the container.
     */
    private var rotation = Surface.ROTATION_0
    private lateinit var mWindowManager: WindowManager
    /**
     * The same instance must be passed to both add and remove on the window manager for the
     * listener to be unregistered.
     */
    private val crossWindowBlurListener = BlurWindowConsumer(this)

    /**
     * Battery updates are posted through this handler so that they reach the views on the main
     * thread whatever thread calls updateBatteryLevel.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    private val batteryReceiver = BatteryLevelReceiver(this)
    private val timeTickReceiver = TimeTickReceiver(this)

    @JvmField
    var onToolkitCloseListener: (() -> Unit)? = null

    private lateinit var mGameData: ExploreGame

    private lateinit var mNetworkHelper: NetworkMonitor

    fun setOnToolkitCloseListener(listener: () -> Unit) {
        onToolkitCloseListener = listener
    }

    fun setGame(game: ExploreGame) {
        if (DebugFlags.DEBUG) Log.d(TAG, "setGame: game: $game")
        mGameData = game
    }

    /**
     * Resolves against AppMaterialTheme wrapped around the application context, so the activity
     * theme plays no part; with resolveRefs true, data holds the final color int for color
     * attributes. It reads mContext, so it may run only after init has assigned it.
     */
    fun resolveThemeColor(attr: Int): Int {
        // Resolve the attribute against the app theme
        val themeWrapper = ContextThemeWrapper(mContext.applicationContext, R.style.AppMaterialTheme)
        val typedValue = TypedValue()
        themeWrapper.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    init {
        mGameData = game

        // Take the UI mode from the application configuration
        val baseContext = context.applicationContext
        // The uiMode is copied from the application configuration so that day or night resources
        // follow the app setting rather than the activity.
        val configuration = context.resources.configuration
        configuration.uiMode = baseContext.resources.configuration.uiMode
        mContext = context.createConfigurationContext(configuration).apply {
            setTheme(R.style.AppMaterialTheme)
        }

        id = R.id.parent_cl

        rotation = DisplayUtils.getDisplay(context.applicationContext).rotation
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Inflation must come before the lookups below, which search this view's children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_h5_toolkit, this)

        // Throws with the resource name when a child is missing; the divider and the time-battery
        // row are looked up only to require that they exist.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val batteryIv = findRequiredView<BatteryIconView>(R.id.battery_iv)
        val batteryTv = findRequiredView<TextView>(R.id.battery_tv)
        val cancelView = findRequiredView<View>(R.id.cancel_view)
        findRequiredView<View>(R.id.divider_v)
        val noInternetView = findRequiredView<ToolkitNoInternetView>(R.id.no_internet_view)
        val overlayContainer = findRequiredView<ConstraintLayout>(R.id.overlay_container_cl)
        val tabLayout = findRequiredView<TabLayout>(R.id.tab_layout)
        findRequiredView<LinearLayout>(R.id.time_battery_ll)
        val timeTv = findRequiredView<TextView>(R.id.time_tv)
        val viewPager = findRequiredView<ViewPager2>(R.id.view_pager)

        binding = H5ToolkitBinding(
            batteryIv, batteryTv, cancelView, noInternetView, overlayContainer, tabLayout, timeTv, viewPager
        ).apply {
            // Apply theme colors
            val primaryColor = resolveThemeColor(R.attr.colorPrimary)
            val onSurfaceVariantColor = resolveThemeColor(R.attr.colorOnSurfaceVariant)
            val onSurfaceColor = resolveThemeColor(R.attr.colorOnSurface)
            tabLayout.apply {
                setSelectedTabIndicatorColor(primaryColor)
                // Set default text color; TabLayout builds the ColorStateList from the two colors
                setTabTextColors(onSurfaceVariantColor, primaryColor)
            }
            timeTv.setTextColor(onSurfaceColor)
            batteryTv.setTextColor(onSurfaceColor)
        }

        // Consume all touch events to prevent passing to BradaNex view
        setOnClickListener(LogClickListener())

        // The adapter receives the same game as this view, so setGame later updates only this
        // view's copy.
        mH5ToolkitAdapter = H5ToolkitAdapter(mContext).apply {
            mGameData = game
        }
        binding.viewPager.adapter = mH5ToolkitAdapter
        binding.tabLayout.let {
            // Attached after the pager adapter is set, because TabLayoutMediator requires the
            // ViewPager2 to have an adapter when it attaches.
            TabLayoutMediator(it, binding.viewPager, CallbackDispatcher(this)).attach()
        }

        val params = binding.overlayContainer.layoutParams as ConstraintLayout.LayoutParams
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("cutout: ", rotation))
        }
        // At ROTATION_90 the margin is the left cutout safe inset, or 0 without a cutout; at
        // ROTATION_270 it is the width-scaled 30dp dimen; otherwise the container is centered,
        // e.g. window width 1080 and container width 800 give (1080 - 800) / 2 = 140.
        val center: Int =
            when (rotation) {
                Surface.ROTATION_90 -> {
                    DisplayUtils.getDisplay(context.applicationContext).cutout?.safeInsetLeft ?: 0
                }

                Surface.ROTATION_270 -> {
                    BlurUtils.getWidthScaledDimen(context.applicationContext, R.dimen.margin_30dp)
                }

                else -> {
                    (DisplayUtils.getWindowSize(context.applicationContext).x - params.width) / 2
                }
            }
        params.marginStart = center
        binding.overlayContainer.layoutParams = params

        // Handle touch outside the toolkit view to dismiss it
        binding.cancelView.setOnTouchListener(TouchDismissListener(this))

        // Consume all touch events to prevent passing to BradaNex view
        binding.overlayContainer.setOnClickListener(LogClickListener())

        // When the network becomes available or is lost, these actions show or hide the pager.
        mNetworkHelper = NetworkMonitor(mContext).apply {
            availableCallback = PostShowAction(this@H5ToolkitView)
            lostCallback = PostHideAction(this@H5ToolkitView)
        }
    }

    /**
     * Get current time
     */
    private fun getCurrentTime(): String {
        return DateFormat.format(getTimeFormat(), Calendar.getInstance()).toString()
    }

    /**
     * Get the time format pattern
     */
    private fun getTimeFormat(): String {
        // A 24-hour setting shows a time such as 14:05; otherwise the same moment shows as 2:05
        // PM.
        return if (DateFormat.is24HourFormat(mContext)) "HH:mm" else "h:mm a"
    }

    override fun onAttachedToWindow() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onAttachedToWindow: ")
        super.onAttachedToWindow()
        // The same value 10 is passed to isTransportAvailable below, so the initial check and the
        // callbacks use the same argument.
        mNetworkHelper.registerCallback(10)
        ReceiverRegistrar.register(
            mContext,
            timeTickReceiver,
            IntentFilter(Intent.ACTION_TIME_TICK)
        )
        ReceiverRegistrar.register(
            mContext,
            batteryReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // Time and battery are filled in at once instead of waiting for the first tick or battery
        // broadcast.
        updateTime()
        ReceiverRegistrar.registerSticky(
            mContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), null
        )?.let { batteryIntent ->
            val level = batteryIntent.getIntExtra("level", -1).times(100).toFloat()
            val scale = batteryIntent.getIntExtra("scale", -1)
            level / scale
        }.let {
            updateBatteryLevel(it?.roundToInt() ?: 0)
        }

        // Sets the starting choice between the pager and the no-internet view from the current
        // connectivity.
        updateUiForInternet(mNetworkHelper.isTransportAvailable(10))
        // These are the same conditions that onDetachedFromWindow checks, so every add is matched
        // by a remove.
        if (BuildFlags.isAndroid15OrLater) {
            if (BlurUtils.supportBlurOnWindows(context)) {
                mWindowManager.addCrossWindowBlurEnabledListener(crossWindowBlurListener)
            }
        }
    }

    override fun onDetachedFromWindow() {
        if (DebugFlags.DEBUG) Log.d(TAG, "onDetachedFromWindow: ")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exceptions are swallowed so that network and blur cleanup still run.
        try {
            mContext.unregisterReceiver(timeTickReceiver)
        } catch (e: Exception) {
        }
        try {
            mContext.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
        mNetworkHelper.unregisterCallback()
        if (BuildFlags.isAndroid15OrLater) {
            if (BlurUtils.supportBlurOnWindows(context)) {
                mWindowManager.removeCrossWindowBlurEnabledListener(crossWindowBlurListener)
            }
        }
        super.onDetachedFromWindow()
    }

    /**
     * Update battery level
     */
    fun updateBatteryLevel(batteryLevel: Int) {
        // Updates that arrive while the view is hidden are dropped; setVisibility re-reads the
        // battery level when the view becomes visible again.
        if (visibility == VISIBLE) {
            mainHandler.post(ProgressUpdateRunnable(this, batteryLevel))
        }
    }

    /**
     * set games to suggested adapter
     */
    fun setSuggestedGames(list: List<ExploreGame>) {
        if (DebugFlags.DEBUG) Log.d(TAG, "setSuggestedGames: ")
        // Use simple update - no complex diffing
        mH5ToolkitAdapter.suggestedApps.clear()
        mH5ToolkitAdapter.suggestedApps.addAll(list)
    }

    /**
     * Set the visibility
     */
    override fun setVisibility(visibility: Int) {
        // The super call comes first so that the visibility checks inside updateTime and
        // updateBatteryLevel already see VISIBLE.
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            updateTime()
            // Same sticky battery read and level × 100 / scale percentage as in
            // onAttachedToWindow.
            ReceiverRegistrar.registerSticky(
                mContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), null
            )?.let { batteryIntent ->
                val level = batteryIntent.getIntExtra("level", -1).times(100).toFloat()
                val scale = batteryIntent.getIntExtra("scale", -1)
                level / scale
            }.let {
                updateBatteryLevel(it?.roundToInt() ?: 0)
            }
        }
    }

    /**
     * Time update
     */
    fun updateTime() {
        // While the view is hidden, the time text is left unchanged until the next call made while
        // it is visible.
        if (visibility == VISIBLE) binding.timeTv.text = getCurrentTime()
    }

    /**
     * Show the pages or the no-internet view depending on connectivity
     */
    fun updateUiForInternet(isConnected: Boolean) {
        if (DebugFlags.DEBUG) Log.d(TAG, BoolLogFormatter.format("updateUIOnInternet: connected: ", isConnected))
        // A connectivity change that arrives while the view is hidden is not applied to either
        // view here.
        if (visibility == VISIBLE) {
            binding.noInternetView.visibility = if (isConnected) View.GONE else View.VISIBLE
            binding.viewPager.visibility = if (isConnected) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmField val TAG = DebugFlags.getLogTag()
    }
}
