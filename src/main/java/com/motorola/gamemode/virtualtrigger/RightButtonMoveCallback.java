/*
 * Position listener for the right floating trigger button. Each move is copied into the service's
 * rightDefaultPoint, and the left trigger button's screenBounds becomes a square of that button's
 * size placed at the new point.
 */
package com.motorola.gamemode.virtualtrigger;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

public final class RightButtonMoveCallback implements FloatingTriggerButton.PositionListener {
    public final VBOverlayService service;

    public RightButtonMoveCallback(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onPositionChanged(Point point) {
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "onButtonMoved right: " + point);
        }

        VBOverlayService service = this.service;
        Point defaultPoint = service.rightDefaultPoint;
        // Writes into the existing Point instead of replacing it, so other holders of
        // rightDefaultPoint see the new position.
        defaultPoint.x = point.x;
        defaultPoint.y = point.y;

        FloatingTriggerButton triggerButton = service.leftTriggerButton;
        if (triggerButton != null) {
            // For example, point (900, 300) with buttonSize 80 gives Rect(900, 300, 980, 380).
            Rect bounds = new Rect(defaultPoint.x, defaultPoint.y, defaultPoint.x + triggerButton.buttonSize, triggerButton.buttonSize + defaultPoint.y);
            triggerButton.screenBounds = bounds;
        }
    }
}
