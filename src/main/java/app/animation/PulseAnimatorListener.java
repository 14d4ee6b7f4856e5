/*
 * Restarts a TriggerOverlay's pulseAnimator every time an animation ends and counts those ends in
 * a shared Ref.IntRef. Unlike CycleAnimatorListener, it leaves the start delay alone and never
 * resets the count.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.motorola.gamemode.virtualtrigger.TriggerOverlay;

import kotlin.jvm.internal.Ref;

public final class PulseAnimatorListener implements Animator.AnimatorListener {
	public final Ref.IntRef counter;
	public final TriggerOverlay panel;

	public PulseAnimatorListener(Ref.IntRef idCounter, TriggerOverlay triggerOverlay) {
		counter = idCounter;
		panel = triggerOverlay;
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationCancel(Animator animator) {
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animation) {
		this.counter.element++;
		ValueAnimator valueAnimator2 = this.panel.pulseAnimator;
		// A null pulseAnimator skips the restart, and then nothing in this class starts it again.
		if (valueAnimator2 != null) {
			valueAnimator2.start();
		}
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationStart(Animator animation) {
	}
}
