/*
 * Sends the edge buttons' touch areas and centres to the system as a mapping string so that
 * touches there are injected, and clears the mapping to stop. The string goes to MotoExtendManager
 * first and is written to a global setting only when that call returns false. Whether injection
 * runs is fixed at construction from the buttons' shown state.
 */
package app.animation;

import text.StringFormatter;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLog;
import motorola.core_services.misc.MotoExtendManager;

public final class TouchInjector {
    public static final String TAG;
    public final Context context;
    public final EdgeTriggerButton leftButton;
    public final EdgeTriggerButton rightButton;
    /**
     * True when at least one button exists and is shown. It is computed once, so later show or
     * hide changes are not seen.
     */
    public final boolean touchEnabled;
    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public TouchInjector(Context context, EdgeTriggerButton leftButton, EdgeTriggerButton rightButton) {
        this.context = context;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.touchEnabled = (leftButton != null && leftButton.shown) || (rightButton != null && rightButton.shown);
    }

    /**
     * Does nothing when touchEnabled is false. Once a mapping is set, stopTouchInjection is the
     * only way to clear it.
     */
    public final void startTouchInjection() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "startTouchInjection: ");
        }
        if (this.touchEnabled) {
            Rect leftBounds;
            if (leftButton != null) {
                int leftX = leftButton.getOffsetX();
                // The Rect spans the button's width from its x offset, starting at y 0. Example:
                // offset 100, width 80 and height 200 give 100,0,180,200.
                leftBounds = new Rect(leftX, 0, leftButton.buttonWidth + leftX, leftButton.buttonHeight);
            } else {
                leftBounds = null;
            }
            Rect rightBounds;
            if (rightButton != null) {
                int rightX = rightButton.getOffsetX();
                rightBounds = new Rect(rightX, 0, rightButton.buttonWidth + rightX, rightButton.buttonHeight);
            } else {
                rightBounds = null;
            }

            Point leftPos = leftButton != null ? leftButton.edgeCoordination : null;
            Point rightPos = rightButton != null ? rightButton.edgeCoordination : null;

            // Half the 56dp size in pixels, added to each edge position to reach the button
            // centre. Example: 168 px gives 84, so position 10,500 becomes 94,584.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.size_56dp) / 2;

            String mappingStr;
            if (touchEnabled) {
                // This path needs both buttons and both positions to be non-null, even though one
                // shown button is enough to set touchEnabled. Otherwise checkNotNull throws
                // NullPointerException.
                Intrinsics.checkNotNull(leftBounds);
                int leftRectLeft = leftBounds.left;
                int leftRectTop = leftBounds.top;
                int leftRectRight = leftBounds.right;
                int leftRectBottom = leftBounds.bottom;
                Intrinsics.checkNotNull(leftPos);
                int leftButtonX = leftPos.x + radius;
                int leftButtonY = leftPos.y + radius;

                Intrinsics.checkNotNull(rightBounds);
                int rightRectLeft = rightBounds.left;
                int rightRectTop = rightBounds.top;
                int rightRectRight = rightBounds.right;
                int rightRectBottom = rightBounds.bottom;
                Intrinsics.checkNotNull(rightPos);
                int rightButtonX = rightPos.x + radius;
                int rightButtonY = rightPos.y + radius;

                // Format: 2#<left rect>,<left center>#<right rect>,<right center>
                StringBuilder sb = new StringBuilder("2#");
                sb.append(leftRectLeft);
                sb.append(",");
                sb.append(leftRectTop);
                sb.append(",");
                StringFormatter.append(sb, leftRectRight, ",", leftRectBottom, ",");
                StringFormatter.append(sb, leftButtonX, ",", leftButtonY, "#");
                StringFormatter.append(sb, rightRectLeft, ",", rightRectTop, ",");
                StringFormatter.append(sb, rightRectRight, ",", rightRectBottom, ",");
                sb.append(rightButtonX);
                sb.append(",");
                sb.append(rightButtonY);
                mappingStr = sb.toString();
            } else {
                mappingStr = "0";
            }

            if (DebugFlags.DEBUG) {
                DebugLog.log("mapping string: ", mappingStr, TAG);
            }

            // Falls back to the global setting when the extend manager does not take the map
            MotoExtendManager manager = MotoExtendManager.getInstance(context);
            boolean applied = manager.enableButtonTouchEventMap(mappingStr);
            if (!applied) {
                MotorolaSettings.Global.putString(context.getContentResolver(), "set_button_touch_event_map_info", mappingStr);
            }
        }
    }

    /**
     * Sends 0 as the mapping regardless of touchEnabled, with the same global-setting fallback
     * when the manager returns false.
     */
    public final void stopTouchInjection() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "stopTouchInjection: ");
        }
        MotoExtendManager manager = MotoExtendManager.getInstance(context);
        boolean disabled = manager.enableButtonTouchEventMap("0");
        if (!disabled) {
            MotorolaSettings.Global.putString(context.getContentResolver(), "set_button_touch_event_map_info", "0");
        }
    }
}
