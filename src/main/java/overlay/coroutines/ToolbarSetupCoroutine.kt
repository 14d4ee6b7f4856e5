package overlay.coroutines

import android.util.Log
import android.view.Gravity
import android.view.View
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.overlay.SidebarIconManager
import app.callbacks.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.IntLog

/**
 * Repositions the sidebar toolbar for the current swipeAreaMode: 1 places it near the top, 2 in
 * the middle, 3 near the bottom.
 */
suspend fun SidebarIconManager.ToolbarSetupCoroutine() {
    // The entity lookup runs on the caller's dispatcher before switching to Main. A null
    // packageName gives a null toast time.
    val entity = packageName?.let { getGameModeEntity(context, it) }
    val toastTime = entity?.lastToastTime
    // Layout params and views are only touched on the main thread.
    withContext(Dispatchers.Main) {
        val tag = logTag
        val ctx = context
        var horizontalGravity = Gravity.END

        if (isCompactNotch) {
            if (DebugFlags.DEBUG) {
                Log.d(tag, "setSwipeIconPosition to $swipeAreaMode for Odyssey")
            }
            // Odyssey logic
            val isTopEdge = edgeMode == 1 || (edgeMode == 3 && isRightEdgeAllowed)
            val isFullscreen = !isNotchVisible()
            // Gravity stays END only for edgeMode 3 with the right edge allowed. Every other
            // combination anchors to START.
            if (edgeMode != 3 || !isRightEdgeAllowed) {
                horizontalGravity = Gravity.START
            }
            val defaultInset = defaultSafeInset

            when (swipeAreaMode) {
                1 -> {
                    // For a 2400-pixel window, y = 400. Edge modes 1 and 3 overwrite this below.
                    toolbarLayoutParams?.y = DisplayUtils.getWindowSize(ctx).y / 6
                    if (edgeMode == 1 || edgeMode == 3) {
                        toolbarLayoutParams?.x = DisplayUtils.getScaledDimension(ctx, R.dimen.width_position)
                        if (isTopEdge) {
                            if (isFullscreen) {
                                toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position_notch_fullscreen)
                                toolbarLayoutParams?.x = 7
                            } else {
                                toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position_notch)
                                toolbarLayoutParams?.x = defaultInset
                            }
                        } else {
                            toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position)
                        }
                    }
                    // OR-ing with TOP makes y measured from the top edge rather than from the
                    // centre.
                    toolbarLayoutParams?.gravity = horizontalGravity or Gravity.TOP
                }
                2 -> {
                    toolbarLayoutParams?.y = 0
                    toolbarLayoutParams?.x = 0
                    toolbarLayoutParams?.gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                    if (isTopEdge) {
                        toolbarLayoutParams?.x = defaultInset - 5
                    }
                }
                3 -> {
                    // Division happens before multiplication: 2400 / 6 * 5 = 2000. For heights not
                    // divisible by 6, truncation lands slightly above five sixths.
                    toolbarLayoutParams?.y = DisplayUtils.getWindowSize(ctx).y / 6 * 5
                    if (edgeMode == 1 || edgeMode == 3) {
                        toolbarLayoutParams?.x = DisplayUtils.getScaledDimension(ctx, R.dimen.width_position)
                        if (isTopEdge) {
                            if (isFullscreen) {
                                toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position_notch_fullscreen)
                                toolbarLayoutParams?.x = 7
                            } else {
                                toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position_notch)
                                toolbarLayoutParams?.x = defaultInset
                            }
                        } else {
                            toolbarLayoutParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position)
                        }
                    }
                    toolbarLayoutParams?.gravity = horizontalGravity or Gravity.TOP
                }
            }
        } else {
            // Non-Odyssey logic
            if (DebugFlags.DEBUG) {
                IntLog.log("setSwipeIconPosition to ", swipeAreaMode, tag)
            }

            val cutout = DisplayUtils.getDisplay(ctx).cutout
            if (edgeMode != 3 || !isRightEdgeAllowed) {
                horizontalGravity = Gravity.START
            }
            val windowHeight = DisplayUtils.getWindowSize(ctx).y
            val mode = swipeAreaMode

            when (mode) {
                1 -> {
                    toolbarLayoutParams?.apply {
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                        // With CENTER_VERTICAL, y is an offset from the middle. A 2400-pixel
                        // window gives y = -800, one third above centre.
                        y = -windowHeight / 3
                    }
                }
                2 -> {
                    toolbarLayoutParams?.apply {
                        y = 0
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                    }
                }
                3 -> {
                    toolbarLayoutParams?.apply {
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                        y = windowHeight / 3
                    }
                }
            }
            // adjustForCutout runs after this mode's position is set. Without a cutout the values
            // stay as computed.
            if (cutout != null) {
                adjustForCutout(mode)
            }
        }

        // The layout is pushed to the window manager only when the view is already attached.
        if (isToolbarAdded) {
            windowManager?.updateViewLayout(toolbarView, toolbarLayoutParams)
        }
        toolbarViewHolder?.button?.visibility = View.VISIBLE
        toolbarViewHolder?.icon?.visibility = View.VISIBLE
        // Any running drag timer is cancelled first, so at most one timer started here counts
        // down.
        cancelDragTimer()
        // A new timer starts only when the icon is fully opaque and no toast is due.
        if (toolbarViewHolder?.icon?.alpha == 1f && !isToastDue(toastTime)) {
            dragTimer = OverlayCountdownTimer(this@ToolbarSetupCoroutine).start()
        }
        onToastTick(toastTime)
    }
}
