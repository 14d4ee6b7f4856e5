/*
 * Animator update listener that hands each animated value, cast to Float, straight to the
 * controller's b method.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

import app.ui.handlers.f0_2;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final f0_2 controller;

    public ProgressAnimatorListener(f0_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.controller.b((Float) valueAnimator.getAnimatedValue());
    }
}
