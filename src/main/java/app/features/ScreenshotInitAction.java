package app.features;

import android.media.MediaActionSound;
import android.util.Log;

import device.support.DebugFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the screenshot worker thread when game mode starts: loads the shutter sound that the
 * flash plays, so the first capture does not wait for it. exitGameMode releases it on the same
 * thread.
 */
public final class ScreenshotInitAction extends Lambda<Unit> implements Function0<Unit> {
    public final ScreenshotFeature feature;

    public ScreenshotInitAction(ScreenshotFeature feature) {
        super(0);
        this.feature = feature;
    }

    @Override
    public Unit invoke() {
        if (DebugFlags.loggingEnabled) {
            Log.d(ScreenshotFeature.TAG, "shutter sound load");
        }
        MediaActionSound sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
        feature.shutterSound = sound;
        return Unit.INSTANCE;
    }
}
