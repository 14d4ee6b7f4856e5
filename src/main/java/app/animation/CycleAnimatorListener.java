/*
 * Restarts a TriggerOverlay's cycleAnimator each time an animation ends, and pauses one second
 * before every fourth restart. A shared Ref.IntRef counts the ends, and the other three callbacks
 * do nothing.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.motorola.gamemode.virtualtrigger.TriggerOverlay;

import kotlin.jvm.internal.Ref;

public final class CycleAnimatorListener implements Animator.AnimatorListener {
	/**
	 * Held by reference, so the increments and the reset here are visible to any other holder of
	 * the same IntRef.
	 */
	public final Ref.IntRef counter;
	public final TriggerOverlay panel;

	public CycleAnimatorListener(Ref.IntRef idCounter, TriggerOverlay triggerOverlay) {
		counter = idCounter;
		panel = triggerOverlay;
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationCancel(Animator animator) {
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animation) {
		Ref.IntRef idCounter = this.counter;
		int i = idCounter.element + 1;
		idCounter.element = i;
		TriggerOverlay triggerOverlay = this.panel;
		// The check is for an exact 4. Starting from 0, ends 1 to 3 restart with no delay, and the
		// fourth sets a 1000 ms start delay and puts the count back to 0.
		if (i == 4) {
			ValueAnimator valueAnimator = triggerOverlay.cycleAnimator;
			if (valueAnimator != null) {
				valueAnimator.setStartDelay(1000L);
			}
			this.counter.element = 0;
		} else {
			ValueAnimator valueAnimator2 = triggerOverlay.cycleAnimator;
			if (valueAnimator2 != null) {
				valueAnimator2.setStartDelay(0L);
			}
		}
		ValueAnimator valueAnimator3 = this.panel.cycleAnimator;
		if (valueAnimator3 != null) {
			valueAnimator3.start();
		}
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationStart(Animator animation) {
	}
}
