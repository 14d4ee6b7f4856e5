/*
 * Sets every ring in overlay.ringViewsB to the animator's current alpha on each frame.
 */
package app.core

import android.animation.ValueAnimator

class InnerRingAlphaListener(val overlay: RadarOverlay) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        for (view in overlay.ringViewsB) {
            view?.alpha = value
        }
    }
}
