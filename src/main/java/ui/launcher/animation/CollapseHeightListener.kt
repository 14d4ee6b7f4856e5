/*
 * Animator update listener that truncates each animated Float to an Int and sets it as the
 * layout's height, then reassigns the params so the layout re-measures.
 */
package ui.launcher.animation

import android.animation.ValueAnimator
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

class CollapseHeightListener(
    private val layoutParams: LinearLayoutCompat.LayoutParams,
    private val layout: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.height = (animation.animatedValue as Float).toInt()
        layout.layoutParams = layoutParams
    }

}
