/*
 * Countdown timer for a feature hint that runs for 12 seconds and ticks once per second. Each tick
 * marks the hint as running and, when the owner's animation is not playing and showCountdown is
 * set, shows the remaining whole seconds. On finish it clears the text, calls setVisualState(2, 1)
 * on the owner, and marks the hint as no longer running.
 */
package features;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.common.DebugFlags;

public final class HintCountdownTimer extends CountDownTimer {
    public final FeatureId owner;

    public HintCountdownTimer(FeatureId featureId) {
        // 12000 ms in total, one tick every 1000 ms.
        super(12000L, 1000L);
        this.owner = featureId;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        if (DebugFlags.DEBUG) {
            Log.d(FeatureId.TAG, "onTick: " + millisUntilFinished + " " + this.owner.hintText);
        }
        // hintRunning is set on every tick, not only the first.
        this.owner.hintRunning = true;
        LottieAnimationView lottieAnimationView = this.owner.animationView;
        // The countdown text is left alone while the animation is still running
        boolean animating = false;
        if (lottieAnimationView != null) {
            animating = lottieAnimationView.isAnimating();
        }
        if (!animating) {
            FeatureId featureId = this.owner;
            if (featureId.showCountdown) {
                TextView textView = featureId.hintText;
                if (textView != null) {
                    // Integer division truncates; for example, 11999 ms left shows "11".
                    textView.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        TextView textView = this.owner.hintText;
        if (textView != null) {
            textView.setText("");
        }
        // The visual state changes after the text has been cleared and before hintRunning is
        // reset.
        this.owner.setVisualState(2, 1);
        this.owner.hintRunning = false;
        cancel();
    }
}
