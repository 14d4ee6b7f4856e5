/*
 * One click listener class shared by three screens. kind picks the action and target is cast to
 * the matching type: 0 marks the toolbar toast as clicked and expands it, 1 shares the viewed
 * media, and any other value hides the virtual trigger overlay.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.OverlayToolbarManager;
import com.motorola.gamemode.ui.MediaViewerActivity;
import com.motorola.gamemode.virtualtrigger.TriggerOverlay;
import kotlin.jvm.internal.Intrinsics;


public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A kind that does not match the target's real type fails with ClassCastException at the
        // cast.
        switch (this.kind) {
            case 0:
                OverlayToolbarManager overlay = (OverlayToolbarManager) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.setMIsToastClicked(true);
                overlay.expandToast();
                break;
            case 1:
                MediaViewerActivity viewer = (MediaViewerActivity) this.target;
                String viewerTag = MediaViewerActivity.TAG;
                Intrinsics.checkNotNullParameter(viewer, "this$0");
                viewer.shareMedia();
                break;
            default:
                TriggerOverlay triggerOverlay = (TriggerOverlay) this.target;
                String triggerTag = TriggerOverlay.TAG;
                Intrinsics.checkNotNullParameter(triggerOverlay, "this$0");
                triggerOverlay.setOverlayVisible(false);
                break;
        }
    }
}
