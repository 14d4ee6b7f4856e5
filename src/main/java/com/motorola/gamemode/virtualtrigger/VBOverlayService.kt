/*
 * Runs an unbound Android service that lays the virtual trigger setup over a game: a control
 * panel, a customization panel, a disclaimer dialog, a tutorial panel, two draggable trigger
 * buttons and two edge buttons, all added through WindowManager. A start intent records the game
 * package, looks up its details on a coroutine scope and posts a ShowControlPanelRunnable to the
 * main-thread handler. Later UI steps are also posted as runnables that take this service and read
 * or write its public fields. savePointers folds the switches, points, color and offset into the
 * encoded savedSetting, stores it on the package's details and then posts
 * StartToolServiceRunnable. A stop intent, or onDestroy, unregisters the receivers and runs
 * cleanup to remove every overlay.
 */
package com.motorola.gamemode.virtualtrigger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.exifinterface.media.ExifInterface
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.isDisplayInversionEnabled
import com.motorola.gamemode.common.setDisplayInversionEnabled
import app.animation.ButtonVisibilityObserver
import app.animation.HidePanelRunnable
import app.animation.OverlayManager
import app.animation.OverlayServiceBase
import app.animation.RemoveContainerRunnable
import app.animation.ShowControlPanelRunnable
import app.animation.StartToolServiceRunnable
import app.animation.StopOverlayRunnable
import app.animation.StopTouchButtonsRunnable
import app.callbacks.DisplayUtils
import app.firstlaunch.GameModePrefs
import app.gamemode.AppListProvider
import app.gamemode.GameListUpdater
import app.gamemode.system.BuildFlags
import app.overlay.OverlayTaskRunnable
import app.tasks.LeftTouchButtonRunnable
import features.FeatureManager
import app.features.FeatureManager as FeatureRegistry
import app.features.ScreenshotFeature
import gesture.GameSwipeDetector
import gamemode.window.SecureFlagHelper
import app.compat.ReceiverRegistrar
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class VBOverlayService : OverlayServiceBase() {

    /**
     * Read inside the coroutines launched by onStartCommand and savePointers, so it must be
     * assigned before a start intent arrives; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGameListManager: AppListProvider

    lateinit var mFeatureManager: FeatureManager
    lateinit var mGMPreferenceManager: GameModePrefs
    /**
     * Passed to both floating trigger buttons in onCreate and to both edge buttons in
     * showTriggerButtons, so it must be assigned before onCreate builds the buttons.
     */
    lateinit var mSwipeGestureHandler: GameSwipeDetector

    @JvmField
    var windowManager: WindowManager? = null

    @JvmField
    var gamePackage: String? = null

    @JvmField
    var overlayHelper: OverlayManager? = null
    @JvmField
    var handler: Handler? = null

    @JvmField
    var controlPanel: VBControlPanel? = null
    @JvmField
    var customizationPanel: CustomizePanel? = null
    @JvmField
    var tutorialPanel: TriggerOverlay? = null
    @JvmField
    var leftTriggerButton: FloatingTriggerButton? = null
    @JvmField
    var rightTriggerButton: FloatingTriggerButton? = null
    @JvmField
    var leftEdgeButton: EdgeTriggerButton? = null
    @JvmField
    var rightEdgeButton: EdgeTriggerButton? = null
    @JvmField
    var disclaimerDialog: DisclaimerDialog? = null
    @JvmField
    var edgeButtonColor = 0
    @JvmField
    var triggerColor = 0
    @JvmField
    var pointerState = 0
    @JvmField
    var triggerHidden = 0
    @JvmField
    var edgeOffset = 0
    @JvmField
    var triggerOffset = 0
    @JvmField
    var leftTriggerPoint: Point = Point(0, 0)
    @JvmField
    var rightTriggerPoint: Point = Point(0, 0)
    @JvmField
    val leftDefaultPoint: Point = Point(0, 0)
    @JvmField
    val rightDefaultPoint: Point = Point(0, 0)
    @JvmField
    var featureActive = false
    @JvmField
    var hasInitialSetting = false
    /**
     * Used only on PRC builds: captured in onCreate and written back in onDestroy.
     */
    var previousInversionState = 0
    /**
     * The start action clears it. After that, the stop action proceeds only when its intent
     * carries force_stop set to true.
     */
    var _canStop = true
    /**
     * This encoded setting starts empty and is edited only through VirtualTriggerUtils.withValue and
     * withPoint.
     */
    @JvmField
    var savedSetting = ""
    /**
     * Set when a save has finished and the service hands over to the toolkit (StartToolServiceRunnable).
     */
    @JvmField
    var idle = false

    /**
     * Registered in onCreate for ACTION_CONFIGURATION_CHANGED.
     */
    val orientationReceiver = OrientationReceiver()
    @JvmField
    val screenshotReceiver = ScreenshotReceiver()

    /**
     * This single observer instance is attached to the visibleState of both trigger buttons.
     */
    @JvmField
    val touchListener = ButtonVisibilityObserver(this)

    /**
     * Reacts to configuration changes. In a portrait rotation (0 or 180) it stores the default
     * points. In a landscape rotation, such as ROTATION_90, it only writes a debug log.
     */
    inner class OrientationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "onReceive: screen orientation changed")
                    }
                    val orientation = DisplayUtils.getDisplaySafe(context!!).rotation
                    val portrait =
                        orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180
                    if (portrait) {
                        // complete is false, so the default points, triggerColor and triggerOffset
                        // are stored, not the points the user dragged.
                        savePointers(false)
                    } else if (DebugFlags.DEBUG) {
                        Log.e(TAG, "something caused the service to not close")
                    }
                }
            }
        }
    }

    /**
     * Handles the screenshot-completed broadcast. It copies the image into the screenshot
     * feature's private files, deletes the shared original, and then decides whether to close the
     * overlays.
     */
    inner class ScreenshotReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // Null intents and any other action are ignored, so closeService is not reached for
            // them.
            if (intent != null && intent.action == "com.motorola.gamemode.SCREENSHOT_COMPLETED") {
                val success = intent.getBooleanExtra(
                    "screenshot_succeeded",
                    false
                )
                val pkg = intent.getStringExtra("game_package")
                val imageUri = intent.data

                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "screenshot completed: success:$success, pkg:$pkg, uri:$imageUri")
                }

                if (success) {
                    // A success broadcast without a package or a URI returns here, which leaves
                    // the overlays open.
                    if (pkg == null || imageUri == null) {
                        return
                    }
                    val manager = mFeatureManager
                    if (DebugFlags.DEBUG) {
                        Log.d(FeatureManager.logTag, "saveScreenshot")
                    }
                    val registry = manager.featureRegistry
                    if (DebugFlags.DEBUG) {
                        Log.d(FeatureRegistry.TAG, "saveScreenshot")
                    }
                    // This context supplies both filesDir for the copy and the contentResolver
                    // used to read and delete the original.
                    val featureContext =
                        (registry.getFeature(R.integer.screenshot_feature_id) as ScreenshotFeature).context
                    val featureTag = ScreenshotFeature.TAG
                    if (DebugFlags.DEBUG) {
                        Log.d(featureTag, "saveScreenshotForPackage: ")
                    }
                    if (DebugFlags.DEBUG) {
                        Log.d(featureTag, "createCompressedImageFile: ")
                    }
                    try {
                        // There is one file per package, and FileOutputStream truncates by
                        // default, so a new screenshot for the same game replaces the old copy.
                        val file = File(featureContext.filesDir, "$pkg.png")
                        val source = ImageDecoder.createSource(featureContext.contentResolver, imageUri)
                        var bitmap = ImageDecoder.decodeBitmap(source)
                        // EXIF orientation of the original image, -1 when it is missing or unreadable
                        val orientation = featureContext.contentResolver.openInputStream(imageUri)!!.use {
                            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                        }
                        // For example, ORIENTATION_ROTATE_90 gives 90 and a rotated bitmap with
                        // width and height swapped. Flipped or transposed values, and the -1
                        // fallback, give 0 and leave the bitmap as decoded.
                        val degrees = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }
                        val rotation = degrees.toFloat()
                        val matrix = Matrix()
                        if (rotation != 0f) {
                            matrix.postRotate(rotation)
                            // Filtering is on for the rotated copy. The source bitmap is recycled
                            // right after because only the rotated one is written.
                            val rotated = Bitmap.createBitmap(
                                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                            )
                            bitmap.recycle()
                            bitmap = rotated
                        }
                        val outputStream = FileOutputStream(file)
                        // The image is written as JPEG at quality 50, whatever the file's
                        // extension says.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
                        outputStream.close()
                        if (DebugFlags.DEBUG) {
                            Log.d(
                                featureTag,
                                "File saved at path " + file.absolutePath + " size:" + file.length() / 1024 + "kB"
                            )
                        }
                    } catch (e: Exception) {
                        if (DebugFlags.DEBUG) {
                            Log.d(featureTag, "ExifInterface exception " + e.message)
                        }
                    }
                    // Runs whether or not the copy succeeded, so the original is deleted in both
                    // cases. Only SecurityException is caught here; any other exception from
                    // delete propagates.
                    try {
                        val deleted = featureContext.contentResolver.delete(imageUri, null, null)
                        if (DebugFlags.DEBUG) {
                            Log.d(featureTag, "Original file deleted result $deleted")
                        }
                    } catch (e: SecurityException) {
                        if (DebugFlags.DEBUG) {
                            Log.d(featureTag, "Security exception in deleting file. " + e.message)
                        }
                    }
                    // After a successful copy, the overlays stay open until the disclaimer has
                    // been shown.
                    if (!mGMPreferenceManager.isVBDisclaimerShown()) {
                        return
                    }
                }
                // Reached on a failed screenshot, or on a successful one once the disclaimer has
                // been shown.
                closeService(true)
            }
        }
    }

    fun getPreferenceManager(): GameModePrefs = mGMPreferenceManager

    fun getFeatureManager(): FeatureManager = mFeatureManager

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreate: ")
        }

        // Set before any panel is constructed, so the views they inflate pick up this theme.
        setTheme(R.style.AppMaterialTheme)

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        handler = Handler(applicationContext.mainLooper)

        // On PRC builds, display inversion is switched off while the overlays are up. For example,
        // a stored 1 is replaced by 0 here and put back to 1 in onDestroy.
        if (BuildFlags.isPrc) {
            previousInversionState = isDisplayInversionEnabled(this)
            if (previousInversionState != 0) {
                setDisplayInversionEnabled(this, 0)
            }
        }
        // Only these panels and buttons are built up front; the tutorial panel and the edge
        // buttons are created on first use.
        controlPanel = VBControlPanel(this)
        customizationPanel = CustomizePanel(this)
        leftTriggerButton = FloatingTriggerButton(this, true, mSwipeGestureHandler)
        rightTriggerButton = FloatingTriggerButton(this, false, mSwipeGestureHandler)
        disclaimerDialog = DisclaimerDialog(this)

        val filter =
            IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED)
        ReceiverRegistrar.register(this, orientationReceiver, filter)
    }

    /**
     * Restores display inversion first, then releases the receivers and overlays before the base
     * class tears down.
     */
    override fun onDestroy() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onDestroy: ")
        }
        if (BuildFlags.isPrc) {
            setDisplayInversionEnabled(this, previousInversionState)
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "unregisterOrientationReceiver: ")
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch absorbs this because the stop action may have unregistered both
        // receivers already.
        try {
            unregisterReceiver(orientationReceiver)
        } catch (e: Exception) {
            //already unregistered
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "unregisterScreenshotReceiver: ")
        }
        try {
            unregisterReceiver(screenshotReceiver)
        } catch (e: Exception) {
            //already unregistered
        }
        // When onDestroy follows the stop action, cleanup runs a second time. The enabled and
        // accepted checks keep the direct removals from removing a view twice.
        cleanup()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onStartCommand: " + intent?.action)
        }
        // START_STICKY lets the system restart the service with a null intent; this check makes
        // that restart do nothing.
        if (intent != null) {
            when (intent.action) {
                "com.motorola.gamemode.ACTION_START_TRIGGER_OVERLAY" -> {
                    // Until this is reset, a stop intent without force_stop is ignored while the
                    // configuration is open.
                    _canStop = false
                    gamePackage = intent.getStringExtra("package_name")

                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "start config for: $gamePackage")
                    }
                    hasInitialSetting = intent.getBooleanExtra("has_initial_setting", false)
                    val initialSetting: String? = intent.getStringExtra("initial_setting")
                    // Without a package name, no control panel is shown.
                    gamePackage?.let {
                        // The package lookup runs off the main thread. The result is handed back
                        // through the handler because ShowControlPanelRunnable works on views.
                        // initialSetting may be null and is passed through unchanged.
                        GameListUpdater.sScope.launch {
                            val app =
                                mGameListManager.getPackageDetails(it)
                            handler?.post(
                                ShowControlPanelRunnable(
                                    this@VBOverlayService, app, initialSetting
                                )
                            )
                        }
                    }
                }

                "com.motorola.gamemode.ACTION_STOP_TRIGGER_OVERLAY" -> {
                    val forceStop = intent.getBooleanExtra("force_stop", false)
                    if (_canStop || forceStop) {
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "stopForegroundService: ")
                        }
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "unregisterOrientationReceiver: ")
                        }
                        try {
                            unregisterReceiver(orientationReceiver)
                        } catch (e: Exception) {
                            //already unregistered
                        }
                        if (DebugFlags.DEBUG) {
                            Log.d(TAG, "unregisterScreenshotReceiver: ")
                        }
                        try {
                            unregisterReceiver(screenshotReceiver)
                        } catch (e: Exception) {
                            //already unregistered
                        }
                        // cleanup posts most of its removals, and stopSelf then leads to
                        // onDestroy. onDestroy repeats the unregistering and posts cleanup's
                        // runnables again behind the first set.
                        cleanup()
                        stopSelf()
                    }
                }
            }
        }
        return START_STICKY
    }
    /**
     * Runs removeControlPanel and removeDisclaimerDialog directly on the calling thread. The
     * tutorial, customization, trigger-button and edge-button removals are posted, so they run
     * after the caller returns, in the order posted.
     */
    fun cleanup() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "cleanup: ")
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeTutorialPanel: ")
        }
        handler?.post(HidePanelRunnable(this, true))
        removeControlPanel()
        removeCustomizationPanel()
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeTriggerButtons: ")
        }
        handler?.post(OverlayTaskRunnable(3, this))
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeEdgeTriggerButtons: ")
        }
        handler?.post(StopTouchButtonsRunnable(this))
        removeDisclaimerDialog()
    }

    /**
     * Only posts StopOverlayRunnable and returns; the overlays are taken down later on the main
     * thread.
     */
    fun closeService(removeTrigger: Boolean) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "closeService: ")
        }
        handler?.post(StopOverlayRunnable(this, removeTrigger))
    }

    /**
     * Builds the shared base parameters for every overlay. The window takes no key focus, so input
     * stays with the game, and it is laid out over the whole screen with no clipping to the screen
     * bounds.
     */
    fun createLayoutParams(): WindowManager.LayoutParams {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getLayoutParams: ")
        }
        val layoutFlags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            layoutFlags,
            PixelFormat.TRANSLUCENT
        )
        // When the waterfall permission check passes, the overlay type is swapped for the trusted
        // one. Callers may still override the type afterwards, as showCustomizationPanel does.
        if (DisplayUtils.hasWaterfallPermission(this)) {
            layoutParams.type = DisplayUtils.trustedOverlayId
        }
        return layoutParams
    }

    /**
     * The panel's enabled flag marks the view as added. It is cleared before removeView, so a
     * second call finds it false and removes nothing.
     */
    fun removeControlPanel() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeControlPanel: ")
        }
        controlPanel?.let {
            if (it.enabled) {
                if (DebugFlags.DEBUG) {
                    Log.d(VBControlPanel.TAG, "setLayoutAdded: false")
                }
                it.enabled = false
                windowManager?.removeView(it.panelView)
            }
        }
    }

    fun removeCustomizationPanel() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeCustomizationPanel: ")
        }
        // Unlike the control panel, the customization panel is removed on the handler.
        handler?.post(RemoveContainerRunnable(this))
    }

    fun removeDisclaimerDialog() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeDisclaimerDialog: ")
        }
        // accepted doubles as the added flag. The dialog is dropped only when it was actually on
        // screen.
        disclaimerDialog?.let {
            if (it.accepted) {
                if (DebugFlags.DEBUG) {
                    Log.d(DisclaimerDialog.TAG, "setLayoutAdded: false")
                }
                it.accepted = false
                windowManager?.removeView(it.dialogView)
                disclaimerDialog = null
            }
        }
    }

    /**
     * Builds savedSetting by replacing one field at a time. With hasInitialSetting set, the flags
     * round-trip: a stored ENABLED of 0 makes save true and pointerState 0, and a stored VISIBLE
     * of 0 makes hidden true and triggerHidden 0. Without it, a checked enable switch resets the
     * points to defaults. complete decides whether the live points with edge color and offset are
     * stored, or the default points with trigger color and offset.
     */
    fun savePointers(complete: Boolean, takeShot: Boolean = false) {
        controlPanel?.let {
            val save = if (hasInitialSetting) {
                VirtualTriggerUtils.getValue(savedSetting, VirtualTriggerUtils.Property.ENABLED) == 0
            } else {
                it.enableSwitch.isChecked
            }
            val hidden = if (hasInitialSetting) {
                VirtualTriggerUtils.getValue(savedSetting, VirtualTriggerUtils.Property.VISIBLE) == 0
            } else {
                it.hideSwitch.isChecked
            }
            if (save) {
                // setDefaultPointer moves the live points; pointerState is forced to 0 even when
                // setDefaultPointer returned early on state 2.
                setDefaultPointer()
                pointerState = 0
            } else {
                if (pointerState != 2) {
                    pointerState = 1
                }
            }
            triggerHidden = (if (hidden) 0 else 1)
            savedSetting = VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.ENABLED, pointerState)
            savedSetting = VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.VISIBLE, triggerHidden)
            if (complete) {
                savedSetting = VirtualTriggerUtils.withPoint(savedSetting, true, leftTriggerPoint)
                savedSetting = VirtualTriggerUtils.withPoint(savedSetting, false, rightTriggerPoint)
                savedSetting =
                    VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.COLOR_ID, edgeButtonColor)
                savedSetting = VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.OFFSET, edgeOffset)
            } else {
                savedSetting = VirtualTriggerUtils.withPoint(savedSetting, true, leftDefaultPoint)
                savedSetting = VirtualTriggerUtils.withPoint(savedSetting, false, rightDefaultPoint)
                savedSetting =
                    VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.COLOR_ID, triggerColor)
                savedSetting = VirtualTriggerUtils.withValue(savedSetting, VirtualTriggerUtils.Property.OFFSET, triggerOffset)
            }
            val packageName = gamePackage
            if (packageName != null) {
                // Storage happens asynchronously and reads savedSetting as it stands when the
                // coroutine runs. StartToolServiceRunnable is posted only after saveAppDetails
                // returns, so the handover follows the write.
                GameListUpdater.sScope.launch {
                    val app =
                        mGameListManager.getPackageDetails(packageName)
                    app.vbControls = savedSetting
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "savePointers: $savedSetting")
                    }
                    mGameListManager.saveAppDetails(app)
                    handler?.post(StartToolServiceRunnable(this@VBOverlayService, save, takeShot))
                }
            }
        }
    }

    /**
     * Puts the trigger points at their scaled default positions, except while pointerState is 2.
     */
    fun setDefaultPointer() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setDefaultPointer: ")
        }

        if (pointerState == 2) return
        val size = DisplayUtils.getWindowSize(this)
        val dimension = DisplayUtils.getScaledDimension(this, R.dimen.vb_trigger_default_x)
        val dimensionY = DisplayUtils.getScaledDimension(this, R.dimen.vb_trigger_default_y)
        val dimension56dp = DisplayUtils.getScaledDimension(this, R.dimen.size_56dp)
        leftTriggerPoint.x = dimension
        leftTriggerPoint.y = dimensionY
        // Mirrors the left point. For example, with a window width of 1080, a default x of 40 and
        // a size_56dp of 147, the right x is 1080 - 40 - 147 = 893.
        rightTriggerPoint.x = size.x - dimension - dimension56dp
        rightTriggerPoint.y = dimensionY
    }

    /**
     * Shows the customization panel full-window from the top, using overlayLayerType instead of
     * the base type. It installs a fresh listener on each call and shows the confirm and cancel
     * buttons according to state.
     */
    fun showCustomizationPanel(state: TriggerOverlay.TutorialState) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "showCustomizationPanel: ")
        }
        val size = DisplayUtils.getWindowSize(this)
        val layoutParams = createLayoutParams()

        layoutParams.gravity = Gravity.TOP
        layoutParams.type = DisplayUtils.overlayLayerType
        layoutParams.width = size.x
        layoutParams.height = size.y
        layoutParams.x = 0
        layoutParams.y = 0

        customizationPanel?.apply {
            listener = object : CustomizePanel.ActionListener {

                override fun onColorSelected(id: Int) {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "onVBColorChanged: $id")
                    }
                    // Assigns the service field, not the panel's triggerColorId, and then posts a
                    // redraw task.
                    this@VBOverlayService.triggerColor = id
                    this@VBOverlayService.handler?.post(LeftTouchButtonRunnable(2, this@VBOverlayService))
                }

                override fun onConfirm() {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "onSave: ")
                    }
                    if (!hasInitialSetting) {
                        // A screenshot is requested only for a first-time setup. It runs before
                        // the save, which stores the default points and triggerColor.
                        mFeatureManager.featureRegistry.takeScreenshot(0, false, null, false)
                    }
                    savePointers(false, true)
                }

                override fun onCancel() {
                    if (DebugFlags.DEBUG) {
                        Log.d(TAG, "onCancel: ")
                    }
                    // A cancel stores the complete state, that is the live points with the edge
                    // color and offset. It asks for a screenshot only under the conditions in
                    // takeScreenshotOnCancel.
                    val takeShot = takeScreenshotOnCancel(this@VBOverlayService)
                    savePointers(complete = true, takeShot = takeShot)
                }
            }

            // Out-of-range colors are normalized here. For example, a triggerColor of 7 checks
            // vb_color_0 and stores 0, and the onColorSelected call below then writes 0 back to
            // the service.
            triggerColorId = this@VBOverlayService.triggerColor
            colorPicker.check(
                when (triggerColorId) {
                    1 -> R.id.vb_color_1
                    2 -> R.id.vb_color_2
                    3 -> R.id.vb_color_3
                    4 -> R.id.vb_color_4
                    else -> {
                        triggerColorId = 0
                        R.id.vb_color_0
                    }
                }
            )
            updateColors()
            listener?.onColorSelected(triggerColorId)
            // pendingChange marks the panel as added, so repeated calls only refresh the listener,
            // the colors and the buttons.
            if (!pendingChange) {
                if (DebugFlags.DEBUG) {
                    Log.d(CustomizePanel.TAG, "setLayoutAdded: true")
                }
                pendingChange = true
                this@VBOverlayService.windowManager?.addView(panelView, layoutParams)
                // The secure flag is set on the parameters after addView, so updateViewLayout is
                // needed to apply it to the live window.
                SecureFlagHelper.setSecureFlag(layoutParams, true)
                this@VBOverlayService.windowManager?.updateViewLayout(panelView, layoutParams)
            }
            if (pendingChange) {
                val cancel = cancelButton
                val ok = okButton
                // the tutorial states with ordinal 5 and 6 show neither button
                if (state.ordinal != 5 && state.ordinal != 6) {
                    ok.visibility = View.VISIBLE
                    cancel.visibility = View.VISIBLE
                } else {
                    ok.visibility = View.GONE
                    cancel.visibility = View.GONE
                }
            }
        }
    }

    companion object {

        @JvmField
        val TAG: String = DebugFlags.getLogTag()

        @JvmStatic
        fun takeScreenshotOnCancel(service: VBOverlayService): Boolean {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "isTakingScreenshotOnCancel: ")
            }
            val pkg = service.gamePackage
            // canceled is true when the package is unknown or a screenshot already exists.
            val canceled = (pkg == null || service.mFeatureManager.getSavedScreenShot(pkg) != null)
            val initialSetting =
                (!service.hasInitialSetting && service.controlPanel?.enableSwitch?.isChecked == true)
            return if (initialSetting && !canceled) {
                service.mFeatureManager.featureRegistry.takeScreenshot(0, false, null, false)
                true
            } else {
                false
            }
        }

        /**
         * Closes the configuration: saves the current trigger points, edge color and edge offset
         * (complete, as the cancel action does) and requests the screenshot flag takeShot. The
         * callers pass 1, the default mask that leaves complete at its default, true.
         */
        @JvmStatic
        fun updateOverlayState(service: VBOverlayService, takeShot: Boolean, defaults: Int) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "updateOverlayState: $takeShot $defaults")
            }
            // Always a complete save; the mask is only written to the debug log.
            service.savePointers(complete = true, takeShot = takeShot)
        }

        @JvmStatic
        fun showDisclaimerDialog(service: VBOverlayService, showEdgeButton: Boolean) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "showDisclaimerDialog: ")
            }
            // The dialog covers the whole window and keeps the overlay type chosen by
            // createLayoutParams.
            val size = DisplayUtils.getWindowSize(service)
            val layoutParams = service.createLayoutParams()
            layoutParams.width = size.x
            layoutParams.height = size.y
            layoutParams.x = 0
            layoutParams.y = 0

            service.disclaimerDialog?.apply {
                // The listener is replaced on every call, even when the dialog is already on
                // screen.
                listener = DisclaimerCallback(service, showEdgeButton)
                // accepted marks the view as added, so the dialog is added at most once until
                // removeDisclaimerDialog clears the flag.
                if (!accepted) {
                    if (DebugFlags.DEBUG) {
                        Log.d(DisclaimerDialog.TAG, "setLayoutAdded: true")
                    }
                    accepted = true
                    service.windowManager?.addView(dialogView, layoutParams)
                    SecureFlagHelper.setSecureFlag(layoutParams, true)
                    service.windowManager?.updateViewLayout(dialogView, layoutParams)
                }
            }
        }

        @JvmStatic
        fun showTriggerButtons(service: VBOverlayService) {
            // The customization panel is shown first, so it sits beneath the buttons added after
            // it.
            service.showCustomizationPanel(TriggerOverlay.TutorialState.STATE_TUTORIAL_COMPLETE)
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "showEdgeTriggerButtons: ")
            }
            // Edge buttons are built once in config mode and take the edgeOffset in effect at that
            // moment.
            if (service.leftEdgeButton == null) {
                service.leftEdgeButton = EdgeTriggerButton(
                    service,
                    EdgeTriggerButton.TriggerMode.MODE_CONFIG,
                    EdgeTriggerButton.TriggerPosition.POSITION_LEFT,
                    service.edgeOffset,
                    service.mSwipeGestureHandler
                )
            }
            if (service.rightEdgeButton == null) {
                service.rightEdgeButton = EdgeTriggerButton(
                    service,
                    EdgeTriggerButton.TriggerMode.MODE_CONFIG,
                    EdgeTriggerButton.TriggerPosition.POSITION_RIGHT,
                    service.edgeOffset,
                    service.mSwipeGestureHandler
                )
            }
            service.leftEdgeButton?.apply {
                listener = EdgeButtonSizeCallback(service)
                updateButtonColor(service.edgeButtonColor)
                if (!added) {
                    setAdded(true)
                    addToWindow()
                }
            }
            // The right edge button's callback gets the window width and the scaled edge-button
            // width alongside the service.
            val xLoc = DisplayUtils.getWindowSize(service).x
            val width = DisplayUtils.getScaledDimension(service, R.dimen.vb_edge_button_width)
            service.rightEdgeButton?.apply {
                listener = EdgeButtonOffsetCallback(service, xLoc, width)
                updateButtonColor(service.edgeButtonColor)
                if (!added) {
                    setAdded(true)
                    addToWindow()
                }
            }
            if (!service.featureActive) {
                service.mFeatureManager.onEdgeVbStatusChanged(true)
                service.featureActive = true
            }
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "showTriggerButtons: ")
            }
            val touchListener = service.touchListener
            service.leftTriggerButton?.apply {
                listener = LeftButtonMoveCallback(service)
                updateButtonColor(service.edgeButtonColor)
                // The same observer is attached on every call, even when the button is already on
                // screen.
                visibleState.observeForever(touchListener)
                // A button that is not yet added is placed at the current live point, which
                // savePointers or setDefaultPointer may have reset.
                if (!isLayoutAdded) {
                    addTriggerButton(service.leftTriggerPoint)
                }
            }
            service.rightTriggerButton?.apply {
                listener = RightButtonMoveCallback(service)
                updateButtonColor(service.edgeButtonColor)
                visibleState.observeForever(touchListener)
                if (!isLayoutAdded) {
                    addTriggerButton(service.rightTriggerPoint)
                }
            }
        }

        @JvmStatic
        fun showTutorialPanel(service: VBOverlayService) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "showTutorialPanel: ")
            }
            if (service.tutorialPanel == null) {
                service.tutorialPanel = TriggerOverlay(service)
            }
            service.tutorialPanel?.apply {
                callback = OverlayStateCallback(service, this)
                show(DisplayUtils.trustedOverlayId)
            }
            if (!service.featureActive) {
                service.mFeatureManager.onEdgeVbStatusChanged(true)
                service.featureActive = true
            }
        }

    }

}
