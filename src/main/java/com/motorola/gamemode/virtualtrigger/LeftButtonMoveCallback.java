/*
 * Position listener for the left floating trigger button. Each move is copied into the service's
 * leftDefaultPoint, and the right trigger button's screenBounds becomes a square of that button's
 * size placed at the new point.
 */
package com.motorola.gamemode.virtualtrigger;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

public final class LeftButtonMoveCallback implements FloatingTriggerButton.PositionListener {
    public final VBOverlayService service;

    public LeftButtonMoveCallback(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onPositionChanged(Point point) {
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "onButtonMoved left: " + point);
        }

        VBOverlayService service = this.service;
        Point defaultPoint = service.leftDefaultPoint;
        // Copies the coordinates into the existing Point instead of replacing it, so other holders
        // of leftDefaultPoint see the new position.
        defaultPoint.x = point.x;
        defaultPoint.y = point.y;

        FloatingTriggerButton triggerButton = service.rightTriggerButton;
        if (triggerButton != null) {
            int buttonSize = triggerButton.buttonSize;
            // For example, point (40, 500) with buttonSize 96 gives Rect(40, 500, 136, 596).
            triggerButton.screenBounds = new Rect(defaultPoint.x, defaultPoint.y, defaultPoint.x + buttonSize, buttonSize + defaultPoint.y);
        }
    }
}
