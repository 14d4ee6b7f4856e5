/*
 * Fades a trigger overlay by copying each animated value, which must be a Float, onto the alpha of
 * both its primary and secondary views.
 */
package app.animation

import android.animation.ValueAnimator
import com.motorola.gamemode.virtualtrigger.TriggerOverlay

class TriggerAlphaListener(private val trigger: TriggerOverlay) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        trigger.primaryView.setAlpha(valueAnimator.animatedValue as Float)
        trigger.secondaryView.setAlpha(valueAnimator.animatedValue as Float)
    }
}
