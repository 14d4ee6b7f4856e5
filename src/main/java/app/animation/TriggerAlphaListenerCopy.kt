/*
 * Does the same fade as the other trigger listener: each frame's Float value becomes the alpha of
 * both overlay views, primary first.
 */
package app.animation

import android.animation.ValueAnimator
import com.motorola.gamemode.virtualtrigger.TriggerOverlay

class TriggerAlphaListenerCopy(private val trigger: TriggerOverlay) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        trigger.primaryView.setAlpha(valueAnimator.animatedValue as Float)
        trigger.secondaryView.setAlpha(valueAnimator.animatedValue as Float)
    }
}
