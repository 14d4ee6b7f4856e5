package app.ui.handlers;

import android.animation.ValueAnimator;

import app.ui.handlers.f0_2;

public final class FractionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final f0_2 controller;

    public FractionAnimatorListener(f0_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        f0_2 controller = this.controller;
        controller.getClass();
        // Same update as ProgressAnimatorListener, but unboxed first, so a null value fails here
        // with NullPointerException.
        controller.b((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
