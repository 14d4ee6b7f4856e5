/*
 * Positions the toolbar window from mSwipeArea, mRotation and mIsRightSideDefault. It uses
 * explicit pixel offsets when mUseDefaultLayoutParams is false and vertically centered offsets
 * otherwise. The last toast time is fetched first, and all layout work then runs on Main.
 * Afterwards it pushes the params to an attached toolbar, shows the gesture and icon views,
 * restarts the fade countdown when allowed, and displays the toast.
 */
package overlay.coroutines

import android.util.Log
import android.view.Gravity
import android.view.View
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.getGameModeEntity
import com.motorola.gamemode.overlay.OverlayToolbarManager
import app.callbacks.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.IntLog

/**
 * Repositions the sidebar toolbar for the current mSwipeArea: 1 places it near the top, 2 in
 * the middle, 3 near the bottom.
 */
suspend fun OverlayToolbarManager.ToolbarSetupCoroutine() {
    // Read before switching to Main, on the caller's dispatcher; it is null when there is no
    // package name or no entity.
    val entity = mPackageName?.let { getGameModeEntity(context, it) }
    val toastTime = entity?.lastToastTime
    withContext(Dispatchers.Main) {
        val tag = tag
        val ctx = context
        // END survives only for mRotation 3 with mIsRightSideDefault, because both branches switch
        // it to START otherwise.
        var horizontalGravity = Gravity.END

        if (!mUseDefaultLayoutParams) {
            if (DebugFlags.DEBUG) {
                Log.d(tag, "setSwipeIconPosition to $mSwipeArea for Odyssey")
            }
            // Odyssey logic
            val isTopEdge = mRotation == 1 || (mRotation == 3 && mIsRightSideDefault)
            val isFullscreen = !isNotchVisible()
            // Gravity stays END only for mRotation 3 with the right edge allowed. Every other
            // combination anchors to START.
            if (mRotation != 3 || !mIsRightSideDefault) {
                horizontalGravity = Gravity.START
            }
            // This inset becomes the x offset beside a visible notch, and mode 2 pulls it in by 5.
            val defaultInset = getSafeInset()

            // Values other than 1, 2 or 3 leave the params unchanged, but the window update and
            // visibility steps below still run.
            when (mSwipeArea) {
                1 -> {
                    // The default y is a sixth of the window height, so 2400 gives 400. When
                    // mRotation is neither 1 nor 3, x keeps the value it already had.
                    mOverlayToolbarParams?.y = DisplayUtils.getWindowSize(ctx).y / 6
                    if (mRotation == 1 || mRotation == 3) {
                        mOverlayToolbarParams?.x = DisplayUtils.getScaledDimension(ctx, R.dimen.width_position)
                        // On the top edge the notch dimensions replace the defaults: x is fixed at
                        // 7 when no notch is visible, and at the safe inset when one is.
                        if (isTopEdge) {
                            if (isFullscreen) {
                                mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position_notch_fullscreen)
                                mOverlayToolbarParams?.x = 7
                            } else {
                                mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position_notch)
                                mOverlayToolbarParams?.x = defaultInset
                            }
                        } else {
                            mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_top_position)
                        }
                    }
                    mOverlayToolbarParams?.gravity = horizontalGravity or Gravity.TOP
                }
                2 -> {
                    // The middle mode resets both offsets and centers the toolbar vertically,
                    // nudging x only on the top edge.
                    mOverlayToolbarParams?.y = 0
                    mOverlayToolbarParams?.x = 0
                    mOverlayToolbarParams?.gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                    if (isTopEdge) {
                        mOverlayToolbarParams?.x = defaultInset - 5
                    }
                }
                3 -> {
                    // Integer math: 2400 / 6 * 5 gives 2000, five sixths of the way down. The rest
                    // mirrors mode 1, using the bottom dimensions.
                    mOverlayToolbarParams?.y = DisplayUtils.getWindowSize(ctx).y / 6 * 5
                    if (mRotation == 1 || mRotation == 3) {
                        mOverlayToolbarParams?.x = DisplayUtils.getScaledDimension(ctx, R.dimen.width_position)
                        if (isTopEdge) {
                            if (isFullscreen) {
                                mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position_notch_fullscreen)
                                mOverlayToolbarParams?.x = 7
                            } else {
                                mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position_notch)
                                mOverlayToolbarParams?.x = defaultInset
                            }
                        } else {
                            mOverlayToolbarParams?.y = DisplayUtils.getScaledDimension(ctx, R.dimen.height_bottom_position)
                        }
                    }
                    mOverlayToolbarParams?.gravity = horizontalGravity or Gravity.TOP
                }
            }
        } else {
            // Non-Odyssey logic
            if (DebugFlags.DEBUG) {
                IntLog.log("setSwipeIconPosition to ", mSwipeArea, tag)
            }

            // The cutout only decides whether checkIfOverlapsNotch runs once y has been set for
            // the mode.
            val cutout = DisplayUtils.getDisplay(ctx).cutout
            if (mRotation != 3 || !mIsRightSideDefault) {
                horizontalGravity = Gravity.START
            }
            val windowHeight = DisplayUtils.getWindowSize(ctx).y
            val mode = mSwipeArea

            when (mode) {
                1 -> {
                    mOverlayToolbarParams?.apply {
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                        // With CENTER_VERTICAL, y is an offset from the center: a 2400 px window
                        // gives -800 here, a third of the height above the middle, and mode 3
                        // gives +800 below it.
                        y = -windowHeight / 3
                    }
                }
                2 -> {
                    mOverlayToolbarParams?.apply {
                        y = 0
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                    }
                }
                3 -> {
                    mOverlayToolbarParams?.apply {
                        gravity = horizontalGravity or Gravity.CENTER_VERTICAL
                        y = windowHeight / 3
                    }
                }
            }
            if (cutout != null) {
                checkIfOverlapsNotch(mode)
            }
        }

        // The window manager is updated only when mIsToolbarAdded is set; otherwise only the
        // params object changes.
        if (mIsToolbarAdded) {
            mWindowManager?.updateViewLayout(mOverlayToolbarView, mOverlayToolbarParams)
        }
        mToolbarBinding?.gestureView?.visibility = View.VISIBLE
        mToolbarBinding?.iconView?.visibility = View.VISIBLE
        cancelFadeTimer()
        // Any running countdown is cancelled first, and a new OverlayCountdownTimer starts only
        // when the icon is fully opaque and shouldShowToast rejects toastTime.
        if (mToolbarBinding?.iconView?.alpha == 1f && !shouldShowToast(toastTime)) {
            mFadeTimer = OverlayCountdownTimer(this@ToolbarSetupCoroutine).start()
        }
        // The toast call runs whether or not a fade timer was started.
        displayToast(toastTime)
    }
}
