/*
 * Toggles the app bar's last-played section on click, but only while the app bar is enabled. The
 * expand button's rotationX holds the state. When it is a multiple of 360, the button flips from 0
 * to 180 and the section's height animates from the last_played_height dimension to the recycler
 * view's top offset. Otherwise the button flips from 180 to 360 and the height animates from its
 * current value back to that dimension. Each animation runs 250 ms, and the height animations use
 * a linear interpolator.
 */
package ui.launcher.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout

class ExpandButtonClickListener(
    private val appBarLayout: GameCenterAppBarLayout,
    private val expandButton: AppCompatImageButton
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (appBarLayout.isEnabled) {
            // Both 0 and 360 take this branch, so after the second branch ends at 360 the next
            // click collapses again; a click mid-flip, at say 90, falls to the else branch.
            if (expandButton.rotationX % 360f == 0f) {
                val objAnimator = ObjectAnimator.ofFloat(
                    appBarLayout.findViewById<AppCompatImageButton>(R.id.expand_button),
                    "rotationX", 0f, 180f
                )
                objAnimator.duration = 250
                objAnimator.start()
                val recyclerView: RecyclerView = appBarLayout.findViewById(R.id.last_played_rv)
                val constLayout: ConstraintLayout =
                    appBarLayout.findViewById(R.id.last_played_Layout)
                val endVal = appBarLayout.context.resources.getDimension(R.dimen.last_played_height)
                val animator = ValueAnimator.ofFloat(endVal, recyclerView.top.toFloat())

                animator.duration = 250
                animator.interpolator = LinearInterpolator()
                val layoutParams = constLayout.layoutParams as LinearLayoutCompat.LayoutParams
                animator.addUpdateListener(CollapseHeightListener(layoutParams, constLayout))
                animator.start()

            } else {
                val objAnimator = ObjectAnimator.ofFloat(
                    appBarLayout.findViewById<AppCompatImageButton>(R.id.expand_button),
                    "rotationX", 180f, 360f
                )
                objAnimator.duration = 250
                objAnimator.start()

                val constLayout: ConstraintLayout =
                    appBarLayout.findViewById(R.id.last_played_Layout)
                val endVal = appBarLayout.context.resources.getDimension(R.dimen.last_played_height)
                // Starting from the measured height lets the expand continue from wherever the
                // collapse left the layout.
                val animator = ValueAnimator.ofFloat(constLayout.height.toFloat(), endVal)
                animator.duration = 250
                animator.interpolator = LinearInterpolator()
                val layoutParams = constLayout.layoutParams as LinearLayoutCompat.LayoutParams
                animator.addUpdateListener(ExpandHeightListener(layoutParams, constLayout))
                animator.start()
            }
        }
    }

}
