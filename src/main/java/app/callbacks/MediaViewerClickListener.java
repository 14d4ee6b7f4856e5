/*
 * Shared click listener for two targets chosen by kind: 0 finishes a MediaViewerActivity, and any
 * other value forwards the click to a TriggerOverlay.
 */
package app.callbacks;

import android.view.View;

import com.motorola.gamemode.ui.MediaViewerActivity;
import com.motorola.gamemode.virtualtrigger.TriggerOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewerClickListener implements View.OnClickListener {
    /**
     * kind must match the type of target; otherwise the cast in the chosen branch throws.
     */
    public final int kind;
    public final Object target;

    public MediaViewerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                MediaViewerActivity activity = (MediaViewerActivity) target;
                String tag = MediaViewerActivity.TAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            default:
                TriggerOverlay overlay = (TriggerOverlay) target;
                String s = TriggerOverlay.TAG;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // This listener always calls handleClick with true.
                overlay.handleClick(true);
                break;
        }
    }
}
