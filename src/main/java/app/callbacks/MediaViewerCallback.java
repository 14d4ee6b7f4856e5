/*
 * Interface with one method that takes a MediaViewerActivity instance.
 */
package app.callbacks;

import com.motorola.gamemode.ui.MediaViewerActivity;

public interface MediaViewerCallback {
    void injectMediaViewerActivity(MediaViewerActivity activity);
}
