package app.ui.handlers;

import android.animation.ValueAnimator;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StyledPlayerControlViewLayoutManager controller;

    public ProgressAnimatorListener(StyledPlayerControlViewLayoutManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is handed over boxed, and a non-Float value fails with
        // ClassCastException.
        this.controller.animateOverflow((Float) valueAnimator.getAnimatedValue());
    }
}
