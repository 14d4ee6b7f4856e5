package app.tasks;

import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

/**
 * Posted to the main thread when a trigger color is picked (kind 2, the only kind posted): paints
 * the service's edge and floating triggers in its triggerColor.
 */
public final class LeftTouchButtonRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LeftTouchButtonRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        VBOverlayService service = (VBOverlayService) target;
        int color = service.triggerColor;
        EdgeTriggerButton leftEdge = service.leftEdgeButton;
        if (leftEdge != null) {
            leftEdge.updateButtonColor(color);
        }
        EdgeTriggerButton rightEdge = service.rightEdgeButton;
        if (rightEdge != null) {
            rightEdge.updateButtonColor(color);
        }
        FloatingTriggerButton left = service.leftTriggerButton;
        if (left != null) {
            left.updateButtonColor(color);
        }
        FloatingTriggerButton right = service.rightTriggerButton;
        if (right != null) {
            right.updateButtonColor(color);
        }
    }
}
