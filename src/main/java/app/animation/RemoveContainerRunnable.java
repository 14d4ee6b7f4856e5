/*
 * Detaches the customization panel's view from the window when the panel is marked as added.
 */
package app.animation;

import android.util.Log;
import android.view.ViewManager;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public final class RemoveContainerRunnable implements Runnable {
    public final VBOverlayService service;

    public RemoveContainerRunnable(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String str = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        CustomizePanel customizePanel = service.customizationPanel;
        // pendingChange works as the attached flag. It is cleared before removeView, so later runs
        // skip the removal.
        if (customizePanel != null && customizePanel.pendingChange) {
            if (DebugFlags.DEBUG) {
                Log.d(CustomizePanel.TAG, "setLayoutAdded: false");
            }
            customizePanel.pendingChange = false;
            ViewManager windowManager = service.windowManager;
            // With no window manager, the flag is still cleared but the view is left in place.
            if (windowManager != null) {
                windowManager.removeView(customizePanel.panelView);
            }
        }
    }
}
