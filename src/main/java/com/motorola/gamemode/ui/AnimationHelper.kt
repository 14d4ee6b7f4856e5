/*
 * Plays a short overlay toast near the bottom of the screen. A logo scales in and slides sideways
 * while the toast panel widens out from the logo's width. The panel stays for two seconds, then
 * both shrink back and are removed from the window manager. startToastAnimation builds the views,
 * the animators and a new AnimatorSet kept in the one shared field, which isToastAnimationRunning
 * reads and hideToast ends. Without overlay permission the same animation runs but nothing is
 * attached to the window.
 */
package com.motorola.gamemode.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat.TRANSLUCENT
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.LayoutDirection
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.widget.TextView
import com.motorola.gamemode.R
import com.motorola.gamemode.common.Logger
import javax.inject.Inject

/**
 * Each call builds a new AnimatorSet that replaces the previous one, so isToastAnimationRunning and
 * hideToast act on whatever the set last started.
 */
class AnimationHelper @Inject constructor() {
    /**
     * Replaced on every startToastAnimation call; before the first call it is an empty set that
     * was never started, so isToastAnimationRunning returns false.
     */
    private var animatorSet = AnimatorSet()

    fun isToastAnimationRunning(): Boolean = animatorSet.isRunning

    fun hideToast() {
        if (Logger.DEBUG) Log.d(TAG, "hideToast")
        // Posted to the main looper so end() runs on the UI thread from any caller; the field is
        // read when the post runs, so it ends whichever set is current at that moment.
        Handler(Looper.getMainLooper()).post { animatorSet.end() }
    }

    @SuppressLint("InflateParams")
    fun startToastAnimation(context: Context) {
        // Inflated with no parent because each view is attached straight to the window manager.
        val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
        val logoView = LayoutInflater.from(context).inflate(R.layout.layout_logo, null)
        val toastText = toastView.findViewById<TextView>(R.id.toast_text)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        val layoutParams = WindowManager.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            /* type = */
            type,
            // flags: not focusable
            FLAG_NOT_FOCUSABLE,
            TRANSLUCENT
        )
        // The same params object is reused: the toast is added while the width is still
        // WRAP_CONTENT, then the width becomes MATCH_PARENT before the logo is added.
        layoutParams.gravity = Gravity.BOTTOM
        // If canDrawOverlays is false, the animation still runs but no toast is shown
        val canDrawOverlay = Settings.canDrawOverlays(context)
        if (Logger.DEBUG) Log.d(TAG, "canDrawOverlay = $canDrawOverlay")
        if (canDrawOverlay) {
            windowManager.addView(toastView, layoutParams)
        }
        // INVISIBLE rather than GONE, so the toast still takes part in layout until the logo has
        // appeared.
        toastView.visibility = View.INVISIBLE
        layoutParams.width = MATCH_PARENT
        if (canDrawOverlay) { windowManager.addView(logoView, layoutParams) }
        // Measured with UNSPECIFIED specs so its natural width is known now, before any layout
        // pass, because the animator values below depend on it.
        toastView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val toastWidth = toastView.measuredWidth
        val resources = context.resources
        val logoWidth = resources.getDimensionPixelSize(R.dimen.toast_size)
        val appearLogoAnimator =
                ObjectAnimator.ofFloat(logoView, "scaleX", 0f, 1f)
        appearLogoAnimator.duration = 100L
        appearLogoAnimator.startDelay = 500L
        // Half the difference of the two widths, negated. For example, a 600 px toast and a 100 px
        // logo give -(300 - 50) = -250, which moves the logo 250 px left; in RTL the sign flips
        // and it moves right.
        var distanceX = -(toastWidth / 2f - logoWidth / 2f)
        if (context.getResources().configuration.layoutDirection == LayoutDirection.RTL) {
            distanceX = -distanceX
        }
        val moveLogoLeftAnimator = ObjectAnimator
                .ofFloat(logoView, "translationX", distanceX)
        moveLogoLeftAnimator.duration = 167L
        val appearTextAnimator =
                ObjectAnimator.ofFloat(toastView, "scaleX", logoWidth.toFloat() / toastWidth, 1f)
        appearTextAnimator.duration = 167L
        val disappearTextAnimator =
                ObjectAnimator.ofFloat(toastView, "scaleX", 1f, 0f)
        disappearTextAnimator.startDelay = 2000L
        disappearTextAnimator.duration = 167L
        val moveLogoRightAnimator =
                ObjectAnimator.ofFloat(logoView, "translationX", 0f)
        moveLogoRightAnimator.startDelay = 2000L
        moveLogoRightAnimator.duration = 167L
        val disappearLogoAnimator =
                ObjectAnimator.ofFloat(logoView, "scaleX", 1f, 0f)
        disappearLogoAnimator.duration = 100L

        // Show toast view and keep logo on top after logo appear anim end
        appearLogoAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                toastView.visibility = View.VISIBLE
                logoView.bringToFront()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Show toast text after appear anim end
        appearTextAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                toastText.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Hide toast view after disappear anim end
        disappearTextAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                toastView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Hide logo view and remove both views after disappear anim end
        disappearLogoAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                logoView.visibility = View.GONE
                // The parent checks skip removal for views that were never added because overlay
                // permission was missing.
                if (logoView.parent != null) {
                    windowManager.removeView(logoView)
                }
                if (toastView.parent != null) {
                    windowManager.removeView(toastView)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        //The whole animation set
        animatorSet = AnimatorSet()
        // Timeline: the logo appears at 500–600 ms, the toast widens while the logo slides 600–767
        // ms, a 2000 ms hold follows, then the toast shrinks and the logo slides back 2767–2934
        // ms, and the logo shrinks until about 3034 ms.
        animatorSet.play(appearLogoAnimator).before(appearTextAnimator)
        animatorSet.play(appearTextAnimator).before(disappearTextAnimator)
        animatorSet.play(disappearTextAnimator).before(disappearLogoAnimator)
        animatorSet.play(moveLogoLeftAnimator).with(appearTextAnimator)
        animatorSet.play(moveLogoRightAnimator).with(disappearTextAnimator)
        animatorSet.start()
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
