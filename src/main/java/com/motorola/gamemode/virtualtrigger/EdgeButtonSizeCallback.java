/*
 * The left-side counterpart: the same edge-button listener, bound to the service's left floating
 * trigger button. Press and release set that button to 1.1 times its buttonSize or to exactly its
 * buttonSize, always square. Showing the edge buttons stores the offset unchanged in triggerOffset
 * and then posts a MultiTaskRunnable on the service handler.
 */
package com.motorola.gamemode.virtualtrigger;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.gamemode.common.DebugFlags;

import app.ui.handlers.MultiTaskRunnable;

public final class EdgeButtonSizeCallback implements EdgeTriggerButton.EdgeButtonListener {
    public final VBOverlayService service;

    public EdgeButtonSizeCallback(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void resetEdgeButtonSize() {
        FloatingTriggerButton triggerButton = this.service.leftTriggerButton;
        // Skipped when the left trigger button does not exist.
        if (triggerButton != null) {
            View currentTriggerButton = triggerButton.triggerButton;
            ViewGroup.LayoutParams layoutParams = currentTriggerButton.getLayoutParams();
            int buttonSize = triggerButton.buttonSize;
            layoutParams.width = buttonSize;
            layoutParams.height = layoutParams.width;
            // Reassigning the params makes the view lay itself out again at the new size.
            currentTriggerButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void enlargeEdgeButton() {
        FloatingTriggerButton triggerButton = this.service.leftTriggerButton;
        if (triggerButton != null) {
            View currentTriggerButton = triggerButton.triggerButton;
            ViewGroup.LayoutParams layoutParams = currentTriggerButton.getLayoutParams();
            // Ten percent larger, truncated to an int: a buttonSize of 120 gives 132.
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

        // Stored as given, unlike the right-side callback, which subtracts it from offsetStart.
        this.service.triggerOffset = offset;
        VBOverlayService service = this.service;
        Handler handler = service.handler;
        // Nothing is posted when the service has no handler.
        if (handler != null) {
            handler.post(new MultiTaskRunnable(3, service));
        }
    }
}
