/*
 * Swaps one Lottie view for another around an animator. The first view is made visible when the
 * animator starts. When it ends, the first is removed from layout and the second is shown and
 * started. Cancel and repeat only check the argument for null.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSwapAnimatorListener implements Animator.AnimatorListener {
	public final LottieAnimationView fromView;
	public final LottieAnimationView toView;

	public ViewSwapAnimatorListener(LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2) {
		fromView = lottieAnimationView;
		toView = lottieAnimationView2;
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationCancel(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator) {
		// Android's Animator.cancel() also calls onAnimationEnd, so a cancelled animator still
		// performs this swap.
		Intrinsics.checkNotNullParameter(animator, "p0");
		// GONE rather than INVISIBLE, so fromView stops taking layout space.
		this.fromView.setVisibility(View.GONE);
		LottieAnimationView lottieAnimationView = this.toView;
		lottieAnimationView.setVisibility(View.VISIBLE);
		// playAnimation() is called only after toView is visible.
		lottieAnimationView.playAnimation();
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationRepeat(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
	}

	@Override // android.animation.Animator.AnimatorListener
	public final void onAnimationStart(Animator animator) {
		Intrinsics.checkNotNullParameter(animator, "p0");
		this.fromView.setVisibility(View.VISIBLE);
	}
}
