/*
 * Builds, places and tears down the floating game-mode toolkit icon as an overlay window. It also
 * manages the toolkit container, a dismiss target shown during drags, a timed feature-status toast
 * and a tooltip. instantiateToolbar reads the tap or swipe choice, swipe area and toast mode from
 * preferences, inflates the views and sets the start position for the rotation. addToolbarView
 * then shows the icon and, in swipe mode, starts swipe detection. Raw touches reach
 * mMotionEventListener, where an accepted inward edge swipe ends in hideToolbarView; moveOverlay
 * drags, snaps and clamps the icon. removeAllViews sets mIsRemoved, blocking later shows and hides
 * until instantiateToolbar runs again.
 */
package com.motorola.gamemode.overlay

import app.core.DispatchTask
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DismissViewBinding
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.getPerfModeOptions
import com.motorola.gamemode.common.SystemUtils
import com.motorola.gamemode.common.ViewUtils
import androidx.core.content.ContextCompat
import app.gamemode.system.BuildFlags
import app.binding.LinearLayoutBinding
import app.binding.OverlayToolbarBinding
import app.binding.ToastLayoutBinding
import app.gamemode.GameModeDetector
import app.gamemode.ExitGameModeTask
import gamelist.GameScope
import app.callbacks.DisplayUtils
import features.FeatureManager
import features.FeatureId as LockedModeFeature
import gesture.GameSwipeDetector
import gesture.MotionEventListener
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlinx.coroutines.launch
import overlay.coroutines.OverlayCountdownTimer
import motorola.core_services.activity.MotoActivityManager
import motorola.core_services.misc.WaterfallManager
import motorola.core_services.window.MotoWindowManager
import app.firstlaunch.GameModePrefs as GMPreferenceManager
import app.firstlaunch.ToolkitSetting
import gamemode.window.SecureFlagHelper
import dorvaza.GameStats
import overlay.coroutines.UsageTimeRunnable
import overlay.coroutines.ToggleClickListener
import text.StringFormatter
import overlay.coroutines.DispatchClickListener
import overlay.coroutines.FullScreenObserver
import overlay.coroutines.OverlayHelper
import overlay.coroutines.ToastAdapter
import overlay.coroutines.ToastItem
import overlay.coroutines.ToolbarSetupCoroutine
import toolkit.ToolbarTouchListener
import overlay.coroutines.VirtualButtonController

/**
 * Each overlay window (icon, toolkit container, dismiss target, toast) has a view field, a params
 * field and usually a binding. Removing a window sets its view and binding back to null, so most
 * methods use safe calls and quietly skip work for a window that is gone. The lateinit
 * collaborators must be assigned before instantiateToolbar, addToolbarView or hideToolbarView run,
 * since those read them directly. mOverlayToolbarParams is dereferenced with !! in many places, so
 * it must exist before any positioning code runs.
 */
class OverlayToolbarManager(val context: Context) {

    /**
     * Icon position from before showTooltip shifted the window to fit the tooltip. hideToolbarView
     * writes both values back when it hides a visible tooltip, so the icon returns to where it
     * was.
     */
    var mSavedToolbarX = 0
    var mSavedToolbarY = 0
    /**
     * Only consulted when mToastDisplayMode is 1. displayToast shows the toast once while this is
     * set, then clears it. No method in this class sets it to true.
     */
    var mShowToastPending = false
    /**
     * Loaded from preferences in instantiateToolbar. With 0, the toast shows on first use or after
     * the daily reset. With 1, it shows only when mShowToastPending is set. With any other value,
     * displayToast never shows it.
     */
    var mToastDisplayMode = 0
    var mToolbarBinding: OverlayToolbarBinding? = null
    /**
     * Added to the finger position while dragging in moveOverlay. Since mTouchDownX + (rawX -
     * mTouchDownX) is just rawX, the icon's x becomes rawX + mOffsetX. For example, a raw x of 500
     * with an offset of -30 puts the window at 470; y works the same way with mOffsetY.
     */
    var mOffsetX = 0
    var mOffsetY = 0
    var mIsMoving = false
    /**
     * Latch so one finger stroke is analysed at most once. It is set on the first qualifying
     * ACTION_MOVE, then cleared on ACTION_UP or when hideToolbarView runs in swipe mode.
     */
    var mIsSwipeHandled = false
    /**
     * When set, landscape start positions use mFixedMargin (60 px) as x instead of the cutout safe
     * inset or 0. moveOverlay also skips its notch overlap check while this is set.
     */
    var mUseFixedMargin = false
    var mIsToastShowing = false
    /**
     * True once the icon window and toolkit container have been added to the window manager. It
     * stops them being added twice and guards updateViewLayout and removeView calls, which need an
     * attached window. removeAllViews clears it.
     */
    var mIsToolbarAdded = false
    var mOverlayToolbarView: ConstraintLayout? = null
    var mToolkitContainer: LinearLayoutCompat? = null
    var mToolkitBinding: LinearLayoutBinding? = null
    /**
     * Window params of the icon; x and y hold its live position. Both are rewritten by
     * instantiateToolbar, showTooltip, hideToolbarView, checkIfOverlapsNotch and moveOverlay.
     * showToast and getToolbarQuadrant read them to place the toast.
     */
    var mOverlayToolbarParams: WindowManager.LayoutParams? = null
    var mToolkitContainerParams: WindowManager.LayoutParams? = null
    var mToastParams: WindowManager.LayoutParams? = null
    var mToastView: ConstraintLayout? = null
    var mToastBinding: ToastLayoutBinding? = null
    var mTooltipView: TextView? = null
    /**
     * Set by removeAllViews and cleared when instantiateToolbar builds the toolbar again.
     */
    var mIsRemoved = false
    lateinit var overlayHelper: OverlayHelper
    var mFadeTimer: CountDownTimer? = null
    lateinit var preferenceManager: GMPreferenceManager
    var mIsSwipeSelected = false
    lateinit var swipeGestureHandler: GameSwipeDetector
    lateinit var featureManager: FeatureManager
    var mDismissView: ConstraintLayout? = null
    lateinit var sidebarTilesManager: ToolkitOverlayController
    var mDismissBinding: DismissViewBinding? = null
    lateinit var sidebarSettingsManager: ToolkitSettingsOverlay
    var mIsOverDismissIcon = false
    lateinit var virtualTriggerManager: VirtualButtonController
    var mDismissParams: WindowManager.LayoutParams? = null
    lateinit var momentsScreenManager: MomentsOverlay
    var mIsDismissIconShown = false
    lateinit var activityDetectionManager: GameModeDetector
    lateinit var sidebarEditManager: SidebarEditManager
    lateinit var odfLogger: OdfLogger
    var mIsToastClicked = false
    lateinit var gameStats: GameStats
    lateinit var toastAdapter: ToastAdapter
    var mWindowManager: WindowManager? = null
    var mThemedContext: Context? = null
    var mHandler: Handler? = null
    var mIsTapSelected = false
    /**
     * No method here assigns this field. It is read as a display rotation: 0 and 2 are treated as
     * portrait and 1 and 3 as landscape, as the swipe-area choice in instantiateToolbar shows.
     * Rotation 1 ties to the left cutout edge and rotation 3 to the right.
     */
    var mRotation = 0
    /**
     * Raw screen position of the last ACTION_DOWN seen by mMotionEventListener. moveOverlay and
     * analyzeGestureEvents both measure the finger's travel from these values.
     */
    var mTouchDownX = 0
    var mTouchDownY = 0
    var mPackageName: String? = null
    /**
     * Resting position worked out in instantiateToolbar: a third of the window height down, and an
     * inset from the chosen edge. moveOverlay reuses mToolbarX as the inset when it snaps the icon
     * to a side after a drop.
     */
    var mToolbarX = 0
    var mToolbarY = 0
    val tag: String = DebugFlags.LogTags.getLogTag()
    /*
     * What the overlay service records about the device when it sets the toolbar up: that the
     * toolbar was initiated, whether the navigation bar uses buttons, whether this is the "smith"
     * device, and whether the sidebar is open (it starts closed).
     */
    var isToolbarInitiated = false
    var isButtonNavigation = false
    var isSmithDevice = false
    var isSidebarOpen = false
    /**
     * Read only in rotation 3. There it places the icon on the right (mShowOnLeft false) and turns
     * the swipe hint 180 degrees. moveOverlay also uses it to handle apps listed as always showing
     * the navigation bar.
     */
    var mIsRightSideDefault = true
    /**
     * Starts at 5 and is replaced by the number of rows showToast actually built. The toast's
     * estimated height and its vertical offset from the icon are both derived from it.
     */
    var mToastItemCount = 5
    val mFixedMargin = 60
    /**
     * Reset to true at the start of each setup. It is cleared when instantiateToolbar swaps the
     * helper's params for the box-mode params built for a waterfall display.
     */
    var mUseDefaultLayoutParams = true
    /**
     * Edge the icon rests on. It decides the inward swipe direction, the tooltip side, the window
     * gravity and which cutout rules apply. instantiateToolbar resets it to true, except in
     * rotation 3, and moveOverlay rewrites it on every drop.
     */
    var mShowOnLeft = true
    /**
     * Cached result of the last isNotchVisible call. It is written each time that method runs and
     * is not read back in this class.
     */
    var mIsNotchVisible = true
    /**
     * Vertical third of the screen that a swipe must start in when swipe mode is selected: 1 is
     * the top, 2 the middle and 3 the bottom. It also decides whether the toast opens below the
     * icon (areas 1 and 2) or above it.
     */
    var mSwipeArea = 1
    /**
     * The toast window is posted at once. mToastDelayedRunnable runs after this 1 s delay, and
     * mToastTimeoutRunnable removes the toast after mToastHideDelay unless expandToast restarts
     * that wait.
     */
    val mToastShowDelay = 1000L
    val mToastHideDelay = 4000L

    /**
     * Called by swipeGestureHandler between startGestureDetection and stopGestureDetection.
     * ACTION_DOWN records the start point. ACTION_MOVE hands one large horizontal move per stroke
     * to analyzeGestureEvents. ACTION_UP re-arms the latch, and if a tooltip is visible it posts
     * an ExitGameModeTask built with this manager.
     */
    val mMotionEventListener = object : MotionEventListener {
        override fun onMotionEvent(motionEvent: MotionEvent) {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    mTouchDownX = motionEvent.rawX.toInt()
                    mTouchDownY = motionEvent.rawY.toInt()
                    if (DebugFlags.DEBUG) {
                        Log.d(tag, "MotionEvent: ACTION_DOWN x=$mTouchDownX y=$mTouchDownY")
                    }
                }

                MotionEvent.ACTION_UP -> {
                    mIsSwipeHandled = false
                    if (mTooltipView?.visibility == View.VISIBLE) {
                        mHandler?.post(ExitGameModeTask(1, this@OverlayToolbarManager))
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = (motionEvent.rawX - mTouchDownX).toInt()
                    // A horizontal travel of more than 100 px filters out taps and mostly vertical
                    // strokes. Only the first such move per stroke is analysed, and only while the
                    // icon is visible. A 40 px jitter, for example, never reaches the swipe
                    // checks.
                    if (!mIsSwipeHandled && abs(deltaX) > 100
                        && mOverlayToolbarView?.visibility == View.VISIBLE
                    ) {
                        mIsSwipeHandled = true
                        analyzeGestureEvents(motionEvent)
                    }
                }
            }
        }
    }

    val mDeferredAction = DispatchTask(1, this)

    @SuppressLint("ClickableViewAccessibility")
    val mToolbarTouchListener = ToolbarTouchListener(this)

    val mActivityObserver = FullScreenObserver(this)

    /**
     * Queued by showToast 1 s after the toast appears and cancelled by removeToast. cleanup also
     * drops it through removeCallbacksAndMessages.
     */
    val mToastDelayedRunnable = UsageTimeRunnable(0, this)

    // Adds the toast window prepared by showToast.
    val mToastShowRunnable = Runnable {
        // Runs on mHandler after showToast has filled mToastView and mToastParams. removeToast
        // cancels it first, so a toast removed before this runs is never added.
        mWindowManager?.addView(mToastView, mToastParams)
        mIsToastShowing = true
    }

    // Takes the toast down when its time is up.
    val mToastTimeoutRunnable = Runnable { removeToast() }

    /**
     * Decides from the display mode whether the feature toast is shown now. In mode 0, a null
     * lastShownTime never shows it. A negative value, or a time before the last 8 o'clock reset,
     * does. For example, a toast last shown yesterday at 22:00 shows again at 09:00 today but not
     * at 07:00. In mode 1, it shows once when pending.
     */
    fun displayToast(lastShownTime: Long?) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "displayToast")
        }
        val displayMode = mToastDisplayMode
        if (displayMode != 0) {
            if (displayMode == 1 && mShowToastPending) {
                showToast()
                mShowToastPending = false
            }
        } else if (lastShownTime != null && (lastShownTime < 0L || isAfterDailyReset(lastShownTime))) {
            showToast()
        }
    }

    /**
     * Same decision as displayToast, but with no side effects. One difference: mode 1 answers true
     * whether or not a toast is pending.
     */
    fun shouldShowToast(lastShownTime: Long?): Boolean {
        val displayMode = mToastDisplayMode
        return if (displayMode != 0) {
            displayMode == 1
        } else {
            lastShownTime != null && (lastShownTime < 0L || isAfterDailyReset(lastShownTime))
        }
    }

    /**
     * Sizes the icon's touch target. In tap mode it is square: 48dp after a swipe and 44dp
     * otherwise. The 44dp size is read from the themed context, so it returns early if
     * mThemedContext is unset. Swipe mode uses the narrow swipe-strip width and height. Without a
     * toolbar binding nothing changes.
     */
    fun setToolGestureSize(isSwiped: Boolean) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "setToolGestureSize")
        }
        val gestureView: TextView
        val height: Int
        if (mIsTapSelected) {
            if (isSwiped) {
                mToolbarBinding?.gestureView?.setWidth(
                    context.resources.getDimensionPixelSize(R.dimen.size_48dp)
                )
                gestureView = mToolbarBinding?.gestureView ?: return
                height = context.resources.getDimensionPixelSize(R.dimen.size_48dp)
            } else {
                val themedContext = mThemedContext ?: return
                mToolbarBinding?.gestureView?.setWidth(
                    themedContext.resources.getDimensionPixelSize(R.dimen.size_44dp)
                )
                gestureView = mToolbarBinding?.gestureView ?: return
                height = themedContext.resources.getDimensionPixelSize(R.dimen.size_44dp)
            }
        } else {
            mToolbarBinding?.gestureView?.setWidth(
                context.resources.getDimensionPixelSize(R.dimen.app_icon_swipe_width)
            )
            gestureView = mToolbarBinding?.gestureView ?: return
            height = context.resources.getDimensionPixelSize(R.dimen.app_icon_swipe_height)
        }
        gestureView.setHeight(height)
    }

    /**
     * Grows the dismiss icon to 44dp with the highlight tint while the dragged icon is over it,
     * and shrinks it back to 40dp with the normal tint otherwise. Sizes come from mThemedContext,
     * so without it only the tint may change. Without a binding it returns early.
     */
    fun updateDismissIcon(shouldInflate: Boolean) {
        val iconView: ImageView
        val color: ColorStateList?
        if (shouldInflate) {
            this.mThemedContext?.let { themedContext ->
                val sizes = themedContext.resources
                    .getDimensionPixelSize(R.dimen.size_44dp)
                val params = (this.mDismissBinding?.ivDismissIcon as ImageView?)?.layoutParams
                params?.width = sizes
                params?.height = sizes
                (this.mDismissBinding?.ivDismissIcon as ImageView?)?.layoutParams = params
            }
            iconView = this.mDismissBinding?.ivDismissIcon as ImageView? ?: return
            color = this.mThemedContext?.getColorStateList(R.color.sidebar_dismiss_icon_inflate_bg)
        } else {
            this.mThemedContext?.let { themedContext ->
                val sizes = themedContext.resources
                    .getDimensionPixelSize(R.dimen.size_40dp)
                val params = (this.mDismissBinding?.ivDismissIcon as ImageView?)?.layoutParams
                params?.width = sizes
                params?.height = sizes
                (this.mDismissBinding?.ivDismissIcon as ImageView?)?.layoutParams = params
            }
            iconView = this.mDismissBinding?.ivDismissIcon as ImageView? ?: return
            color = this.mThemedContext?.getColorStateList(R.color.sidebar_dismiss_icon_bg)
        }
        iconView.backgroundTintList = color
    }

    /**
     * Adds the dismiss window once; while mIsDismissIconShown is true, further calls do nothing.
     * With showToast, only the toast stub is shown, and clicking it removes the whole window.
     * Without it, only the icon layout is shown, sized for whether the icon is already over it.
     */
    fun showDeleteIcon(showToast: Boolean) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "showDeleteIcon: " + mIsDismissIconShown + " showToast=" + showToast)
        }
        if (!mIsDismissIconShown) {
            val layoutInflater = LayoutInflater.from(ViewUtils.getInflaterContext(context))
            val dismissView =
                layoutInflater.inflate(R.layout.overlay_toolbar_dismiss, null as ViewGroup?, false)
            val iconToastContainer =
                ViewBindings.findChildViewById(dismissView, R.id.dismiss_icon_layout) as LinearLayout?
            val iconToast = iconToastContainer?.let { ViewBindings.findChildViewById(dismissView, R.id.dismiss_icon_toast) as ViewStub? }
            val iconView = iconToast?.let { ViewBindings.findChildViewById(dismissView, R.id.iv_dismiss_icon) as ImageView? }
            // Each lookup runs only if the one before it succeeded, so a missing container also
            // leaves the later views null. The exception names the first id in that order that was
            // missing.
            if (iconToastContainer == null || iconToast == null || iconView == null) {
                throw NullPointerException(
                    "Missing required view with ID: "
                            + dismissView.resources.getResourceName(
                        if (iconToastContainer == null
                        ) R.id.dismiss_icon_layout else (if (iconToast
                                == null
                        ) R.id.dismiss_icon_toast else R.id.iv_dismiss_icon)
                    )
                )
            }
            val rootView = dismissView as ConstraintLayout
            this.mDismissBinding = DismissViewBinding(
                rootView,
                iconToastContainer,
                iconToast,
                iconView,
                rootView
            )
            this.mDismissView = rootView
            iconToast.visibility = if (showToast) View.VISIBLE else View.GONE
            (this.mDismissBinding?.dismissIconLayout as LinearLayout?)?.visibility =
                if (!showToast) View.VISIBLE else View.GONE
            if (!showToast) {
                updateDismissIcon(mIsOverDismissIcon)
            } else {
                (this.mDismissBinding?.root as ConstraintLayout?)?.findViewById<View?>(R.id.dismiss_icon_toast)
                    ?.setOnClickListener { removeDismissIcon() }
            }
            val windowSize = DisplayUtils.getWindowSize(context)
            val layoutParams = overlayHelper.createLayoutParams()
            this.mDismissParams = layoutParams
            layoutParams.gravity = 48
            layoutParams.x = 0
            // Centred horizontally by the helper's params and placed three quarters of the way
            // down the window, e.g. y = 1800 on a 2400 px tall window. moveOverlay later compares
            // screen positions against this icon.
            layoutParams.y = windowSize.y * 3 / 4
            this.mDismissView?.visibility = View.VISIBLE
            this.mWindowManager?.addView(this.mDismissView, this.mDismissParams)
            mIsDismissIconShown = true
        }
    }

    /**
     * Rebuilds the toast from scratch each time. It inflates the layout and fills the row list
     * from feature states. It then picks the top or bottom header, places the window beside the
     * icon and queues the show, delayed and timeout runnables on mHandler. The manager must have a
     * handler for anything to appear, since the add happens in mToastShowRunnable.
     */
    fun showToast() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "showToast ")
        }
        // Removing any earlier toast first keeps a single toast window and cancels its pending
        // show, delay and timeout callbacks. Without this, a second call would leave the first
        // window attached with nothing tracking it.
        removeToast()
        val toastView = LayoutInflater.from(ViewUtils.getInflaterContext(context))
            .inflate(R.layout.toast_layout, null, false)

        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + toastView.resources.getResourceName(id)
        )

        val header = ViewBindings.findChildViewById(toastView, R.id.header) as ConstraintLayout? ?: missingView(R.id.header)
        val headerArrow = ViewBindings.findChildViewById(toastView, R.id.header_arrow) as ImageView? ?: missingView(R.id.header_arrow)
        ViewBindings.findChildViewById(toastView, R.id.header_title) as TextView? ?: missingView(R.id.header_title)
        val headerUnclickedArrowBottom = ViewBindings.findChildViewById(toastView, R.id.header_unclicked_arrow_bottom) as ImageView?
            ?: missingView(R.id.header_unclicked_arrow_bottom)
        val headerUnclickedBottom = ViewBindings.findChildViewById(toastView, R.id.header_unclicked_bottom) as ConstraintLayout?
            ?: missingView(R.id.header_unclicked_bottom)
        ViewBindings.findChildViewById(toastView, R.id.header_unclicked_title_bottom) as TextView?
            ?: missingView(R.id.header_unclicked_title_bottom)
        val tileList = ViewBindings.findChildViewById(toastView, R.id.rv_tile_list) as RecyclerView? ?: missingView(R.id.rv_tile_list)

        val rootView = toastView as ConstraintLayout
        mToastBinding = ToastLayoutBinding(
            rootView, header, headerArrow, headerUnclickedArrowBottom, headerUnclickedBottom, tileList
        )
        mToastView = rootView
        val toastWidth = ViewUtils.getInflaterContext(context).resources
            .getDimensionPixelSize(R.dimen.toast_width)
        val params = overlayHelper.createLayoutParams()
        mToastParams = params
        params.width = toastWidth
        params.height = -2
        params.gravity = 8388659

        // Collect the feature states shown in the toast
        val helper = overlayHelper
        val packageName = mPackageName
        // Rows are added in a fixed order: performance mode, calls, notifications, locked mode,
        // touch sensitivity, then Wi-Fi low latency. Each row appears only when the feature
        // manager reports the feature as supported.
        val items = ArrayList<ToastItem>()
        val helperContext = helper.context
        if (helper.getFeatureManager().isFeatureSupported(R.integer.high_performance_feature_id)) {
            val title = helperContext.getString(R.string.performance_mode_toast)
            val modes = getPerfModeOptions(helperContext).toMutableList()
            val modeId = helper.getFeatureManager().getState2(R.integer.high_performance_feature_id)
            // An unknown performance mode id gives an empty mode name in the formatted title
            // rather than an exception.
            val modeName = modes.firstOrNull { it.value == modeId }?.title ?: ""
            val status = helperContext.getString(R.string.toast_feature_off)
            items.add(ToastItem(StringFormatter.format(title, modeName), R.drawable.performance_mode_icon, status))
        }
        if (helper.getFeatureManager().isFeatureSupported(R.integer.dnd_feature_id)) {
            val callTitle = helperContext.getString(R.string.overlay_tut_call)
            // The call and notification rows read on only when the DND check passes and
            // notification policy access is granted. Without that access they read off even while
            // DND is active.
            val callStatus = if (helper.getFeatureManager().isDndActive()) {
                if (helper.mNotificationManager.isNotificationPolicyAccessGranted) {
                    helperContext.getString(R.string.toast_feature_on)
                } else {
                    helperContext.getString(R.string.toast_feature_off)
                }
            } else {
                helperContext.getString(R.string.toast_feature_off)
            }
            items.add(ToastItem(callTitle, R.drawable.ic_block_calls, callStatus))
            val notificationTitle = helperContext.getString(R.string.overlay_tut_notif)
            val notificationStatus = if (helper.getFeatureManager().isDndScheduled()) {
                if (helper.mNotificationManager.isNotificationPolicyAccessGranted) {
                    helperContext.getString(R.string.toast_feature_on)
                } else {
                    helperContext.getString(R.string.toast_feature_off)
                }
            } else {
                helperContext.getString(R.string.toast_feature_off)
            }
            items.add(ToastItem(notificationTitle, R.drawable.ic_block_notification, notificationStatus))
        }
        val lockedModeId = LockedModeFeature.FEATURE_ID
        if (helper.getFeatureManager().isFeatureSupported(lockedModeId)) {
            val title = helperContext.getString(R.string.overlay_tut_immersive_mode)
            val status = if (helper.getFeatureManager().getState2(lockedModeId) == 1) {
                helperContext.getString(R.string.toast_feature_on)
            } else {
                helperContext.getString(R.string.toast_feature_off)
            }
            items.add(ToastItem(title, R.drawable.ic_locked_mode, status))
        }
        if (helper.getFeatureManager().isFeatureSupported(R.integer.touch_sensitivity_feature_id)) {
            val title = helperContext.getString(R.string.overlay_tut_touch_sensitivity)
            val status =
                if (helper.getFeatureManager().getState2(R.integer.touch_sensitivity_feature_id) == 1) {
                    helperContext.getString(R.string.toast_feature_on)
                } else {
                    helperContext.getString(R.string.toast_feature_off)
                }
            items.add(ToastItem(title, R.drawable.ic_touch_sensitivity, status))
        }
        // Unlike the others, this support check takes the game's package, so the row depends on
        // mPackageName.
        if (helper.getFeatureManager()
                .isPackageFeatureSupported(packageName, R.integer.wifi_low_latency_feature_id)
        ) {
            val title = helperContext.getString(R.string.pref_title_wifi_low_latency)
            val status =
                if (helper.getFeatureManager().getState2(R.integer.wifi_low_latency_feature_id) == 1) {
                    helperContext.getString(R.string.toast_feature_on)
                } else {
                    helperContext.getString(R.string.toast_feature_off)
                }
            items.add(ToastItem(title, R.drawable.ic_low_latency, status))
        }
        // At most five rows are kept. With every feature supported six rows are built, so the
        // last, Wi-Fi low latency, is dropped. With three supported rows, mToastItemCount becomes
        // 3.
        val toastItems = ArrayList(items.subList(0, min(5, items.size)))
        mToastItemCount = toastItems.size
        val adapterItems = toastAdapter.items
        adapterItems.clear()
        adapterItems.addAll(toastItems)
        mToastBinding?.rvTileList?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mToastBinding?.rvTileList?.adapter = toastAdapter

        // Tap mode picks the header by quadrant: top-half quadrants 1 and 2 get the top header,
        // and the others get the bottom one. Swipe mode decides by swipe area the same way. Any
        // other tool setting always uses the top header.
        if (mIsTapSelected) {
            val quadrant = getToolbarQuadrant()
            if (quadrant == 1 || quadrant == 2) {
                mToastBinding?.header?.visibility = View.VISIBLE
                mToastBinding?.header?.background =
                    ContextCompat.getDrawable(context, R.drawable.toast_bg_unclicked)
            } else {
                mToastBinding?.headerUnclickedBottom?.visibility = View.VISIBLE
            }
        } else if (!mIsSwipeSelected) {
            mToastBinding?.header?.visibility = View.VISIBLE
            mToastBinding?.header?.background =
                ContextCompat.getDrawable(context, R.drawable.toast_bg_unclicked)
        } else {
            val swipeArea = mSwipeArea
            if (swipeArea == 1 || swipeArea == 2) {
                mToastBinding?.header?.visibility = View.VISIBLE
                mToastBinding?.header?.background =
                    ContextCompat.getDrawable(context, R.drawable.toast_bg_unclicked)
            } else {
                mToastBinding?.headerUnclickedBottom?.visibility = View.VISIBLE
            }
        }
        mToastBinding?.headerArrow?.setOnClickListener(ToggleClickListener(0, this))
        mToastBinding?.headerUnclickedArrowBottom?.setOnClickListener(DispatchClickListener(0, this))

        // Place the toast next to the toolkit icon
        if (mIsTapSelected) {
            val iconSize = ViewUtils.getInflaterContext(context).resources
                .getDimensionPixelSize(R.dimen.size_44dp)
            val quadrant = getToolbarQuadrant()
            val margin = ViewUtils.getInflaterContext(context).resources
                .getDimensionPixelSize(R.dimen.margin_12dp)
            val headerHeight = ViewUtils.getInflaterContext(context).resources
                .getDimensionPixelSize(R.dimen.size_48dp)
            // Estimated toast height: one 42dp row per item plus a 48dp header. For example, three
            // items give 3 × 42dp + 48dp = 174dp in pixels. Quadrants 3 and 4 subtract it from the
            // icon's bottom so the toast's bottom lines up with the icon's bottom.
            val toastHeight = ViewUtils.getInflaterContext(context).resources
                .getDimensionPixelSize(R.dimen.size_42dp) * mToastItemCount + headerHeight
            mToastParams?.gravity = 8388659
            val toastWidthPx = ViewUtils.getInflaterContext(context).resources
                .getDimensionPixelSize(R.dimen.toast_width)
            // Quadrants 1 and 4 put the toast left of the icon, a 12dp margin away. Quadrants 2
            // and 3 put it right of the 44dp icon plus the margin. Top quadrants keep the icon's
            // y, and bottom ones align the bottoms.
            when (quadrant) {
                1 -> {
                    mToastParams!!.x = mOverlayToolbarParams!!.x - toastWidthPx - margin
                    mToastParams!!.y = mOverlayToolbarParams!!.y + iconSize - iconSize
                }

                2 -> {
                    mToastParams!!.x = mOverlayToolbarParams!!.x + iconSize + margin
                    mToastParams!!.y = mOverlayToolbarParams!!.y
                }

                3 -> {
                    mToastParams!!.x = mOverlayToolbarParams!!.x + iconSize + margin
                    mToastParams!!.y = iconSize + (mOverlayToolbarParams!!.y - toastHeight)
                }

                else -> {
                    mToastParams!!.x = mOverlayToolbarParams!!.x - toastWidthPx - margin
                    mToastParams!!.y = iconSize + (mOverlayToolbarParams!!.y - toastHeight)
                }
            }
        } else {
            // Fewer rows pull the toast closer to the icon. Each missing row takes 5 × 1dp off a
            // 34dp offset, which is then tripled. For example, three rows leave 10dp missing,
            // giving offsetY = 24dp, so the toast sits 72dp below the icon for areas 1 and 2 or
            // 72dp above it for area 3.
            val missingItems = (5 - mToastItemCount) * 5
            val offsetY = context.resources.getDimensionPixelSize(R.dimen.margin_34dp) -
                    context.resources.getDimensionPixelSize(R.dimen.margin_1dp) * missingItems
            var marginX = context.resources.getDimensionPixelSize(R.dimen.margin_34dp)
            // When the toolkit is hidden, the toast goes to a fixed spot instead. In landscape it
            // is 64dp from the left at half the window height. In portrait it is 90dp from the
            // left and 276dp above the bottom.
            if (!preferenceManager.isToolkitVisible()) {
                val screenHeight = DisplayUtils.getWindowSize(context).y
                val toastParams = mToastParams
                toastParams?.gravity = 8388659
                val rotation = mRotation
                if (rotation != 0 && rotation != 2) {
                    toastParams?.x = context.resources.getDimensionPixelSize(R.dimen.size_64dp)
                    mToastParams?.y = screenHeight / 2
                } else {
                    toastParams?.x = context.resources.getDimensionPixelSize(R.dimen.width_90dp)
                    mToastParams?.y =
                        screenHeight - context.resources.getDimensionPixelSize(R.dimen.size_276dp)
                }
            } else {
                // Otherwise the toast copies the icon's gravity and sits 34dp further in from its
                // x, or 68dp in rotation 3.
                mToastParams?.gravity = mOverlayToolbarParams!!.gravity
                mToastParams?.let { toastParams ->
                    val toolbarX: Int
                    if (mRotation == 3) {
                        toolbarX = mOverlayToolbarParams!!.x
                        marginX *= 2
                    } else {
                        toolbarX = mOverlayToolbarParams!!.x
                    }
                    toastParams.x = marginX + toolbarX
                }
                mToastParams?.let { toastParams ->
                    val swipeArea = mSwipeArea
                    toastParams.y = if (swipeArea == 1 || swipeArea == 2) {
                        mOverlayToolbarParams!!.y + offsetY * 3
                    } else {
                        mOverlayToolbarParams!!.y - offsetY * 3
                    }
                }
            }
        }
        // The add itself is posted, while visibility is set on the view at once. The delayed and
        // timeout runnables are queued after the show on the same handler, so with their 1 s and 4
        // s delays they follow it.
        mHandler?.post(mToastShowRunnable)
        mToastView?.visibility = View.VISIBLE
        mHandler?.postDelayed(mToastDelayedRunnable, mToastShowDelay)
        mHandler?.postDelayed(mToastTimeoutRunnable, mToastHideDelay)
    }

    /**
     * Shows the tooltip on the side facing into the screen: the right-hand text when the icon is
     * on the left, the left-hand text otherwise. The icon's position is saved in mSavedToolbarX
     * and mSavedToolbarY first so hideToolbarView can restore it.
     */
    fun showTooltip(message: String) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "showTooltip; message = $message; Show on left side = $mShowOnLeft")
        }
        val screenWidth = DisplayUtils.getWindowSize(context).x
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.size_44dp)
        val tooltipWidth = context.resources.getDimensionPixelSize(R.dimen.tooltip_width)
        val tooltip: TextView?
        if (mShowOnLeft) {
            mToolbarBinding?.tvRightTooltipText?.visibility = View.VISIBLE
            mSavedToolbarX = mOverlayToolbarParams!!.x
            tooltip = mToolbarBinding?.tvRightTooltipText
        } else {
            mToolbarBinding?.tvLeftTooltipText?.visibility = View.VISIBLE
            mSavedToolbarX = mOverlayToolbarParams!!.x
            if (mIsTapSelected) {
                // In tap mode on the right, the window moves left so the icon and tooltip both fit
                // inside the screen. For example, with width 1080, icon 132, tooltip 400 and
                // mToolbarX 0, x becomes 548.
                mOverlayToolbarParams?.x = screenWidth - iconSize - tooltipWidth - mToolbarX
            }
            tooltip = mToolbarBinding?.tvLeftTooltipText
        }
        mTooltipView = tooltip
        tooltip?.text = message
        // The measured height now includes the tooltip text. Moving y up by half of (height - icon
        // size) centres the taller view on where the icon was. For example, a height of 200 with a
        // 132 px icon moves it up 34 px.
        mOverlayToolbarView?.measure(0, 0)
        val measuredHeight = mOverlayToolbarView!!.measuredHeight
        mSavedToolbarY = mOverlayToolbarParams!!.y
        val toolbarParams = mOverlayToolbarParams
        if (toolbarParams != null) {
            toolbarParams.y -= (measuredHeight - iconSize) / 2
        }
        // If the window is not added yet, only the params change; they take effect when the window
        // is added. In tap mode, detection starts here so mMotionEventListener sees the finger
        // lift and can react while the tooltip is visible.
        if (mIsToolbarAdded) {
            mWindowManager?.updateViewLayout(mOverlayToolbarView, toolbarParams)
            if (mIsTapSelected) {
                swipeGestureHandler.startGestureDetection(mMotionEventListener)
            }
        }
    }

    /**
     * Shows the icon window, adding it and the toolkit container on first use. It refreshes the
     * secure flag, restores full opacity and applies the params. It excludes the icon's area from
     * system gestures, starts swipe detection in swipe mode, shows virtual buttons and attaches
     * the view to the locked-mode feature. Safe to call again while added, since the add is
     * guarded by mIsToolbarAdded.
     */
    fun addToolbarView() {
        Log.d(tag, "addToolbarView $mIsRemoved $mIsToolbarAdded")
        // After removeAllViews nothing is added until instantiateToolbar builds the toolbar again.
        if (mIsRemoved) {
            return
        }
        if (!mIsToolbarAdded) {
            mWindowManager?.addView(mOverlayToolbarView, mOverlayToolbarParams)
            addToolkitContainer()
            mIsToolbarAdded = true
            odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit icon: added")
        }
        mOverlayToolbarView?.visibility = View.VISIBLE
        // The secure flag is recomputed from preferences on every show, not just on the first add.
        // The updateViewLayout below then applies it.
        SecureFlagHelper.setSecureFlag(mOverlayToolbarParams!!, preferenceManager.isSecureScreenshotEnabled())
        // The tap icon image is restored unless the locked-mode feature reports state 2, in which
        // case the image is left as it is. moveOverlay applies the same rule after a drag.
        if (mIsTapSelected && featureManager.getState2(LockedModeFeature.FEATURE_ID) != 2) {
            mToolbarBinding?.iconView?.setImageResource(R.drawable.ic_toolkit_tap)
        }
        mToolbarBinding?.iconView?.alpha = 1.0f
        mWindowManager?.updateViewLayout(mOverlayToolbarView, mOverlayToolbarParams)
        // Keep system back gestures from stealing swipes that start on the icon
        mToolbarBinding?.gestureView?.doOnLayout { view ->
            val height = view.height
            // Exclusion rectangle: it starts half of (200dp - view height) above the view's top
            // and ends 200dp below the top, spanning x from the view's left to twice its right.
            // For example, with top 100, height 150 and 200dp = 600 px, it runs from -125 to 700.
            val exclusionHeight = context.resources.getDimensionPixelSize(R.dimen.size_200dp)
            val top = view.top - (exclusionHeight - height) / 2
            val bottom = view.top + exclusionHeight
            view.systemGestureExclusionRects = listOf(Rect(view.left, top, view.right * 2, bottom))
        }
        // In tap mode, detection is started from showTooltip instead, so tap-mode strokes are only
        // watched while a tooltip is up.
        if (!mIsTapSelected) {
            swipeGestureHandler.startGestureDetection(mMotionEventListener)
        }
        virtualTriggerManager.showVirtualButtons()
        featureManager.attachView(mOverlayToolbarView!!, LockedModeFeature.FEATURE_ID)
        odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit icon: show")
        // Places the icon for the swipe area and shows it, with the toast when one is due.
        GameScope.scope.launch { ToolbarSetupCoroutine() }
    }

    /**
     * Inflates the toolkit container once and keeps its binding for later calls. It builds fresh
     * window params each time with the cutout mode and secure flag, then adds the window. Callers
     * guard it with mIsToolbarAdded so it is added once per show cycle. removeToolkitContainer
     * undoes the add.
     */
    fun addToolkitContainer() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "addToolkitContainer: ")
        }
        if (mToolkitBinding == null) {
            val rootView = LayoutInflater.from(ViewUtils.getInflaterContext(context))
                .inflate(R.layout.layout_toolkit_view, null, false)
                ?: throw NullPointerException("rootView")
            val container = rootView as LinearLayoutCompat
            mToolkitBinding = LinearLayoutBinding(container, container)
            mToolkitContainer = container
        }
        val params = overlayHelper.createLayoutParams(-1, -1)
        mToolkitContainerParams = params
        params.layoutInDisplayCutoutMode = 1
        SecureFlagHelper.setSecureFlag(params, preferenceManager.isSecureScreenshotEnabled())
        mWindowManager?.addView(mToolkitContainer, mToolkitContainerParams)
    }

    /**
     * Decides whether a stroke is an inward swipe from the icon's edge inside the allowed vertical
     * band. If so, it vibrates and posts hideToolbarView. Tap mode and null events are ignored. It
     * reads the gesture view's size with !!, so the toolbar binding must exist.
     */
    fun analyzeGestureEvents(event: MotionEvent?) {
        if (event != null && !mIsTapSelected) {
            val startX = mTouchDownX.toFloat()
            val startY = mTouchDownY.toFloat()
            val rawX = event.rawX
            val rawY = event.rawY
            val screenWidth = DisplayUtils.getWindowSize(context).x
            val screenHeight = DisplayUtils.getWindowSize(context).y
            val toolbarX = mOverlayToolbarParams!!.x
            val edgeLimit = (mToolbarBinding?.gestureView?.width)!! + toolbarX
            // Default band: the gesture view's height centred on the window and widened by the
            // safe inset at each end. For example, a 2400 px window, a 300 px view and a 0 inset
            // give 1050 to 1350.
            var minY = (screenHeight - (mToolbarBinding?.gestureView?.height)!!) / 2.0f - getSafeInset()
            val safeInset = getSafeInset()
            var maxY = ((mToolbarBinding?.gestureView?.height)!! + screenHeight) / 2.0f + safeInset
            if (mIsSwipeSelected) {
                if (DebugFlags.DEBUG) {
                    Log.d(tag, "setting the swiping area to $mSwipeArea")
                }
                // In swipe mode the band becomes a third of the window height. On a 2400 px
                // window, area 1 covers 0 to 800, area 2 covers 800 to 1600 and area 3 covers 1600
                // to 2400. Any other area keeps the default band.
                when (mSwipeArea) {
                    1 -> {
                        maxY = screenHeight.toFloat() / 3
                        minY = 0.0f
                    }

                    2 -> {
                        val height = screenHeight.toFloat()
                        minY = height / 3
                        maxY = 2 * height / 3
                    }

                    3 -> {
                        maxY = screenHeight.toFloat()
                        minY = 2 * maxY / 3
                    }
                }
            }
            // atan2 of (dy, dx) gives -180 to 180 degrees; the absolute value folds up and down
            // together. So 0 to 90 means the finger moved right or straight vertically, and above
            // 90 means it moved left. For example, dx = 150 and dy = -40 give about 15 degrees.
            val angle = abs(Math.toDegrees(atan2(rawY - startY, rawX - startX).toDouble()).toFloat())
            if (DebugFlags.DEBUG) {
                Log.d(tag, "analyzeGestureEvents: mShowOnLeft: $mShowOnLeft angle: $angle")
            }
            val showOnLeft = mShowOnLeft
            // All three must hold. The swipe must head into the screen: right for a left icon,
            // left for a right icon. It must start within gestureView width + toolbar x of that
            // edge, and begin inside the vertical band. For example, a left icon at x 0 with a 60
            // px view accepts starts at x 60 or less.
            val isInwardSwipe = showOnLeft && angle <= 90.0f || !showOnLeft && angle > 90.0f
            val startsAtEdge = showOnLeft && startX <= edgeLimit || !showOnLeft && screenWidth - startX <= edgeLimit
            val isInSwipeArea = minY <= startY && startY <= maxY
            if (isInwardSwipe && startsAtEdge && isInSwipeArea) {
                overlayHelper.vibrate()
                mHandler?.post { hideToolbarView() }
            }
        }
    }

    /**
     * Shows a first-use tooltip when a counter hits an exact value, so it appears once per count.
     * The drag tooltip needs the toolkit-accessed counter (raised in hideToolbarView) at 3, the
     * icon unmoved and tap mode. The launch tooltip needs the launch counter at 4 and the toolkit
     * never launched.
     */
    fun checkForTooltipDisplay(checkIconMove: Boolean) {
        val isDebug = DebugFlags.DEBUG
        if (isDebug) {
            Log.d(tag, "checkForTooltipDisplay; checking for Moving the toolkit icon = $checkIconMove")
        }
        if (checkIconMove) {
            val expandedCount = preferenceManager.getToolkitAccessedCounter()
            val isIconMoved = preferenceManager.isToolkitIconMoved()
            Log.d(
                tag,
                "Number of times launched = $expandedCount, Has icon moved?= $isIconMoved Is TAP option selected? = $mIsTapSelected"
            )
            if (expandedCount == 3 && !isIconMoved && mIsTapSelected) {
                showTooltip(context.getString(R.string.tooltip_drag_text))
                preferenceManager.setDragTooltipShown()
            }
        } else {
            val launchCount = preferenceManager.getGametimeLaunchCounter()
            val isToolkitLaunched = preferenceManager.isToolkitLaunched()
            Log.d(
                tag,
                "Number of times launched = $launchCount, Is toolkit launched?= $isToolkitLaunched, Is TAP option selected? = $mIsTapSelected"
            )
            if (launchCount == 4 && !isToolkitLaunched) {
                if (isDebug) {
                    Log.d(tag, "getTooltipMessage; isTappingEnabled? = $mIsTapSelected")
                }
                val message = context.getString(
                    if (mIsTapSelected) R.string.tooltip_tap_launch_text else R.string.tooltip_swipe_launch_text
                )
                showTooltip(message)
            }
        }
    }

    /**
     * Moves the icon off a display cutout. It only acts in rotation 3 with the icon on the right,
     * or rotation 1 with the icon on the left. It uses the cutout with !!, so a cutout must exist.
     * moveOverlay calls it with 0, which leaves out the swipe branches that need gestureType 1 or
     * 2.
     */
    fun checkIfOverlapsNotch(gestureType: Int) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "checkIfOverlapsNotch")
        }
        val cutout = DisplayUtils.getDefaultDisplay(context).cutout
        // The right-edge case applies only while the icon's y is above the bottom of the right
        // cutout. A cutout starting below the top third pushes the icon sideways by the cutout's
        // width. A cutout in the top third pushes the icon down below it.
        if (mRotation == 3 && !mShowOnLeft) {
            val toolbarY = mOverlayToolbarParams!!.y
            if (toolbarY < cutout!!.boundingRectRight.bottom) {
                if (cutout.boundingRectRight.top > DisplayUtils.getWindowSize(context).y / 3) {
                    if (mIsTapSelected) {
                        val iconY = mOverlayToolbarParams!!.y
                        val iconHeight = mToolbarBinding?.gestureView?.layoutParams?.height ?: 0
                        // The icon's middle is below the cutout's top, so the icon is shifted
                        // further left by the cutout's width.
                        if (iconHeight / 2 + iconY > cutout.boundingRectRight.top) {
                            val params = mOverlayToolbarParams!!
                            params.x = params.x - (cutout.boundingRectRight.right - cutout.boundingRectRight.left)
                            return
                        }
                    }
                    if (mIsTapSelected || gestureType != 2) {
                        return
                    }
                    mOverlayToolbarParams!!.x =
                        cutout.boundingRectRight.right - cutout.boundingRectRight.left
                    return
                }
                if (cutout.boundingRectRight.top < DisplayUtils.getWindowSize(context).y / 3
                    && (mIsTapSelected || gestureType == 1)
                ) {
                    mOverlayToolbarParams?.y = cutout.boundingRectRight.bottom
                }
                return
            }
        }
        // Left-edge case for rotation 1. If the left cutout starts below two thirds of the window
        // height (e.g. top 800 on a 1080 px window, past 720), the icon is pushed up. Otherwise it
        // is pushed right past the cutout when they overlap.
        if (mRotation != 1 || !mShowOnLeft) {
            return
        }
        if (cutout!!.boundingRectLeft.top >= DisplayUtils.getWindowSize(context).y * 2 / 3) {
            if (cutout.boundingRectLeft.top > DisplayUtils.getWindowSize(context).y * 2 / 3) {
                if (!mIsTapSelected && mSwipeArea == 3) {
                    val screenHeight = DisplayUtils.getWindowSize(context).y
                    // In swipe area 3, when the distance from the icon to the window bottom
                    // exceeds the cutout's top, y becomes the window height minus the cutout top.
                    if (screenHeight - mOverlayToolbarParams!!.y > cutout.boundingRectLeft.top) {
                        mOverlayToolbarParams!!.y =
                            DisplayUtils.getWindowSize(context).y - cutout.boundingRectLeft.top
                        return
                    }
                }
                if (mIsTapSelected) {
                    val iconY = mOverlayToolbarParams!!.y
                    val iconHeight = mToolbarBinding?.gestureView?.layoutParams?.height ?: 0
                    // In tap mode, if the icon's bottom reaches past the cutout's top, the icon is
                    // raised so its bottom sits on that top.
                    if (iconY + iconHeight > cutout.boundingRectLeft.top) {
                        val params = mOverlayToolbarParams ?: return
                        params.y = cutout.boundingRectLeft.top -
                                (mToolbarBinding?.gestureView?.layoutParams?.height ?: 0)
                    }
                }
            }
            return
        }
        var overlapsCutout = false
        // Overlap for tap mode means the icon is above the cutout's bottom and its bottom is below
        // the cutout's top. Without overlap, only swipe mode with gestureType 2 still moves x past
        // the cutout.
        if (mIsTapSelected && mOverlayToolbarParams!!.y < cutout.boundingRectLeft.bottom) {
            val iconY = mOverlayToolbarParams!!.y
            val iconHeight = mToolbarBinding?.gestureView?.layoutParams?.height ?: 0
            overlapsCutout = iconY + iconHeight > cutout.boundingRectLeft.top
        }
        if (!overlapsCutout && (mIsTapSelected || gestureType != 2)) {
            return
        }
        mOverlayToolbarParams!!.x = cutout.boundingRectLeft.right
    }

    /**
     * Stops input and timed work without removing any window. It detaches the icon's touch
     * listener and the full-screen observer, and clears every pending handler callback, including
     * the toast runnables. It also stops swipe detection and hides the tooltip. removeAllViews is
     * the separate call that takes the windows down.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun cleanup() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "cleanup: ")
        }
        mToolbarBinding?.gestureView?.setOnTouchListener(null)
        GameModeDetector.G_OBSERVER.removeObserver(mActivityObserver)
        mHandler?.removeCallbacksAndMessages(null)
        swipeGestureHandler.stopGestureDetection(mMotionEventListener)
        mTooltipView?.visibility = View.GONE
    }

    // 1: top right, 2: top left, 3: bottom left, 4: otherwise
    fun getToolbarQuadrant(): Int {
        // Compares the icon's top-left corner with half the window size. For example, on a 1080 ×
        // 2400 window, x 1000 and y 300 give 1; x 0 and y 2000 give 3. A y of exactly 1200 on the
        // left half matches neither 2 nor 3 and falls to 4.
        val screenWidth = DisplayUtils.getWindowSize(context).x
        val screenHeight = DisplayUtils.getWindowSize(context).y
        val halfWidth = screenWidth / 2
        if (mOverlayToolbarParams!!.x >= halfWidth && mOverlayToolbarParams!!.y <= screenHeight / 2) {
            return 1
        }
        if (mOverlayToolbarParams!!.x < halfWidth && mOverlayToolbarParams!!.y < screenHeight / 2) {
            return 2
        }
        if (mOverlayToolbarParams!!.x < halfWidth && mOverlayToolbarParams!!.y > screenHeight / 2) {
            return 3
        }
        return 4
    }

    /**
     * Returns 0 when the app has overlay permission. Otherwise it returns the cutout's safe inset
     * on the side named by the display rotation: top for 0, left for 1, bottom for 2 and right for
     * anything else. With no cutout it also returns 0.
     */
    fun getSafeInset(): Int {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "getSafeInset")
        }
        if (DisplayUtils.hasOverlayPermission(context)) {
            return 0
        }
        val defaultDisplay = DisplayUtils.getDefaultDisplay(context)
        val cutout = defaultDisplay.cutout
        val inset = when (defaultDisplay.rotation) {
            0 -> cutout?.safeInsetTop
            1 -> cutout?.safeInsetLeft
            2 -> cutout?.safeInsetBottom
            else -> cutout?.safeInsetRight
        }
        return inset ?: 0
    }

    /**
     * Runs when the icon is used to open the toolkit. It restores the icon's position if a tooltip
     * was showing, stops swipe detection in swipe mode, hides the icon and removes the toast. It
     * then asks sidebarTilesManager to show the toolkit on the icon's side and counts the open.
     * After removeAllViews it does nothing. mPackageName must be set, as it is dereferenced with
     * !!.
     */
    fun hideToolbarView() {
        if (mIsRemoved) {
            return
        }
        val isDebug = DebugFlags.DEBUG
        if (isDebug) {
            Log.d(tag, "hideToolbarView ")
        }
        odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit icon: hide")
        if (mTooltipView?.visibility == View.VISIBLE) {
            if (isDebug) {
                Log.d(tag, "hideDragTooltip")
            }
            mTooltipView?.visibility = View.GONE
            val params = mOverlayToolbarParams
            params?.x = mSavedToolbarX
            params?.y = mSavedToolbarY
            mWindowManager?.updateViewLayout(mOverlayToolbarView, params)
        }
        if (!mIsTapSelected) {
            mIsSwipeHandled = false
            swipeGestureHandler.stopGestureDetection(mMotionEventListener)
        }
        if (mIsToolbarAdded) {
            cancelFadeTimer()
            mOverlayToolbarView?.visibility = View.INVISIBLE
        }
        if (mIsToastShowing) {
            removeToast()
        }
        sidebarTilesManager.showToolkit(
            mShowOnLeft, mPackageName, mToolkitBinding?.root, virtualTriggerManager
        )
        gameStats.incrementCount("tk_count")
        mTooltipView?.visibility = View.GONE
        val isIconMoved = preferenceManager.isToolkitIconMoved()
        val isTappingSelected = preferenceManager.getGameTool() == ToolkitSetting.TOOLKIT_SETTING_TAP
        val isFirstLaunch = preferenceManager.isFirstLaunch(mPackageName!!)
        if (isDebug) {
            Log.d(
                tag,
                "isIconMoved = $isIconMoved, isTappingSelected = ${isTappingSelected}isFirstLaunch = $isFirstLaunch"
            )
        }
        // In tap mode with the icon never moved, each open after the first launch raises the
        // counter. When it reaches 3, checkForTooltipDisplay(true) offers the drag tooltip.
        if (!isIconMoved && isTappingSelected && !isFirstLaunch) {
            if (isDebug) {
                Log.d(tag, "Toolkit Icon not yet moved")
            }
            val preferenceManager = this.preferenceManager
            val currentValue = preferenceManager.getToolkitAccessedCounter()
            if (isDebug) {
                Log.d(
                    GMPreferenceManager.TAG,
                    "incrementToolkitExpansionCounter; currentValue = $currentValue"
                )
            }
            preferenceManager.getSharedPreferences().edit()
                .putInt("toolkit_expanded_counter", currentValue + 1).apply()
        }
    }

    /**
     * Sets up the icon for the current tool choice and rotation. Views are inflated only when no
     * toolbar window is added, and mIsRemoved is cleared then. Each call re-reads preferences and
     * recomputes the start position and gravity. If the window is not yet added, it adds it and
     * the toolkit container. In swipe mode with the toolkit visible, it may also show the launch
     * tooltip.
     */
    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    fun instantiateToolbar() {
        val isDebug = DebugFlags.DEBUG
        if (isDebug) {
            Log.d(tag, "instantiateToolbar")
        }
        mThemedContext = ViewUtils.getThemedContext(context)
        if (!mIsToolbarAdded) {
            val toolbarView = LayoutInflater.from(ViewUtils.getInflaterContext(context))
                .inflate(R.layout.overlay_toolbar, null, false)

            fun missingView(id: Int): Nothing = throw NullPointerException(
                "Missing required view with ID: " + toolbarView.resources.getResourceName(id)
            )

            val gestureView = ViewBindings.findChildViewById(toolbarView, R.id.gesture_view) as Button? ?: missingView(R.id.gesture_view)
            val iconView = ViewBindings.findChildViewById(toolbarView, R.id.icon_view) as AppCompatImageView?
                ?: missingView(R.id.icon_view)
            ViewBindings.findChildViewById(toolbarView, R.id.lm_anim) as LottieAnimationView? ?: missingView(R.id.lm_anim)
            val rootView = toolbarView as ConstraintLayout
            val leftTooltip = ViewBindings.findChildViewById(toolbarView, R.id.tv_left_tooltip_text) as TextView?
                ?: missingView(R.id.tv_left_tooltip_text)
            val rightTooltip = ViewBindings.findChildViewById(toolbarView, R.id.tv_right_tooltip_text) as TextView?
                ?: missingView(R.id.tv_right_tooltip_text)
            mToolbarBinding = OverlayToolbarBinding(rootView, gestureView, iconView, leftTooltip, rightTooltip)
            mOverlayToolbarView = rootView
            val containerView = LayoutInflater.from(ViewUtils.getInflaterContext(context))
                .inflate(R.layout.layout_toolkit_view, null, false)
                ?: throw NullPointerException("rootView")
            val container = containerView as LinearLayoutCompat
            mToolkitBinding = LinearLayoutBinding(container, container)
            mToolkitContainer = container
            mIsRemoved = false
        }
        // Tap and swipe are each compared against the stored tool setting, so a setting that is
        // neither leaves both false. Code elsewhere then takes the non-tap paths without the
        // swipe-area rules.
        mIsTapSelected = preferenceManager.getGameTool() == ToolkitSetting.TOOLKIT_SETTING_TAP
        mIsSwipeSelected = preferenceManager.getGameTool() == ToolkitSetting.TOOLKIT_SETTING_SWIPE
        val rotation = mRotation
        mSwipeArea = if (rotation != 0 && rotation != 2) {
            preferenceManager.getSwipePositionLandscape()
        } else {
            preferenceManager.getSwipePositionPortrait()
        }
        mToastDisplayMode = preferenceManager.getToastOption()
        mToolbarBinding?.gestureView?.visibility = View.INVISIBLE
        mToolbarBinding?.iconView?.visibility = View.INVISIBLE
        // The icon's own touch listener is attached in tap mode, or when the device config says
        // global gestures are not supported. Otherwise swipes come only through
        // swipeGestureHandler.
        if (mIsTapSelected || !context.resources.getBoolean(R.bool.config_globalGestureSupported)) {
            mToolbarBinding?.gestureView?.setOnTouchListener(mToolbarTouchListener)
        }
        if (mIsTapSelected) {
            mToolbarBinding?.iconView?.setImageResource(R.drawable.ic_toolkit_tap)
            mToolbarBinding?.iconView?.rotation = 0.0f
        } else {
            val showHint = preferenceManager.getVisualHintStatus()
            if (isDebug) {
                Log.d(tag, "Should show hint = $showHint")
            }
            val params = mToolbarBinding?.gestureView?.layoutParams as ConstraintLayout.LayoutParams
            params.width = context.resources.getDimensionPixelSize(R.dimen.app_icon_swipe_width)
            params.height = context.resources.getDimensionPixelSize(R.dimen.app_icon_swipe_height)
            mToolbarBinding?.gestureView?.layoutParams = params
            if (showHint) {
                mToolbarBinding?.iconView?.setImageResource(R.drawable.toolkit_swipe_hint)
                if (mRotation == 3 && mIsRightSideDefault) {
                    mToolbarBinding?.iconView?.rotation = 180.0f
                } else {
                    mToolbarBinding?.iconView?.rotation = 0.0f
                }
            } else {
                mToolbarBinding?.iconView?.setImageDrawable(null)
            }
            mToolbarBinding?.gestureView?.visibility = View.VISIBLE
        }
        if (isDebug) {
            Log.d(tag, "setupToolbar")
        }
        val point = DisplayUtils.getWindowSize(context)
        mOverlayToolbarParams = overlayHelper.createLayoutParams()
        mUseDefaultLayoutParams = true
        mShowOnLeft = true
        // Start position per rotation, all a third of the way down. Portrait uses x 0 and adds the
        // safe inset to y; for example, 2400 px tall with a 0 inset gives y = 800. Rotation 1 uses
        // the safe inset or the fixed margin as x. Other rotations use 0 or the fixed margin, with
        // the side taken from mIsRightSideDefault.
        when (mRotation) {
            0, 2 -> {
                if (isDebug) {
                    Log.d(tag, "handleEdgeForPortraitGame ")
                }
                // Box mode applies only before Android 13 on a waterfall display. There the icon
                // gets its own params instead of the helper's, with the overlay window type
                // swapped in when overlay permission is held.
                if (!BuildFlags.isAndroid13OrLater && WaterfallManager.hasWaterfallDisplay(context)) {
                    Log.d(tag, "Package $mPackageName is in box mode")
                    val helper = overlayHelper
                    if (isDebug) {
                        Log.d(helper.logTag, "getLayoutParamsInScreen: ")
                    }
                    val params = WindowManager.LayoutParams(-2, -2, 2038, 264, -3)
                    if (DisplayUtils.hasOverlayPermission(helper.context)) {
                        params.type = DisplayUtils.overlayWindowType
                    }
                    mOverlayToolbarParams = params
                    mUseDefaultLayoutParams = false
                }
                mToolbarX = 0
                val safeInset = getSafeInset()
                mToolbarY = point.y / 3 + safeInset
            }

            1 -> {
                mToolbarX = if (!mUseFixedMargin) getSafeInset() else mFixedMargin
                mToolbarY = point.y / 3
            }

            else -> {
                mShowOnLeft = !mIsRightSideDefault
                mToolbarX = if (!mUseFixedMargin) 0 else mFixedMargin
                mToolbarY = point.y / 3
            }
        }
        // In tap mode, x on the right side is measured back from the window width, so mToolbarX 0
        // on a 1080 px window gives x 1080. Swipe mode stores the inset unchanged and relies on
        // right-aligned gravity. Both tap-mode coordinates and swipe-mode gravity are written
        // inside GameScope coroutines rather than directly.
        if (mIsTapSelected) {
            GameScope.scope.launch {
                val params = mOverlayToolbarParams ?: return@launch
                params.x = if (mShowOnLeft) mToolbarX else point.x - mToolbarX
                params.y = mToolbarY
            }
        } else {
            val params = mOverlayToolbarParams
            params?.x = mToolbarX
            params?.y = mToolbarY
        }
        if (!mIsTapSelected) {
            GameScope.scope.launch {
                mOverlayToolbarParams?.gravity = if (mShowOnLeft) 8388659 else 8388661
            }
        } else {
            mOverlayToolbarParams?.gravity = 8388659
        }
        if (!mIsToolbarAdded) {
            mWindowManager?.addView(mOverlayToolbarView, mOverlayToolbarParams)
            addToolkitContainer()
            mIsToolbarAdded = true
            odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit icon: added")
        }
        val isToolkitEnabled = preferenceManager.isToolkitVisible()
        if (isDebug) {
            Log.d(
                tag,
                "Is tapping selected for Toolkit access = $mIsTapSelected; Is toolkit enabled = $isToolkitEnabled"
            )
        }
        if (!mIsTapSelected && isToolkitEnabled) {
            checkForTooltipDisplay(false)
        }
    }

    /**
     * Reports whether the foreground app's window is drawn into the cutout. A device with an empty
     * built-in cutout config always gives false. Otherwise it asks the window manager. If that
     * method is missing, it falls back to true when the package is unknown or not forced into
     * immersive full screen. The result is also stored in mIsNotchVisible.
     */
    fun isNotchVisible(): Boolean {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "isNotchVisible")
        }
        val cutoutConfig = context.resources.getString(
            Resources.getSystem()
                .getIdentifier(
                    "config_mainBuiltInDisplayCutout", "string", "android"
                )
        )
        var notchVisible = false
        if (!TextUtils.isEmpty(cutoutConfig)) {
            val packageName = mPackageName
            val topRunningClippedByCutout = try {
                MotoWindowManager.getInstance(context).isTopRunningClippedByCutout()
            } catch (e: NoSuchMethodError) {
                Log.e(
                    SystemUtils.logTag,
                    "getIfActivityShowingNotch: isTopRunningClippedByCutout not found"
                )
                packageName == null ||
                        !MotoActivityManager.getInstance(context).isForcedImmersiveFullScreen(0, packageName)
            }
            if (DebugFlags.DEBUG) {
                Log.d(SystemUtils.logTag, "getIfActivityShowingNotch $topRunningClippedByCutout")
            }
            if (topRunningClippedByCutout) {
                notchVisible = true
            }
        }
        mIsNotchVisible = notchVisible
        return notchVisible
    }

    /**
     * Two modes. While dragging (isDropped false), the icon follows the finger plus the offsets.
     * On drop, the icon gets its normal touch size, snaps to the nearer side, avoids cutouts and
     * the navigation bar, and is clamped vertically. In both modes an added window is re-laid out,
     * the fade timer restarts, and the dismiss-target hover state is updated.
     */
    fun moveOverlay(event: MotionEvent?, isDropped: Boolean, checkTooltip: Boolean) {
        var isOverDismissIcon = true
        if (!isDropped) {
            if (event == null) {
                Log.e(tag, "moveOverlay: event is null")
                return
            }
            val deltaX = (event.rawX - mTouchDownX).toInt()
            val touchDownY = mTouchDownY
            val deltaY = (event.rawY - touchDownY).toInt()
            val params = mOverlayToolbarParams
            params?.x = mTouchDownX + deltaX + mOffsetX
            params?.y = touchDownY + deltaY + mOffsetY
        } else {
            if (mOverlayToolbarParams == null) {
                Log.e(tag, "moveOverlay: mOverlayToolbarParams is null")
                return
            }
            if (mOverlayToolbarView == null) {
                Log.e(tag, "moveOverlay: mOverlayToolbarView is null")
                return
            }
            setToolGestureSize(false)
            val screenWidth = DisplayUtils.getWindowSize(context).x
            var screenHeight = DisplayUtils.getWindowSize(context).y
            val cutout = DisplayUtils.getDefaultDisplay(context).cutout
            val navBarApps = context.resources.getStringArray(R.array.apps_which_always_show_nav_bar)
            // Snap the icon to the nearest side
            if (mOverlayToolbarParams!!.x < screenWidth / 2) {
                // Left snap uses the stored inset. In rotation 1 with the notch drawn into, it
                // uses the left safe inset instead. In rotation 3 with the right side as default,
                // apps that always show the navigation bar are pinned to x 0.
                mShowOnLeft = true
                mOverlayToolbarParams?.x = mToolbarX
                if (isNotchVisible() && mRotation == 1) {
                    mOverlayToolbarParams!!.x = cutout!!.safeInsetLeft
                }
                if (isNotchVisible() && mIsRightSideDefault && mRotation == 3
                    && navBarApps.contains(mPackageName)
                ) {
                    mOverlayToolbarParams?.x = 0
                }
            } else {
                // Right snap places the icon's right edge at the window edge. In landscape it also
                // keeps mToolbarX from the edge, or the navigation bar height for listed apps. In
                // rotation 3 it steps left by the right safe inset when the notch is drawn into.
                val rotation = mRotation
                if (rotation != 3 && rotation != 1) {
                    mOverlayToolbarParams?.x =
                        screenWidth - (mToolbarBinding?.gestureView?.layoutParams?.width ?: 0)
                } else {
                    mOverlayToolbarParams?.x =
                        screenWidth - mToolbarX - (mToolbarBinding?.gestureView?.layoutParams?.width ?: 0)
                    if (mIsRightSideDefault && navBarApps.contains(mPackageName)) {
                        mOverlayToolbarParams!!.x = screenWidth -
                                (mToolbarBinding?.gestureView?.layoutParams?.width ?: 0) -
                                ViewUtils.getNavBarHeight()
                    }
                    if (isNotchVisible() && mRotation == 3) {
                        val params = mOverlayToolbarParams!!
                        params.x = params.x - cutout!!.safeInsetRight
                    }
                }
                mShowOnLeft = false
            }
            val isToolkitEnabled = preferenceManager.isToolkitVisible()
            Log.d(tag, "Is toolkit enabled? = $isToolkitEnabled")
            if (isToolkitEnabled && checkTooltip) {
                checkForTooltipDisplay(false)
            }
            val rotation = mRotation
            if (rotation != 0 && rotation != 2) {
                if (cutout != null && !isNotchVisible() && !mUseFixedMargin) {
                    checkIfOverlapsNotch(0)
                }
            } else {
                // In portrait the usable height excludes the navigation bar before the vertical
                // clamp. For example, 2400 px minus a 100 px bar leaves 2300.
                screenHeight -= ViewUtils.getNavBarHeight()
            }
            // Keep the icon inside the screen vertically
            val toolbarParams = mOverlayToolbarParams
            // Keeps the whole icon on screen. With 2300 px usable height and a 150 px icon, y 2200
            // leaves only 100 px, so y becomes 2150; a negative y becomes 0.
            if (toolbarParams != null) {
                if (screenHeight - toolbarParams.y < (mToolbarBinding?.gestureView?.layoutParams?.height ?: 0)) {
                    mOverlayToolbarParams?.y =
                        screenHeight - (mToolbarBinding?.gestureView?.layoutParams?.height ?: 0)
                } else if (mOverlayToolbarParams!!.y < 0) {
                    mOverlayToolbarParams?.y = 0
                }
            }
            // In portrait with a cutout, the icon must stay above the bottom safe inset and below
            // the bottom of the top cutout. For example, if that cutout ends at 120, a y of 40
            // becomes 120.
            if (cutout != null) {
                val currentRotation = mRotation
                if (currentRotation == 0 || currentRotation == 2) {
                    val boundingRectTop = cutout.boundingRectTop
                    val toolbarY = mOverlayToolbarParams!!.y
                    val iconHeight = mToolbarBinding?.gestureView?.layoutParams?.height ?: 0
                    if (toolbarY > screenHeight - cutout.safeInsetBottom - iconHeight) {
                        mOverlayToolbarParams!!.y = screenHeight -
                                (mToolbarBinding?.gestureView?.layoutParams?.height ?: 0) -
                                cutout.safeInsetBottom
                    } else {
                        val currentY = mOverlayToolbarParams!!.y
                        val bottom = boundingRectTop.bottom
                        if (currentY < bottom) {
                            mOverlayToolbarParams?.y = bottom
                        }
                    }
                }
            }
            if (DebugFlags.DEBUG) {
                val builder = StringBuilder("view: MAIN ICON ")
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.size_44dp)
                val iconX = mOverlayToolbarParams!!.x
                Log.d(
                    tag, "COORDINATES: TOOLKIT ICON:\n " + builder
                        .append("loc: (" + iconX + ", " + mOverlayToolbarParams!!.y + ") ")
                        .append("size: (" + iconSize + ", " + iconSize + ")\n")
                )
            }
        }
        if (mIsToolbarAdded) {
            if (mIsTapSelected && featureManager.getState2(LockedModeFeature.FEATURE_ID) != 2) {
                mToolbarBinding?.iconView?.setImageResource(R.drawable.ic_toolkit_tap)
            }
            mToolbarBinding?.iconView?.alpha = 1.0f
            mWindowManager?.updateViewLayout(mOverlayToolbarView!!, mOverlayToolbarParams)
            cancelFadeTimer()
            // The alpha was just set to 1.0f, so a new fade timer starts after every move.
            // cancelFadeTimer above ensures only one timer runs.
            if (mToolbarBinding?.iconView?.alpha == 1.0f) {
                mFadeTimer = OverlayCountdownTimer(this).start()
            }
            // Hover test on screen positions: the icon counts as over the target when both axes
            // are within half the target's width, or 50 px with no binding. The highlight and
            // vibration fire only on entry, and the shrink only on exit, so repeated moves don't
            // retrigger them.
            if (mIsDismissIconShown && mIsToolbarAdded) {
                val toolbarLocation = intArrayOf(0, 0)
                val dismissLocation = intArrayOf(0, 0)
                mOverlayToolbarView?.getLocationOnScreen(toolbarLocation)
                (mDismissBinding?.ivDismissIcon as ImageView?)?.getLocationOnScreen(dismissLocation)
                val distanceX = abs(toolbarLocation[0] - dismissLocation[0])
                val distanceY = abs(toolbarLocation[1] - dismissLocation[1])
                val threshold = (mDismissBinding?.ivDismissIcon as ImageView?)?.let { it.width / 2 } ?: 50
                if (distanceX <= threshold && distanceY <= threshold) {
                    if (DebugFlags.DEBUG) {
                        Log.d(tag, "moveOverlay: delete icon")
                    }
                    if (!mIsOverDismissIcon) {
                        overlayHelper.vibrate()
                        updateDismissIcon(true)
                    }
                } else {
                    if (mIsOverDismissIcon) {
                        updateDismissIcon(false)
                    }
                    isOverDismissIcon = false
                }
                mIsOverDismissIcon = isOverDismissIcon
            }
        }
    }

    /**
     * Called while the toast is showing. It restarts the full hide delay, so the expanded toast
     * stays for another mToastHideDelay from now. It then switches to the top header with the
     * close arrow and shows the row list.
     */
    fun expandToast() {
        val handler = mHandler
        val timeoutRunnable = mToastTimeoutRunnable
        handler?.removeCallbacks(timeoutRunnable)
        mHandler?.postDelayed(timeoutRunnable, mToastHideDelay)
        mToastBinding?.headerUnclickedBottom?.visibility = View.GONE
        mToastBinding?.headerArrow?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close))
        mToastBinding?.header?.visibility = View.VISIBLE
        mToastBinding?.header?.background = ContextCompat.getDrawable(context, R.drawable.ov_bg_toast)
        mToastBinding?.rvTileList?.visibility = View.VISIBLE
    }

    /**
     * Takes down every window this manager and its sidebar collaborators own, and drops the views
     * and bindings. Setting mIsRemoved makes addToolbarView and hideToolbarView no-ops until
     * instantiateToolbar inflates again. Because mIsToolbarAdded is now false, that next call
     * always re-inflates.
     */
    fun removeAllViews() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "removeAllViews: ")
        }
        sidebarTilesManager.tearDown()
        sidebarEditManager.releaseViews()
        sidebarSettingsManager.removeAllViews()
        momentsScreenManager.removeAllViews()
        if (mIsToolbarAdded) {
            mWindowManager?.removeView(mOverlayToolbarView)
            odfLogger.log(OdfLogger.FeatureType.TOOLKIT, "Toolkit icon: removed")
        }
        featureManager.attachView(null, LockedModeFeature.FEATURE_ID)
        removeToolkitContainer()
        removeDismissIcon()
        cancelFadeTimer()
        removeToast()
        toastAdapter.items.clear()
        mToolkitContainer = null
        mToolkitBinding = null
        // Marks the manager as removed, so addToolbarView and hideToolbarView return early until
        // the toolbar is built again.
        mIsRemoved = true
        mIsToolbarAdded = false
        mOverlayToolbarView = null
        mToolbarBinding = null
        mToastBinding?.rvTileList?.adapter = null
        mToastBinding = null
        mDismissBinding = null
    }

    /**
     * Removes the dismiss window if it is marked shown. If the window manager rejects the removal
     * because the view is not attached, the flag is still cleared. That way a later showDeleteIcon
     * can add a fresh one.
     */
    fun removeDismissIcon() {
        if (DebugFlags.DEBUG) {
            Log.d(tag, "removeDismissIcon: $mIsDismissIconShown")
        }
        try {
            if (mIsDismissIconShown) {
                mWindowManager?.removeView(mDismissView)
                mIsDismissIconShown = false
                mDismissView = null
                mDismissBinding = null
            }
        } catch (e: IllegalArgumentException) {
            mIsDismissIconShown = false
            Log.e(tag, "hideDeleteIcon: " + e.localizedMessage, e)
        }
    }

    /**
     * Cancels all three toast callbacks before anything else, so nothing queued can add or time
     * out a toast after this. It tries the removal even when the toast was only prepared and not
     * yet added. The window manager's complaint about an unattached view is logged and ignored,
     * and the state is reset either way.
     */
    fun removeToast() {
        mHandler?.removeCallbacks(mToastShowRunnable)
        mHandler?.removeCallbacks(mToastDelayedRunnable)
        mHandler?.removeCallbacks(mToastTimeoutRunnable)
        if (DebugFlags.DEBUG) {
            Log.d(tag, "removeToast: $mIsToastShowing")
        }
        try {
            if (mIsToastShowing || mToastView != null) {
                mWindowManager?.removeView(mToastView)
            }
        } catch (e: IllegalArgumentException) {
            mIsToastShowing = false
            Log.e(tag, "hideToast: " + e.localizedMessage, e)
        } catch (e: IllegalStateException) {
            Log.e(tag, "hideToast: " + e.localizedMessage, e)
        }
        mIsToastShowing = false
        mToastView = null
        mToastBinding?.rvTileList?.adapter = null
        mToastBinding = null
    }

    /**
     * Removes the container only if it is attached to a window. That makes repeated calls and
     * calls before the first show harmless.
     */
    fun removeToolkitContainer() {
        if (DebugFlags.DEBUG) {
            Log.d(
                tag,
                "removeToolkitContainer: isAttached = " + mToolkitContainer?.isAttachedToWindow.toString()
            )
        }
        if (mToolkitContainer?.isAttachedToWindow == true) {
            mWindowManager?.removeView(mToolkitContainer)
        }
    }

    /**
     * Cancels and forgets the running fade timer, if any. moveOverlay calls it before starting a
     * new one, and hideToolbarView and removeAllViews call it so no fade fires on a hidden or
     * removed icon.
     */
    fun cancelFadeTimer() {
        val timer = mFadeTimer
        if (timer != null) {
            timer.cancel()
            mFadeTimer = null
        }
    }

    /**
     * Lays the toolbar window out again with its current params, once it has been added.
     */
    fun update() {
        if (mIsToolbarAdded) {
            mWindowManager?.updateViewLayout(mOverlayToolbarView, mOverlayToolbarParams)
        }
    }

    companion object {

        // True when the daily reset at 8 o'clock has passed since the given time
        @JvmStatic
        fun isAfterDailyReset(timeMillis: Long): Boolean {
            // Both times are converted to the device's local time zone, so the 8 o'clock boundary
            // follows the local clock.
            val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault())
            val now = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(System.currentTimeMillis()),
                ZoneId.systemDefault()
            )
            // Anything more than 24 hours apart counts as past the reset, whatever the hours are.
            if (Duration.between(now, time).abs().toHours() > 24L) {
                return true
            }
            val isSameDay = time.year == now.year && time.month == now.month &&
                    time.dayOfMonth == now.dayOfMonth
            val hour = now.hour
            // On the same day, the reset has passed only if the stored time was before 8 and it is
            // now 8 or later. For example, 07:30 and then 08:05 gives true, while 09:00 and then
            // 15:00 gives false.
            if (isSameDay) {
                return !(hour < 8 || time.hour >= 8)
            }
            // On different days within 24 hours, the only false case is a stored time at or after
            // 8 on the earlier day with now still before 8. For example, yesterday 22:00 and now
            // 07:00 gives false, but now 09:00 gives true.
            return !(hour < 8 && time.hour >= 8)
        }
    }
}
