/*
 * Animator listener that acts only when an animation ends, calling RadarOverlay.applyFlag with
 * mode 0 and false.
 */
package app.core;

import android.animation.Animator;

public final class ModeZeroEndListener implements Animator.AnimatorListener {
    public final RadarOverlay overlay;

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public ModeZeroEndListener(RadarOverlay radarOverlay) {
        this.overlay = radarOverlay;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RadarOverlay.applyFlag(this.overlay, 0, false);
    }

    /**
     * Cancelling an Animator also delivers onAnimationEnd, so cancelled runs reach the applyFlag
     * call too.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
