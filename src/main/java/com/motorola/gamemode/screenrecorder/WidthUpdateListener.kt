package com.motorola.gamemode.screenrecorder

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's width to the animated value on each update
 */
class WidthUpdateListener(private val view: View): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast only holds for an animator built with ValueAnimator.ofInt.
        val x = animator.animatedValue as Int
        val layoutParams = view.layoutParams
        layoutParams.width = x
        // Reassigning the params tells the view its width changed.
        view.layoutParams = layoutParams
        view.requestLayout()
    }

}
