/*
 * When the first screenshot fade ends, builds the matching fade back to transparent on the same
 * view and starts it. The other animator events are ignored.
 */
package app.features;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class ScreenshotAnimatorListener implements ValueAnimator.AnimatorListener {
    public final ScreenshotFeature screenshot;
    public final View view;

    public ScreenshotAnimatorListener(View view, ScreenshotFeature screenShot) {
        screenshot = screenShot;
        this.view = view;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        ValueAnimator endStateAnimator;
        endStateAnimator = screenshot.createQuickFade(view, 0.9f, 0.0f);
        int displayId = screenshot.displayId;
        // This repeats takeScreenshot's test, so a slow fade in to 1.0 is paired with a slow fade
        // out from 1.0. A quick fade in is paired with a quick fade out from 0.9.
        if (displayId != 0 && screenshot.taskInfo.getSettingsPreferences().getInt("task_id", 0) != 0) {
            endStateAnimator = screenshot.createSlowFade(view, 1.0f, 0.0f);
        }
        endStateAnimator.addListener((ValueAnimator.AnimatorListener)(new ScreenshotEndListener()));
        endStateAnimator.start();
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {

    }
}
