/*
 * Installs on q a StateListAnimator whose entries, keyed by the state sets d_2.C through d_2.H,
 * animate the "elevation" property and translationZ. It also reports q's elevation through e() and
 * shadow padding through f(). j() builds the animator, stores it in elevationAnimator and sets it
 * on q, then calls n() when shouldSkipShadowPadding() holds. f() and shouldSkipShadowPadding()
 * share the same test on r's t flag and on b with a negative size dimension. The overrides i, g, l
 * and m are empty, so those calls have no effect here.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

/**
 * Floating action button implementation that drives its elevation through a
 * {@link StateListAnimator}.
 */

@SuppressWarnings("ALL") public final class     FabElevationImpl extends
        d_2 {

    /**
     * Last animator installed by j(). j() only rebuilds while q still holds this instance, so
     * starting from null it builds only when q has no state list animator.
     */
    public StateListAnimator elevationAnimator = null;

    protected FabElevationImpl(FloatingActionButton view, FloatingActionButton.b_2 shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public void i(int[] r) {

    }

    /**
     * Plays both animators together: elevation jumps to its target at once (duration 0) while
     * translationZ moves to its target over 100 ms, with d_2.x as the interpolator of the set.
     */
    public AnimatorSet createElevationAnimator(final float elevation,
                                                final float translationZ) {
        AnimatorSet mSet = new AnimatorSet();

        mSet
                .play(ObjectAnimator
                        .ofFloat(q, "elevation", elevation)
                        .setDuration(0))
                .with(ObjectAnimator
                        .ofFloat(q, View.TRANSLATION_Z, translationZ)
                        .setDuration(100));
        mSet.setInterpolator(d_2.x);
        return mSet;
    }

    @Override
    public float e() {
        return q.getElevation();
    }

    @Override
    public void f(Rect rect) {
        // The cast assumes r is a FloatingActionButton.b_2; when its t flag is set, the padding
        // comes from the superclass.
        if (((FloatingActionButton.b_2) r).this$0.t) {
            super.f(rect);
        } else {
            int minPad = 0;
            int outerPadding = 0;
            // Padding is only added when b holds and the size dimension is negative: a size of -8
            // gives (0 - -8) / 2 = 4 on each side, otherwise all four sides are 0.
            if (b && q.getSizeDimension() < 0) {
                outerPadding = (minPad - q.getSizeDimension()) / 2;
            }
            rect.set(outerPadding, outerPadding, outerPadding, outerPadding);
        }
    }

    @Override
    public void g() {

    }

    @Override
    public void h() {
        n();
    }

    @Override
    public void j(float pressedElevation, float hoveredFocusedTranslationZ,
                  float pressedTranslationZ) {
        if (q.getStateListAnimator() == elevationAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();


            AnimatorSet animatorSet = createElevationAnimator(pressedElevation,
                    pressedTranslationZ);
            stateListAnimator.addState(d_2.C, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(d_2.D, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(d_2.E, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(d_2.F, animatorSet);

            // Unlike the other states, G runs its two animators one after the other, so
            // translationZ only animates to 0 after elevation has been set.
            AnimatorSet mSet = new AnimatorSet();

            ArrayList<Animator> animators = new ArrayList<>();

            animators.add(ObjectAnimator.ofFloat(q, "elevation", pressedElevation)
                    .setDuration(0));

            animators.add(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, 0)
                    .setDuration(100));

            mSet.playSequentially(animators.toArray(new Animator[0]));
            mSet.setInterpolator(d_2.x);

            stateListAnimator.addState(d_2.G, mSet);

            // State H sets both elevation and translationZ to 0.
            animatorSet = createElevationAnimator(0, 0);
            stateListAnimator.addState(d_2.H, animatorSet);

            elevationAnimator = stateListAnimator;

            q.setStateListAnimator(stateListAnimator);
        }

        if (shouldSkipShadowPadding()) {
            n();
        }
    }

    @Override
    public void l() {

    }

    @Override
    public void m() {
    }

    public boolean shouldSkipShadowPadding() {

        return ((FloatingActionButton.b_2) r).this$0.t
                || b && q.getSizeDimension() < 0;
    }
}
