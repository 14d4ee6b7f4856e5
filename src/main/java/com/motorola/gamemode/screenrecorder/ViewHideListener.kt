/*
 * Only the end callback does anything. The start, repeat and cancel callbacks are empty.
 */
package com.motorola.gamemode.screenrecorder

import android.animation.Animator
import android.view.View

/**
 * Hides the view once the animation ends
 */
class ViewHideListener(private val view: View): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
