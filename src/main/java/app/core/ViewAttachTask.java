/*
 * Runnable that attaches a RadarOverlay's primary view and then its secondary view to the
 * overlay's window manager, each with its own layout params, the first time it runs.
 */
package app.core;

import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

public final class ViewAttachTask implements Runnable {
    public final RadarOverlay overlay;

    @Override
    public final void run() {
        RadarOverlay overlay = this.overlay;
        // Both overlay views are added only once.
        if (!overlay.shown) {
            // shown is set before addView, so if addView throws, later runs will not try again.
            overlay.shown = true;
            View firstView = overlay.primaryView;
            WindowManager.LayoutParams firstParams = overlay.primaryParams;
            ViewManager windowManager = overlay.windowManager;
            windowManager.addView(firstView, firstParams);
            windowManager.addView(overlay.secondaryView, overlay.secondaryParams);
        }
    }

    public ViewAttachTask(RadarOverlay radarOverlay) {
        this.overlay = radarOverlay;
    }
}
