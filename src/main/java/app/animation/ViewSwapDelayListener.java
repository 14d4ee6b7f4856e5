/*
 * Works like ViewSwapAnimatorListener, but its end callback hides fromView, shows toView, then
 * gives toView to a DeferredTask posted 666 ms later on the TriggerOverlay's handler instead of
 * playing it at once. onAnimationStart does not change fromView's visibility here.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import app.gamemode.DeferredTask;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.virtualtrigger.TriggerOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSwapDelayListener implements Animator.AnimatorListener {
	public final LottieAnimationView fromView;
	public final LottieAnimationView toView;
	public final TriggerOverlay panel;

	public ViewSwapDelayListener(LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, TriggerOverlay triggerOverlay) {
		this.fromView = lottieAnimationView;
		this.toView = lottieAnimationView2;
		this.panel = triggerOverlay;
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationCancel(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
		this.fromView.setVisibility(View.GONE);
		LottieAnimationView lottieAnimationView = this.toView;
		lottieAnimationView.setVisibility(View.VISIBLE);
		// panel.handler is used without a null check, so it must be set by the time the animator
		// ends.
		this.panel.handler.postDelayed(new DeferredTask(2, lottieAnimationView), 666L);
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationRepeat(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationStart(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
	}
}
