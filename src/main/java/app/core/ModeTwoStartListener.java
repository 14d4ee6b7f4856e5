/*
 * Animator listener that acts only when an animation starts, calling RadarOverlay.applyFlag with
 * mode 2 and true; cancel, end and repeat make no call.
 */
package app.core;

import android.animation.Animator;

public final class ModeTwoStartListener implements Animator.AnimatorListener {
    public final RadarOverlay overlay;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    public ModeTwoStartListener(RadarOverlay radarOverlay) {
        this.overlay = radarOverlay;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        RadarOverlay.applyFlag(this.overlay, 2, true);
    }
}
