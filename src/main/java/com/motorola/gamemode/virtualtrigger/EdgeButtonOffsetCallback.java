/*
 * Edge-button listener tied to the service's right floating trigger button. It resizes that button
 * on press and release. When the edge buttons are to be shown, it converts the given offset into
 * the service's triggerOffset and posts a UsageTimeRunnable on the service handler. The two
 * constructor values fix that conversion for the callback's lifetime. Enlarge and reset both write
 * a square size into the button's layout params and reapply them so the change takes effect.
 */
package com.motorola.gamemode.virtualtrigger;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.gamemode.common.DebugFlags;

import overlay.coroutines.UsageTimeRunnable;

public final class EdgeButtonOffsetCallback implements EdgeTriggerButton.EdgeButtonListener {
    public final VBOverlayService service;
    /**
     * Fixed at construction, together with offsetEnd, and used only in showEdgeTriggerButtons.
     */
    public final int offsetStart;
    public final int offsetEnd;

    public EdgeButtonOffsetCallback(VBOverlayService service, int offsetStart, int offsetEnd) {
        this.service = service;
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
    }

    @Override
    public final void resetEdgeButtonSize() {
        FloatingTriggerButton triggerButton = this.service.rightTriggerButton;
        // If the right trigger button does not exist yet, nothing is resized.
        if (triggerButton != null) {
            View currentTriggerButton = triggerButton.triggerButton;
            ViewGroup.LayoutParams layoutParams = currentTriggerButton.getLayoutParams();
            int buttonSize = triggerButton.buttonSize;
            layoutParams.width = buttonSize;
            // Height copies width, which keeps the view square.
            layoutParams.height = layoutParams.width;
            // Reassigning the params makes the view request a new layout with the new size.
            currentTriggerButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void enlargeEdgeButton() {
        FloatingTriggerButton triggerButton = this.service.rightTriggerButton;
        if (triggerButton != null) {
            View currentTriggerButton = triggerButton.triggerButton;
            ViewGroup.LayoutParams layoutParams = currentTriggerButton.getLayoutParams();
            // Grows the button by ten percent, truncated to an int. A buttonSize of 100 gives 110,
            // and 45 gives (int) 49.5 = 49.
            layoutParams.width = (int)(triggerButton.buttonSize * 1.1f);
            layoutParams.height = layoutParams.width;
            currentTriggerButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void showEdgeTriggerButtons(int offset) {
        boolean debug = DebugFlags.DEBUG;
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "showEdgeTriggerButtons: ");
        }

        // Offset is measured from the opposite edge
        this.service.triggerOffset = offsetStart - offset - offsetEnd;
        VBOverlayService service = this.service;
        Handler handler = service.handler;
        // The follow-up work is posted to the handler rather than run here, and it is skipped when
        // the service has no handler.
        if (handler != null) {
            handler.post(new UsageTimeRunnable(1, service));
        }
    }
}
