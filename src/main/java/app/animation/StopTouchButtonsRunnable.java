/*
 * Hides and detaches whichever of the left and right edge buttons are shown, then reports the edge
 * feature as off if it was active.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public final class StopTouchButtonsRunnable implements Runnable {
    public final VBOverlayService service;

    public StopTouchButtonsRunnable(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String str = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        EdgeTriggerButton edgeTriggerButton = service.leftEdgeButton;
        // Only shown buttons are touched, and shown is cleared before detach, so a repeat run does
        // nothing to them.
        if (edgeTriggerButton != null && edgeTriggerButton.shown) {
            edgeTriggerButton.setShown(false);
            edgeTriggerButton.detach();
        }
        EdgeTriggerButton edgeTriggerButton2 = service.rightEdgeButton;
        if (edgeTriggerButton2 != null && edgeTriggerButton2.shown) {
            edgeTriggerButton2.setShown(false);
            edgeTriggerButton2.detach();
        }
        // Reported once, because the flag is cleared right after.
        if (service.featureActive) {
            service.getFeatureManager().onEdgeVbStatusChanged(false);
            service.featureActive = false;
        }
    }
}
