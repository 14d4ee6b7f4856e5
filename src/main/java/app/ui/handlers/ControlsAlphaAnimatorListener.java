/*
 * Animator update listener that copies each animated Float value to the alpha of the controller's
 * views b, c and e, skipping any view that is null.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;
import android.view.View;

import app.ui.handlers.f0_2;

public final class ControlsAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final f0_2 controller;

    public ControlsAlphaAnimatorListener(f0_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        f0_2 controller = this.controller;
        // Calling getClass() only forces a null check on the controller before its fields are
        // read.
        controller.getClass();
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = controller.b;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        View view2 = controller.c;
        if (view2 != null) {
            view2.setAlpha(floatValue);
        }
        View view3 = controller.e;
        if (view3 != null) {
            view3.setAlpha(floatValue);
        }
    }
}
