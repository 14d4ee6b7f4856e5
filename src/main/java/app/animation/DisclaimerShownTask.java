/*
 * Handles the result of the edge trigger disclaimer on VBOverlayService. When shown is true it
 * reveals the trigger buttons and, outside first launch, the tutorial panel; otherwise it updates
 * the overlay state. Both paths then record the disclaimer as shown in shared preferences and
 * remove the dialog.
 */
package app.animation;

import android.util.Log;
import android.view.View;

import app.firstlaunch.GameModePrefs;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerShownTask implements Runnable {
	public final boolean shown;

	public final VBOverlayService overlayService;

	public DisclaimerShownTask(VBOverlayService overlayService, boolean shown) {
		this.shown = shown;
		this.overlayService = overlayService;
	}

	@Override // java.lang.Runnable
	public final void run() {
		final VBOverlayService overlayService = this.overlayService;
		Intrinsics.checkNotNullParameter(overlayService, "this$0");
		if (shown) {
			// Outside first launch the customization OK, cancel and color picker controls are
			// hidden before the tutorial panel is shown.
			if (!overlayService.getPreferenceManager().isToolFirstLaunch()) {
				CustomizePanel customizePanel = overlayService.customizationPanel;
				if (customizePanel != null) {
					customizePanel.okButton.setVisibility(View.GONE);
					customizePanel.cancelButton.setVisibility(View.GONE);
					customizePanel.colorPicker.setVisibility(View.GONE);
				}
			}
			// Trigger buttons are shown before the tutorial panel is added, and first launch skips
			// the tutorial at this point.
			VBOverlayService.showTriggerButtons(overlayService);
			if (!overlayService.getPreferenceManager().isToolFirstLaunch()) {
				VBOverlayService.showTutorialPanel(overlayService);
			}
		} else {
			// The result of takeScreenshotOnCancel is passed straight through as the boolean
			// argument of updateOverlayState.
			VBOverlayService.updateOverlayState(overlayService, VBOverlayService.takeScreenshotOnCancel(overlayService), 1);
		}
		GameModePrefs preferenceManager = overlayService.getPreferenceManager();
		if (DebugFlags.DEBUG) {
			Log.d(GameModePrefs.TAG, "setVBDisclaimerShown: true");
		}
		// The flag is written as true in both branches. apply() updates the in-memory preferences
		// at once and saves them to disk in the background.
		preferenceManager.getSharedPreferences().edit().putBoolean("edge_trigger_disclaimer_shown", true).apply();
		overlayService.removeDisclaimerDialog();
	}
}
