package app.features;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;

import device.support.DebugFlags;
import org.jetbrains.annotations.Nullable;

/**
 * Listens to the fade-out that ends the screenshot flash; the flash is over when it ends, which
 * is logged.
 */
public final class ScreenshotEndListener implements ValueAnimator.AnimatorListener {

    @Override
    public void onAnimationStart(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        if (DebugFlags.loggingEnabled) {
            Log.d(ScreenshotFeature.TAG, "flash ended");
        }
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {

    }
}
