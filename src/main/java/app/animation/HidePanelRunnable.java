/*
 * Removes the tutorial overlay from the window if it is attached, clears its two targets and drops
 * the service's reference to it. With force set, it also reports the edge feature as off.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.TriggerOverlay;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public final class HidePanelRunnable implements Runnable {
    public final VBOverlayService service;
    public final boolean force;

    public HidePanelRunnable(VBOverlayService service, boolean force) {
        this.service = service;
        this.force = force;
    }

    @Override
    public final void run() {
        String str = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        boolean force = this.force;
        TriggerOverlay triggerOverlay = service.tutorialPanel;
        // layoutAdded guards removeView, so a second run, or an overlay that was never attached,
        // does no removal.
        if (triggerOverlay != null && triggerOverlay.layoutAdded) {
            triggerOverlay.setLayoutAdded(false);
            triggerOverlay.windowManager.removeView(triggerOverlay.overlayView);
            triggerOverlay.firstTarget = null;
            triggerOverlay.secondTarget = null;
        }
        service.tutorialPanel = null;
        // featureActive is cleared after reporting, so repeated forced runs report only once.
        if (force && service.featureActive) {
            service.getFeatureManager().onEdgeVbStatusChanged(false);
            service.featureActive = false;
        }
    }
}
