package app.features;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.MediaActionSound;

import org.jetbrains.annotations.Nullable;

/**
 * Plays the shutter sound when the screenshot flash starts. Nothing plays while the sound has not
 * been loaded, i.e. outside game mode.
 */
public final class ScreenshotStartListener implements ValueAnimator.AnimatorListener {
    public final ScreenshotFeature screenshot;

    public ScreenshotStartListener(ScreenshotFeature screenshot) {
        this.screenshot = screenshot;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        MediaActionSound sound = screenshot.shutterSound;
        if (sound != null) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {

    }
}
