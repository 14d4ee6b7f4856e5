/*
 * Handles the close and customize actions of the virtual-trigger control panel by driving the
 * overlay service. Both paths check whether the disclaimer was accepted. If it was not, the panel
 * is removed and the disclaimer dialog is shown, with false for close and true for customize. On
 * close with an accepted disclaimer, or with the enable switch off, the overlay state is updated
 * instead. On customize with an accepted disclaimer, the trigger buttons are shown, and before the
 * first tutorial the customize panel's controls are hidden and the tutorial panel opens.
 */
package com.motorola.gamemode.virtualtrigger;

import android.util.Log;
import android.view.View;

import com.motorola.gamemode.common.DebugFlags;

public final class ControlPanelCallback implements VBControlPanel.ControlPanelListener {
    public final VBOverlayService service;
    public final VBControlPanel panel;

    public ControlPanelCallback(VBOverlayService service, VBControlPanel panel) {
        this.service = service;
        this.panel = panel;
    }

    @Override
    public final void onClose() {
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "onClose: ");
        }
        VBOverlayService service = this.service;
        // Read before branching but used only on the update path.
        boolean takeScreenshot = VBOverlayService.takeScreenshotOnCancel(service);
        // The disclaimer is required only when the panel closes with the enable switch on. With
        // the switch off, closing updates the overlay even if the disclaimer was never accepted.
        if (service.getPreferenceManager().isDisclaimerAccepted() || !panel.enableSwitch.isChecked()) {
            VBOverlayService.updateOverlayState(service, takeScreenshot, 1);
        } else {
            service.removeControlPanel();
            VBOverlayService.showDisclaimerDialog(service, false);
        }
    }

    @Override
    public final void onCustomizeClick() {
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "onClickCustomize: ");
        }
        String tag = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        // Removed first on both branches, so the customize flow and the disclaimer both appear
        // without the panel.
        service.removeControlPanel();
        if (service.getPreferenceManager().isDisclaimerAccepted()) {
            if (!service.getPreferenceManager().isTutorialShown()) {
                // Before the first tutorial, the customize panel's OK button, cancel button and
                // color picker are hidden. A null panel skips this step.
                CustomizePanel customizePanel = service.customizationPanel;
                if (customizePanel != null) {
                    customizePanel.okButton.setVisibility(View.GONE);
                    customizePanel.cancelButton.setVisibility(View.GONE);
                    customizePanel.colorPicker.setVisibility(View.GONE);
                }
            }
            VBOverlayService.showTriggerButtons(service);
            // The tutorial flag is read again after the trigger buttons are shown, and the
            // tutorial panel opens only while it is still unset.
            if (!service.getPreferenceManager().isTutorialShown()) {
                VBOverlayService.showTutorialPanel(service);
            }
        } else {
            VBOverlayService.showDisclaimerDialog(service, true);
        }
    }
}
