package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

/**
 * Floating action button implementation that drives its elevation through a
 * {@link StateListAnimator}.
 */

@SuppressWarnings("ALL") public final class     FabElevationImpl extends
        FloatingActionButtonImpl {

    public StateListAnimator elevationAnimator = null;

    protected FabElevationImpl() {
        super(null, null);
    }

    @Override
    public void onDrawableStateChanged(int[] r) {

    }

    /**
     * Builds one state's animation: elevation jumps at once (duration 0) while translationZ moves
     * over 100 ms, both using the interpolator FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR.
     */
    public AnimatorSet createElevationAnimator(final float elevation,
                                                final float translationZ) {
        AnimatorSet mSet = new AnimatorSet();

        mSet
                .play(ObjectAnimator
                        .ofFloat(view, "elevation", elevation)
                        .setDuration(0))
                .with(ObjectAnimator
                        .ofFloat(view, View.TRANSLATION_Z, translationZ)
                        .setDuration(100));
        mSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        return mSet;
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    public void getPadding(Rect rect) {
        // Assumes shadowViewDelegate is a FloatingActionButton.ShadowDelegateImpl, otherwise the cast throws ClassCastException.
        // When compatPadding is set, super.getPadding(rect) supplies the padding.
        if (((FloatingActionButton.ShadowDelegateImpl) shadowViewDelegate).this$0.compatPadding) {
            super.getPadding(rect);
        } else {
            int minPad = 0;
            int outerPadding = 0;
            // The inset is positive only when ensureMinTouchTargetSize holds and the size dimension is negative. For
            // example, a size of -40 gives (0 - -40) / 2 = 20 on all four sides.
            if (ensureMinTouchTargetSize && view.getSizeDimension() < 0) {
                outerPadding = (minPad - view.getSizeDimension()) / 2;
            }
            rect.set(outerPadding, outerPadding, outerPadding, outerPadding);
        }
    }

    @Override
    public void g() {

    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    @Override
    public void onElevationsChanged(float pressedElevation, float hoveredFocusedTranslationZ,
                  float pressedTranslationZ) {
        // Rebuilds the state list only while the view still carries the one this class last
        // installed, or none at first. A different animator set on view is left in place.
        if (view.getStateListAnimator() == elevationAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();


            // A StateListAnimator uses the first state that matches, so the order of addState
            // calls from PRESSED to EMPTY sets the priority.
            AnimatorSet animatorSet = createElevationAnimator(pressedElevation,
                    pressedTranslationZ);
            stateListAnimator.addState(FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, animatorSet);

            animatorSet = createElevationAnimator(pressedElevation,
                    hoveredFocusedTranslationZ);
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, animatorSet);

            // Unlike the other states, ENABLED plays in sequence: elevation snaps first, then
            // translationZ returns to 0.
            AnimatorSet mSet = new AnimatorSet();

            ArrayList<Animator> animators = new ArrayList<>();

            animators.add(ObjectAnimator.ofFloat(view, "elevation", pressedElevation)
                    .setDuration(0));

            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0)
                    .setDuration(100));

            mSet.playSequentially(animators.toArray(new Animator[0]));
            mSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);

            stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, mSet);

            // EMPTY is added last and drops both elevation and translationZ to 0.
            animatorSet = createElevationAnimator(0, 0);
            stateListAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, animatorSet);

            elevationAnimator = stateListAnimator;

            view.setStateListAnimator(stateListAnimator);
        }

        // Runs updatePadding() whenever shouldSkipShadowPadding() holds, even if the state list was not
        // rebuilt.
        if (shouldSkipShadowPadding()) {
            updatePadding();
        }
    }

    @Override
    public void l() {

    }

    @Override
    public void updateFromViewRotation() {
    }

    /**
     * Holds under the same conditions that make getPadding(Rect) defer to super.getPadding or take its negative-size
     * branch. Keep the two in step.
     */
    public boolean shouldSkipShadowPadding() {

        return ((FloatingActionButton.ShadowDelegateImpl) shadowViewDelegate).this$0.compatPadding
                || ensureMinTouchTargetSize && view.getSizeDimension() < 0;
    }
}
