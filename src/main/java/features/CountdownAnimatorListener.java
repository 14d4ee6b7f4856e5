/*
 * Animator callbacks that reset the countdown overlay fields of a FeatureId owner. hintText is
 * cleared when an animation starts or ends, and timerView is hidden when it ends or is cancelled.
 * After an end, control goes back through setVisualState(1, 0) only while owner.hintRunning is
 * false.
 */
package features;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.motorola.gamemode.common.DebugFlags;
import kotlin.jvm.internal.Intrinsics;
import logging.BoolLog;

/**
 * Drives the owner's countdown overlay.
 */
public final class CountdownAnimatorListener implements Animator.AnimatorListener {
   public final FeatureId owner;

   public CountdownAnimatorListener(FeatureId owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationCancel(Animator p0) {
      // Throws NullPointerException if the animator is null, as in every callback here.
      Intrinsics.checkNotNullParameter(p0, "p0");
      // Cancel only hides the view; clearing the text and the hintRunning check are left to
      // onAnimationEnd.
      View timerView = this.owner.timerView;
      if (timerView != null) {
         timerView.setVisibility(View.GONE);
      }

   }

   /**
    * Clears and hides the timer. If the owner's timer is no longer running, it starts
    * setVisualState(1, 0) from here.
    */
   @Override
   public final void onAnimationEnd(Animator p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      if (DebugFlags.DEBUG) {
         BoolLog.debug("onAnimationEnd: mIsTimerRunning = ", this.owner.hintRunning, FeatureId.TAG);
      }

      TextView timerText = this.owner.hintText;
      if (timerText != null) {
         timerText.setText("");
      }

      View timerView = this.owner.timerView;
      if (timerView != null) {
         timerView.setVisibility(View.GONE);
      }

      if (!this.owner.hintRunning) {
         this.owner.setVisualState(1, 0);
      }

   }

   @Override
   public final void onAnimationRepeat(Animator p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
   }

   @Override
   public final void onAnimationStart(Animator p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      // Both overlay views may be null, so each is checked before use.
      TextView timerText = this.owner.hintText;
      if (timerText != null) {
         timerText.setText("");
      }

   }
}
