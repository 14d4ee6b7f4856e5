/*
 * Kotlin one-argument function that turns a Boolean choice into a media viewer call: true calls
 * shareMedia, false calls deleteImageAndVideo, and Unit is returned either way.
 */
package app.callbacks;

import com.motorola.gamemode.ui.MediaViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaViewerVisibilityHandler extends Lambda implements Function1 {
    public final MediaViewerActivity activity;

    public MediaViewerVisibilityHandler(MediaViewerActivity mediaViewerActivity) {
        super(1);
        this.activity = mediaViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument fails the unboxing with NullPointerException, so neither branch runs.
        if ((Boolean) obj) {
            this.activity.shareMedia();
        } else {
            this.activity.deleteImageAndVideo();
        }
        return Unit.INSTANCE;
    }
}
