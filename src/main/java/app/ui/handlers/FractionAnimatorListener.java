package app.ui.handlers;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class FractionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StyledPlayerControlViewLayoutManager controller;

    public FractionAnimatorListener(StyledPlayerControlViewLayoutManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StyledPlayerControlViewLayoutManager controller = this.controller;
        controller.getClass();
        // Same update as ProgressAnimatorListener, but unboxed first, so a null value fails here
        // with NullPointerException.
        controller.animateOverflow((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
