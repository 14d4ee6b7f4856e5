/*
 * Runs the in-game overlays as a started, unbound service. onStartCommand dispatches on the intent
 * action: one action stores the game package and builds the overlays, one shows or removes them,
 * one posts an overlay-permission notification, and any other action stops the service.
 * initiateOverlays wires the toolbar, tiles, settings, moments and virtual-button controllers and
 * shows them; cleanup and removeAllViews take them down again. A rotation change or a
 * navigation-mode setting change leads to cleanup followed by initiateOverlays. onCreate registers
 * receivers, listeners and observers that onDestroy removes, and both methods share the rotation,
 * gamePackageName, mainHandler and blur state.
 */
package com.motorola.gamemode.overlay

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.ContentObserver
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Surface
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import app.gamemode.system.BuildFlags
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.DebugFlags.DEBUG
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.common.NotificationHelper
import com.motorola.gamemode.common.NotificationUtils
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SystemUtils
import app.gamemode.GameModeDetector
import gamelist.GameScope
import app.callbacks.DisplayUtils
import features.FeatureManager
import overlay.coroutines.InjectableService
import overlay.coroutines.OverlayManager
import com.motorola.gamemode.overlay.OverlayManager as BlurController
import overlay.coroutines.FreeformPrefListener
import overlay.coroutines.ToastCoroutine
import overlay.coroutines.instantiateVirtualButtonsCoroutine
import overlay.coroutines.VirtualButtonController
import app.firstlaunch.GameModePrefs
import app.compat.ReceiverRegistrar

import javax.inject.Inject

import kotlinx.coroutines.launch

@SuppressLint("UseCompatLoadingForDrawables")
class OverlayService : InjectableService(), LifecycleOwner {

    /**
     * Injected tiles controller; initiateOverlays hands it to the toolbar and attaches its event
     * listener, and removeAllViews tears it down.
     */
    @Inject
    lateinit var sidebarTilesManager: ToolkitOverlayController

    @Inject
    lateinit var sidebarIconManager: OverlayToolbarManager

    /**
     * Injected controller for the trigger buttons; it is used only on devices below Android 13,
     * and removeAllViews detaches its buttons through its own handler.
     */
    @Inject
    lateinit var virtualTriggerManager: VirtualButtonController

    @Inject
    lateinit var overlayManager: OverlayManager

    @Inject
    lateinit var preferenceManager: GameModePrefs

    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service is alive.
     */
    var blurController: BlurController? = null

    // The cross-window blur listener registered in onCreate, kept so onDestroy removes that one.
    var blurEnabledListener: java.util.function.Consumer<Boolean>? = null

    /**
     * Assigned in onCreate; reading lifecycle before that throws, because the getter returns this
     * lateinit field.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Kept so onDestroy can unregister the same observer instance that onCreate registered.
     */
    var navigationModeObserver: NavigationModeObserver? = null
    /**
     * Display rotation recorded by the last initiateOverlays or show-buttons broadcast;
     * handleRotationChange rebuilds only when the current rotation differs from it.
     */
    var rotation = 0
    /**
     * Created in onStartCommand, so a navigation-mode change seen before the first start command
     * posts nothing.
     */
    var mainHandler: Handler? = null

    @Inject
    lateinit var odfLogger: OdfLogger
    /**
     * Set only by the start-game-tool action; while it is null or blank, initiateOverlays returns
     * before touching any overlay.
     */
    var gamePackageName: String? = null
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Registered on the shared preferences in onCreate and unregistered in onDestroy with the same
     * instance.
     */
    val preferenceChangeListener = FreeformPrefListener(this)

    /**
     * Registered only below Android 13. On the show-buttons action it records the current rotation
     * and shows the virtual buttons only in landscape on a waterfall display. For example,
     * ROTATION_90 gives isPortrait false, so the buttons appear; ROTATION_180 counts as portrait
     * and nothing is shown.
     */
    private val virtualButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.android.ACTION_SHOW_VIRTUALBUTTONS" -> {
                    if (DEBUG) Log.d(TAG, "ACTION_SHOW_VIRTUALBUTTONS: ")
                    val display = DisplayUtils.getDefaultDisplay(context!!)
                    rotation = display.rotation
                    val isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180

                    if (featureManager.hasWaterfallDisplay() && !isPortrait) {
                        virtualTriggerManager.showVirtualButtons()
                    }
                }
            }
        }
    }

    /**
     * Listens for configuration-change broadcasts and defers to handleRotationChange, which
     * ignores any change that leaves the rotation the same.
     */
    private val configChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    if (DEBUG) Log.d(TAG, "onReceive: screen orientation changed gameMode: ${preferenceManager.isInGameMode}")
                    handleRotationChange()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun cleanup() {
        if (DEBUG) Log.d(TAG, "cleanup: ")
        sidebarIconManager.cleanup()
        removeAllViews()
    }

    /**
     * Works only in game mode. It compares the live rotation with the stored one; for example,
     * stored ROTATION_0 against current ROTATION_90 logs the change, tears down the overlays and
     * rebuilds them, and initiateOverlays then stores ROTATION_90. A configuration change that
     * keeps the same rotation does nothing.
     */
    fun handleRotationChange() {
        if (preferenceManager.isInGameMode) {
            val currentRotation = DisplayUtils.getDefaultDisplay(applicationContext).rotation
            if (currentRotation != rotation) {
                if (DEBUG) Log.d(TAG,
                    "screen orientation changed gameMode: ${preferenceManager.isInGameMode}"
                )
                odfLogger.e(
                    OdfLogger.FeatureType.CONFIGURATION,
                    "Game orientation changed to $currentRotation"
                )
                cleanup()
                initiateOverlays()
            }
        }
    }

    /**
     * Constant true, so the observer below posts a rebuild whenever the navigation mode reads as
     * anything but 0, the value the code treats as button navigation.
     */
    val overlaysEnabled = true

    /**
     * Has no handler of its own; the rebuild is posted to mainHandler so cleanup and
     * initiateOverlays run on the main looper rather than on the thread that delivered the change.
     */
    inner class NavigationModeObserver : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            val isButtonNavigation = SystemUtils.SystemHelper.getNavigationMode(applicationContext) == 0
            if (overlaysEnabled != isButtonNavigation) {
                mainHandler?.post {
                    cleanup()
                    initiateOverlays()
                }
            }
        }
    }

    /**
     * Records the rotation before the package check, so it is updated even when the call returns
     * early. It then fills the toolbar's window manager, package, handler, rotation and navigation
     * fields before instantiateToolbar and addToolbarView, which run only if the toolkit is
     * visible; otherwise only the toast coroutine is launched. Listeners are attached after that,
     * and below Android 13 the trigger buttons are prepared as well. A repeated call rebuilds the
     * overlays with the same package.
     */
    fun initiateOverlays() {
        val display = DisplayUtils.getDefaultDisplay(applicationContext)
        rotation = display.rotation
        if (gamePackageName.isNullOrBlank()) {
            Log.e(TAG, "Package=$gamePackageName is null or blank")
            return
        }
        if (DEBUG) Log.d(TAG, "initiateOverlays; packageName=$gamePackageName")

        // Set up the sidebar toolbar for the game
        val toolbar = sidebarIconManager
        val toolbarPackage = gamePackageName
        val tilesManager = sidebarTilesManager
        val triggerManager = virtualTriggerManager
        if (DEBUG) Log.d(toolbar.tag, "initiateToolbar ")
        toolbar.isToolbarInitiated = true
        toolbar.sidebarTilesManager = tilesManager
        toolbar.virtualTriggerManager = triggerManager
        val toolbarContext = toolbar.context
        toolbar.mWindowManager = toolbarContext.getSystemService(WINDOW_SERVICE) as WindowManager
        toolbar.mPackageName = toolbarPackage
        toolbar.mHandler = Handler(toolbarContext.mainLooper)
        if (toolbar.mWindowManager != null) {
            toolbar.mRotation = DisplayUtils.getDefaultDisplay(toolbarContext).rotation
            toolbar.isButtonNavigation = SystemUtils.SystemHelper.getNavigationMode(toolbarContext) == 0
            toolbar.isSmithDevice = BuildFlags.deviceName == "smith"
            toolbar.isSidebarOpen = false
            val toolbarType = toolbar.preferenceManager.getGameTool().name
            toolbar.odfLogger.e(OdfLogger.FeatureType.TOOLKIT, "Type: $toolbarType")
            if (toolbar.preferenceManager.isToolkitVisible()) {
                // Accessing the lateinit manager fails fast when it was not injected
                toolbar.activityDetectionManager
                // Uses observeForever, which is tied to no lifecycle, so this observer stays
                // registered until it is removed explicitly.
                GameModeDetector.G_OBSERVER.observeForever(toolbar.mActivityObserver)
                toolbar.instantiateToolbar()
                toolbar.addToolbarView()
            } else {
                toolbar.mToastDisplayMode = toolbar.preferenceManager.getToastOption()
                if (DEBUG) Log.d(toolbar.tag, "showToastWithoutToolkit")
                GameScope.scope.launch {
                    toolbar.ToastCoroutine()
                }
            }
            // Connects each toolbar sub-manager to a listener built around the toolbar; the
            // moments panel is wired only where moments are supported.
            val editManager = toolbar.sidebarEditManager
            val editListener = LaunchModeHandler(toolbar)
            if (DEBUG) Log.d(SidebarEditManager.TAG, "setOnEventListener")
            editManager.launchCallback = editListener
            val toolbarTilesManager = toolbar.sidebarTilesManager
            val tilesListener = TilesEventListener(toolbar)
            if (DEBUG) Log.d(ToolkitOverlayController.TAG, "setOnEventListener")
            toolbarTilesManager.onEventListener = tilesListener
            val settingsManager = toolbar.sidebarSettingsManager
            val settingsListener = SidebarLaunchListener(toolbar)
            if (DEBUG) Log.d(settingsManager.logTag, "setOnEventListener")
            settingsManager.settingsCallback = settingsListener
            if (ViewUtils.isMomentsSupported(toolbarContext)) {
                val momentsManager = toolbar.momentsScreenManager
                val momentsListener = MomentsScreenLaunchListener(toolbar, toolbarPackage)
                if (DEBUG) Log.d(MomentsOverlay.tag, "setOnEventListener")
                momentsManager.panel = momentsListener
            }
        }

        // Trigger buttons exist only below Android 13. The controller always gets a context for
        // display 0. The coroutine starts only in landscape on a waterfall display, matching the
        // rule in virtualButtonReceiver.
        if (!BuildFlags.isAndroid13OrLater) {
            val isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
            val controller = virtualTriggerManager
            val buttonsPackage = gamePackageName
            val controllerContext = controller.appContext
            val displayManager = controllerContext.getSystemService(DISPLAY_SERVICE) as DisplayManager
            val defaultDisplay = displayManager.getDisplay(0)
            val displayContext = if (defaultDisplay != null) {
                if (DEBUG) Log.d(DisplayUtils.TAG, "getDisplayContext: 0")
                controllerContext.applicationContext.createDisplayContext(defaultDisplay)
            } else {
                if (DEBUG) Log.d(DisplayUtils.TAG, "getDisplayContext: 0 null using default")
                val fallbackDisplay = displayManager.getDisplay(0)
                controllerContext.applicationContext.createDisplayContext(fallbackDisplay)
            }
            controller.viewContext = displayContext
            if (controller.featureManager.hasWaterfallDisplay() && !isPortrait) {
                if (DEBUG) Log.d(VirtualButtonController.TAG, "instantiateVirtualButtons: ")
                // buttonsPackage is a local copy of the nullable field, so the null check lets it
                // pass to the coroutine as a non-null value.
                if (buttonsPackage != null) {
                    GameScope.scope.launch {
                        controller.instantiateVirtualButtonsCoroutine(buttonsPackage)
                    }
                }
            }
        }
    }

    /**
     * The two detach calls are posted to the controller's handler, so they run later on its
     * looper, after the tiles teardown and toolbar removal below, which run at once. If that
     * handler is null, the trigger buttons are not detached.
     */
    fun removeAllViews() {
        if (DEBUG) Log.d(TAG, "removeAllViews: ")
        val controller = virtualTriggerManager
        if (DEBUG) Log.d(VirtualButtonController.TAG, "removeTriggerButtons: ")
        val handler = controller.mainHandler
        handler?.post { controller.detachTriggerButtons() }
        if (DEBUG) Log.d(VirtualButtonController.TAG, "removeEdgeTriggerButtons: ")
        handler?.post { controller.detachEdgeTriggerButtons() }
        sidebarTilesManager.tearDown()
        sidebarIconManager.removeAllViews()
    }

    /**
     * Start-only service: returning null refuses any bind.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A second path into the rotation check besides configChangeReceiver; because the check
     * compares against the stored rotation, a change that reaches both paths rebuilds only once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleRotationChange()
    }

    /**
     * Registers the configuration receiver, and below Android 13 the show-buttons receiver plus an
     * immediate show-buttons broadcast. It then registers the preference and navigation listeners
     * and creates the lifecycle in CREATED state. Finally it attaches a cross-window blur listener
     * that forwards each enabled or disabled change to BlurController.notifyBlurChanged.
     */
    override fun onCreate() {
        super.onCreate()
        if (DEBUG) Log.d(TAG, "onCreate")

        if (DEBUG) Log.d(TAG, "startForegroundService: ")
        ReceiverRegistrar.register(this, configChangeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        })

        if (!BuildFlags.isAndroid13OrLater) {
            ReceiverRegistrar.register(this, virtualButtonReceiver, IntentFilter().apply {
                addAction("com.android.ACTION_SHOW_VIRTUALBUTTONS")
            })
            val intent = Intent().apply {
                action = "com.android.ACTION_SHOW_VIRTUALBUTTONS"
                component = ComponentName(
                    "com.motorola.gamemode",
                    "com.motorola.gamemode.overlay.OverlayService"
                )
            }
            applicationContext.sendBroadcast(intent)
        }
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(
            preferenceChangeListener
        )
        navigationModeObserver = NavigationModeObserver()
        contentResolver.registerContentObserver(
            NAVIGATION_MODE_URI, false,
            navigationModeObserver!!
        )
        // The registry must exist before the lifecycle getter is used on the next line.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycle.addObserver(overlayManager.lifecycleObserver)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Applied here so views inflated later with this service's context use the toolkit theme.
        setTheme(R.style.ToolkitTheme)

        // Track cross-window blur support for the overlay windows
        val controller = BlurController.provider.getInstance(this)
        blurController = controller
        controller.windowManager = controller.context.getSystemService(WINDOW_SERVICE) as WindowManager
        // Clears listeners left on the shared blur controller instance before this service adds
        // its own.
        controller.blurListeners.clear()
        val listener = java.util.function.Consumer<Boolean> { enabled ->
            BlurController.notifyBlurChanged(controller, enabled)
        }
        blurEnabledListener = listener
        controller.windowManager?.addCrossWindowBlurEnabledListener(listener)
    }

    /**
     * Reverses onCreate. It unregisters receivers, listeners and the observer, cancels
     * notifications including 103 from onStartCommand, and removes the overlays. It then detaches
     * the blur listener and clears the shared BlurController instance. The lifecycle moves to
     * DESTROYED just before super.onDestroy.
     */
    override fun onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy: ")
        unregisterReceiver(configChangeReceiver)
        if (!BuildFlags.isAndroid13OrLater) {
            // The show-buttons receiver is unregistered inside a try, so an exception from that
            // call is caught here and destruction goes on.
            try {
                unregisterReceiver(virtualButtonReceiver)
            } catch (e: Exception) {
                if (DEBUG) Log.e(TAG, e.printStackTrace().toString())
            }
        }
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(
            preferenceChangeListener
        )
        navigationModeObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        NotificationUtils.cancelNotification(this, 103)
        NotificationUtils.cancelNotification(this, 101)
        cleanup()
        blurController?.let { controller ->
            if (DEBUG) Log.d(BlurController.tag, "destroy:")
            controller.blurListeners.clear()
            // The listener added in onCreate is removed; a new lambda would match nothing.
            blurEnabledListener?.let { controller.windowManager?.removeCrossWindowBlurEnabledListener(it) }
            blurEnabledListener = null
            BlurController.instance = null
        }
        blurController = null
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }

    /**
     * Runs the background-data check on every start, whatever the action. It then handles three
     * actions, each returning START_NOT_STICKY so the system does not restart the service on its
     * own. A null or unknown action falls through to stopSelf.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DEBUG) Log.d(TAG, "onStartCommand: ${intent?.action}")
        mainHandler = Handler(applicationContext.mainLooper)
        // Check the background data restriction and post an alert notification
        val connectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val restrictBackgroundStatus = connectivityManager.restrictBackgroundStatus
        // The alert is posted only when the active network is metered and background data is
        // restricted for this app. The notification is built once, cached in NotificationUtils and
        // reposted under id 103 on later starts.
        if (connectivityManager.isActiveNetworkMetered && restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            if (DEBUG) Log.d(NotificationUtils.TAG, "getBackgroundDataPermissionNotification:")
            if (NotificationUtils.backgroundDataNotification == null) {
                NotificationUtils.createNotificationChannel(
                    applicationContext, "background_data",
                    getString(R.string.background_data_channel_name), NotificationManager.IMPORTANCE_HIGH
                )
                val settingsIntent = Intent(
                    "android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS",
                    Uri.parse("package:$packageName")
                )
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for
                // this settings intent, and FLAG_IMMUTABLE stops other apps from altering it.
                val pendingIntent = PendingIntent.getActivity(
                    applicationContext, 0, settingsIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val description = SystemUtils.SystemHelper.selectVariantForMotoVersion(
                    applicationContext,
                    getString(R.string.background_data_perm_message),
                    getString(R.string.moto_v3_background_data_notf_description)
                )
                val builder = Notification.Builder(applicationContext, "background_data")
                    .setContentTitle(getString(R.string.overlay_perm_alert_dialog_title))
                    .setContentText(description)
                    .setStyle(Notification.BigTextStyle().bigText(description))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setOngoing(false)
                    .setAutoCancel(true)
                NotificationHelper.applyDefaults(builder, this)
                NotificationUtils.backgroundDataNotification = builder.build()
            }
            NotificationUtils.postNotification(this, NotificationUtils.backgroundDataNotification!!, 103)
        }
        when (intent?.action) {
            "com.motorola.gamemode.ACTION_SHOW_PERMISSION_NOTIFICATION" -> {
                if (DEBUG) Log.d(NotificationUtils.TAG, "getOverlayPermissionNotification:")
                if (NotificationUtils.overlayPermissionNotification == null) {
                    NotificationUtils.createNotificationChannel(
                        applicationContext, "game_widget",
                        getString(R.string.overlay_channel_name), NotificationManager.IMPORTANCE_HIGH
                    )
                    val settingsIntent = Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:$packageName")
                    )
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0, settingsIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val description = SystemUtils.SystemHelper.selectVariantForMotoVersion(
                        applicationContext,
                        getString(R.string.overlay_notification_permission_desc),
                        getString(R.string.moto_v3_permission_notfication_description)
                    )
                    val builder = Notification.Builder(applicationContext, "game_widget")
                        .setContentTitle(getString(R.string.overlay_perm_alert_dialog_title))
                        .setContentText(description)
                        .setStyle(Notification.BigTextStyle().bigText(description))
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setOngoing(false)
                        .setAutoCancel(true)
                    NotificationHelper.applyDefaults(builder, this)
                    NotificationUtils.overlayPermissionNotification = builder.build()
                }
                NotificationUtils.postNotification(this, NotificationUtils.overlayPermissionNotification!!, 102)
                return START_NOT_STICKY
            }

            "com.motorola.gamemode.ACTION_START_GAME_TOOL" -> {
                NotificationUtils.cancelNotification(this, 102)
                val prefs = preferenceManager
                if (DEBUG) Log.d(GameModePrefs.TAG, "getIsToolFirstLaunch")
                val toolIsFirstLaunch = prefs.sharedPreferences.getBoolean("tool_first_launch", true)
                // May be null if the intent lacks the extra; initiateOverlays then logs an error
                // and returns without showing anything.
                gamePackageName = intent.getStringExtra("package_name")
                // A game is entered: in mode 1 ('Every time') the optimized-features toast is due.
                sidebarIconManager.mShowToastPending = true
                initiateOverlays()
                return START_NOT_STICKY
            }

            "com.android.ACTION_UPDATE_VISIBILITY" -> {
                // A missing extra defaults to true, so it shows the overlays; only an explicit
                // false removes them, and it leaves gamePackageName and the registered listeners
                // unchanged.
                val visibility = intent.getBooleanExtra("visibility", true)
                if (visibility) {
                    initiateOverlays()
                } else {
                    removeAllViews()
                }
                return START_NOT_STICKY
            }
        }
        stopSelf()
        return START_NOT_STICKY
    }

    companion object {

        /**
         * Secure-settings URI observed for navigation-mode changes; the observer is registered
         * without descendants, so only this exact key triggers onChange.
         */
        val NAVIGATION_MODE_URI: Uri = Settings.Secure.getUriFor("navigation_mode")

        @JvmField
        val TAG = DebugFlags.getLogTag()
    }
}
