/*
 * Observes a Boolean and switches the customization panel's view between INVISIBLE and VISIBLE on
 * the given service.
 */
package app.animation;

import android.view.View;

import androidx.lifecycle.Observer;

import com.motorola.gamemode.virtualtrigger.CustomizePanel;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public final class ButtonVisibilityObserver implements Observer {
    /**
     * The service's customizationPanel is read on each change, so a panel created later is picked
     * up.
     */
    public final VBOverlayService service;
    public ButtonVisibilityObserver(VBOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onChanged(Object obj) {
        // true hides the panel view as INVISIBLE, keeping its layout space; false shows it.
        boolean booleanValue = (Boolean) obj;
        String str = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        CustomizePanel customizePanel = service.customizationPanel;
        // Nothing happens while the service has no customization panel or the panel has no view
        // yet.
        if (customizePanel != null) {
            View view = customizePanel.panelView;
            if (booleanValue) {
                if (view == null) {
                    return;
                }
                view.setVisibility(View.INVISIBLE);
                return;
            }
            if (view == null) {
                return;
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
