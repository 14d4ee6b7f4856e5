/*
 * Copies each animation frame's value, which must be a Float, into the view's alpha.
 */
package app.features

import android.animation.ValueAnimator
import android.view.View

class ScreenshotAlphaListener(
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
    }
}
