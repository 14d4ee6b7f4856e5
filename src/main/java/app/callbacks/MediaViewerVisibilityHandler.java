package app.callbacks;

import com.motorola.gamemode.ui.MediaViewerActivity;

/**
 * The boolean picks the action: true shares the current media and false deletes it.
 */
public final class MediaViewerVisibilityHandler extends bc.m_2 implements ac.l_2 {
    public final MediaViewerActivity activity;

    public MediaViewerVisibilityHandler(MediaViewerActivity mediaViewerActivity) {
        super(1);
        this.activity = mediaViewerActivity;
    }

    @Override
    public final Object c(Object obj) {
        if ((Boolean) obj) {
            this.activity.shareMedia();
        } else {
            this.activity.deleteImageAndVideo();
        }
        return pb.l_2.a;
    }
}
