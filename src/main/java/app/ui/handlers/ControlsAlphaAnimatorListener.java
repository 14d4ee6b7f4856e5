package app.ui.handlers;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class ControlsAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StyledPlayerControlViewLayoutManager controller;

    public ControlsAlphaAnimatorListener(StyledPlayerControlViewLayoutManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StyledPlayerControlViewLayoutManager controller = this.controller;
        controller.getClass();
        // The animated value must be a Float. controlsBackground, centerControls and
        // minimalControls get the same alpha, and a null view is skipped, so a layout may lack any
        // of them.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = controller.controlsBackground;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        View view2 = controller.centerControls;
        if (view2 != null) {
            view2.setAlpha(floatValue);
        }
        View view3 = controller.minimalControls;
        if (view3 != null) {
            view3.setAlpha(floatValue);
        }
    }
}
