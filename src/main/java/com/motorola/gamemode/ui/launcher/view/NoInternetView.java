/*
 * Shows network-connection status with an attempt counter. Making the view visible restarts a
 * loading animation, resets the counter to 1 and schedules RetryRunnable on the main thread after
 * five seconds. Hiding it stops the animation and drops that pending callback. updateFooter
 * renders the counter, and once the count passes three it switches to a failure message and an
 * alert animation. Clicks on the settings card go to HintClickListener.
 */
package com.motorola.gamemode.ui.launcher.view;

import overlay.coroutines.HintClickListener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.launcher.animation.RetryRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetView extends ConstraintLayout {
    public static final String TAG;
    public LottieAnimationView animationView;
    /**
     * Bound to the main looper, so the retry runnable always runs on the UI thread.
     */
    public final Handler handler;
    /**
     * The attempt number shown in the footer; it is reset to 1 each time the view becomes visible.
     */
    public int retryCount;
    /**
     * A single instance is kept so that removeCallbacks cancels exactly what postDelayed
     * scheduled.
     */
    public final RetryRunnable timeoutRunnable;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public NoInternetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.handler = new Handler(Looper.getMainLooper());
        this.retryCount = 1;
        this.timeoutRunnable = new RetryRunnable(this);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.layout_no_internet, this);
        View viewById = findViewById(R.id.animation);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.animationView = (LottieAnimationView) viewById;
        ((CardView) findViewById(R.id.launch_settings)).setOnClickListener(new HintClickListener(1, this));
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Clearing any pending run first keeps repeated show calls from stacking timeouts:
            // showing twice still leaves one callback 5000 ms out.
            this.handler.removeCallbacks(this.timeoutRunnable);
            LottieAnimationView lottieAnimationView = this.animationView;
            if (lottieAnimationView != null) {
                lottieAnimationView.setAnimation(R.raw.animation_loading);
                LottieAnimationView lottieAnimationView2 = this.animationView;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.playAnimation();
                    this.retryCount = 1;
                    updateFooter();
                    this.handler.postDelayed(this.timeoutRunnable, 5000L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
            throw null;
        }
        // Both GONE and INVISIBLE take this path.
        LottieAnimationView lottieAnimationView3 = this.animationView;
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.cancelAnimation();
            // Removing the callback keeps a hidden view from running the retry.
            this.handler.removeCallbacks(this.timeoutRunnable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
            throw null;
        }
    }

    public final void updateFooter() {
        TextView textView = (AppCompatTextView) findViewById(R.id.footer);
        int count = this.retryCount;
        // Counts 1 to 3 show the attempt text with the count and 3 as arguments, so 2 shows
        // attempt 2 of 3. From 4 upward, the failure text and the alert animation replace it.
        if (count <= 3) {
            textView.setText(getContext().getString(R.string.network_connect_attempt, Integer.valueOf(count), Integer.valueOf(3)));
            return;
        }
        textView.setText(getContext().getString(R.string.network_connect_attempt_fail));
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setAnimation(R.raw.animation_alert);
            LottieAnimationView lottieAnimationView2 = this.animationView;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.playAnimation();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimationView");
            throw null;
        }
    }
}
