/*
 * Copies each animation frame's float value into the indicator's angle and redraws it, so a
 * ValueAnimator can sweep the semicircle.
 */
package app.gamemode.system

import android.animation.ValueAnimator

import com.motorola.gamemode.common.SemiCircleIndicatorView

class IndicatorAnimationListener(val indicator: SemiCircleIndicatorView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        indicator.angle = animation.animatedValue as Float
        indicator.invalidate()
    }
}
