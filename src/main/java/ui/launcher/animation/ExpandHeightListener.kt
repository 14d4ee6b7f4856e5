/*
 * Animator update listener that sets the layout's height to each animated value truncated to an
 * Int, then reassigns the params so the change takes effect.
 */
package ui.launcher.animation

import android.animation.ValueAnimator
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

class ExpandHeightListener(
    private val layoutParams: LinearLayoutCompat.LayoutParams,
    private val layout: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.height = (animation.animatedValue as Float).toInt()
        layout.layoutParams = layoutParams
    }

}
