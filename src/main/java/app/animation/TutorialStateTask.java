/*
 * Moves the trigger tutorial to a given TriggerOverlay.TutorialState by changing which
 * VBOverlayService buttons are visible and which step tutorialPanel shows. The edge and floating
 * states hide the other button pair and remove the control panel first. The customization states
 * show all four buttons. The final state stores completion, hides the panel and updates the
 * overlay. Any null button field is skipped.
 */
package app.animation;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.callbacks.DisplayUtils;
import app.firstlaunch.GameModePrefs;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.CustomizePanel;
import com.motorola.gamemode.virtualtrigger.EdgeTriggerButton;
import com.motorola.gamemode.virtualtrigger.FloatingTriggerButton;
import com.motorola.gamemode.virtualtrigger.TriggerOverlay;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialStateTask implements Runnable {
	public final TriggerOverlay.TutorialState state;
	public final VBOverlayService overlayService;
	public final TriggerOverlay panel;

	public TutorialStateTask(TriggerOverlay.TutorialState tutorialState, VBOverlayService vBOverlayService, TriggerOverlay triggerOverlay) {
		this.state = tutorialState;
		overlayService = vBOverlayService;
		this.panel = triggerOverlay;
	}

	@Override // java.lang.Runnable
	public final void run() {
		boolean z;
		TriggerOverlay.TutorialState state = this.state;
		Intrinsics.checkNotNullParameter(state, "$state");
		VBOverlayService overlayService = this.overlayService;
		Intrinsics.checkNotNullParameter(overlayService, "this$0");
		TriggerOverlay tutorialPanel = this.panel;
		Intrinsics.checkNotNullParameter(tutorialPanel, "$tutorialPanel");
		// Branches on ordinal(), the position of each constant in TutorialState, so reordering or
		// inserting constants changes which case runs. Ordinal 0 and any ordinal above 7 reach
		// default.
		switch (state.ordinal()) {
			case 1:
			case 2:
				FloatingTriggerButton floatingTriggerButton = overlayService.leftTriggerButton;
				if (floatingTriggerButton != null) {
					floatingTriggerButton.updateVisibility(false, false);
				}
				FloatingTriggerButton floatingTriggerButton2 = overlayService.rightTriggerButton;
				if (floatingTriggerButton2 != null) {
					floatingTriggerButton2.updateVisibility(false, false);
				}
				overlayService.removeControlPanel();
				// In this case only STATE_EDGE_TRY passes true as the second updateVisibility
				// argument to both edge buttons.
				if (state == TriggerOverlay.TutorialState.STATE_EDGE_TRY) {
					z = true;
				} else {
					z = false;
				}
				EdgeTriggerButton edgeTriggerButton = overlayService.leftEdgeButton;
				if (edgeTriggerButton != null) {
					edgeTriggerButton.updateVisibility(true, z);
				}
				EdgeTriggerButton edgeTriggerButton2 = overlayService.rightEdgeButton;
				if (edgeTriggerButton2 != null) {
					edgeTriggerButton2.updateVisibility(true, z);
				}
				// Edge states pass DisplayUtils.trustedOverlayId to showStep, while the floating
				// and customization states pass DisplayUtils.overlayLayerType.
				tutorialPanel.showStep(DisplayUtils.trustedOverlayId);
				return;
			case 3:
			case 4:
				EdgeTriggerButton edgeTriggerButton3 = overlayService.leftEdgeButton;
				if (edgeTriggerButton3 != null) {
					edgeTriggerButton3.updateVisibility(false, false);
				}
				EdgeTriggerButton edgeTriggerButton4 = overlayService.rightEdgeButton;
				if (edgeTriggerButton4 != null) {
					edgeTriggerButton4.updateVisibility(false, false);
				}
				overlayService.removeControlPanel();
				// Mirrors the edge case: here only STATE_EDGE_MAP_TRY passes true to both floating
				// buttons.
				if (state == TriggerOverlay.TutorialState.STATE_EDGE_MAP_TRY) {
					z = true;
				} else {
					z = false;
				}
				FloatingTriggerButton floatingTriggerButton3 = overlayService.leftTriggerButton;
				if (floatingTriggerButton3 != null) {
					floatingTriggerButton3.updateVisibility(true, z);
				}
				FloatingTriggerButton floatingTriggerButton4 = overlayService.rightTriggerButton;
				if (floatingTriggerButton4 != null) {
					floatingTriggerButton4.updateVisibility(true, z);
				}
				tutorialPanel.showStep(DisplayUtils.overlayLayerType);
				return;
			case 5:
			case 6:
				CustomizePanel customizePanel = overlayService.customizationPanel;
				if (customizePanel != null) {
					// This restores the controls that DisclaimerShownTask
					// hides, before showCustomizationPanel runs.
					customizePanel.okButton.setVisibility(View.VISIBLE);
					customizePanel.cancelButton.setVisibility(View.VISIBLE);
					customizePanel.colorPicker.setVisibility(View.VISIBLE);
				}
				// The control panel is not removed here, and all four buttons are made visible
				// with false as the second argument.
				overlayService.showCustomizationPanel(state);
				EdgeTriggerButton edgeTriggerButton5 = overlayService.leftEdgeButton;
				if (edgeTriggerButton5 != null) {
					edgeTriggerButton5.updateVisibility(true, false);
				}
				EdgeTriggerButton edgeTriggerButton6 = overlayService.rightEdgeButton;
				if (edgeTriggerButton6 != null) {
					edgeTriggerButton6.updateVisibility(true, false);
				}
				FloatingTriggerButton floatingTriggerButton5 = overlayService.leftTriggerButton;
				if (floatingTriggerButton5 != null) {
					floatingTriggerButton5.updateVisibility(true, false);
				}
				FloatingTriggerButton floatingTriggerButton6 = overlayService.rightTriggerButton;
				if (floatingTriggerButton6 != null) {
					floatingTriggerButton6.updateVisibility(true, false);
				}
				tutorialPanel.showStep(DisplayUtils.overlayLayerType);
				return;
			case 7:
				if (DebugFlags.DEBUG) {
					Log.d(VBOverlayService.TAG, "VB tutorial complete:");
				}
				GameModePrefs preferenceManager = overlayService.getPreferenceManager();
				if (DebugFlags.DEBUG) {
					Log.d(GameModePrefs.TAG, "setVBTutorialDone:");
				}
				// Completion is stored before the panel is hidden or the overlay state changes.
				preferenceManager.getSharedPreferences().edit().putBoolean("vb_tutorial_complete", true).apply();
				if (DebugFlags.DEBUG) {
					Log.d(VBOverlayService.TAG, "removeTutorialPanel: ");
				}
				Handler handler = overlayService.handler;
				if (handler != null) {
					// HidePanelRunnable is only queued. If this task runs on that handler's
					// thread, the hide happens after the updateOverlayState call below. A null
					// handler skips the hide.
					handler.post(new HidePanelRunnable(overlayService, false));
				}
				// The game screenshot is taken only when hasInitialSetting is false.
				if (!overlayService.hasInitialSetting) {
					overlayService.getFeatureManager().featureRegistry.takeScreenshot(0, false, null, false);
				}
				// Called with true whatever the value of hasInitialSetting.
				VBOverlayService.updateOverlayState(overlayService, true, 1);
				return;
			default:
				// Unknown states change nothing. The log line appears only when DebugFlags.DEBUG
				// is set.
				if (DebugFlags.DEBUG) {
					Log.d(VBOverlayService.TAG, "unhandled default state for trigger tutorial");
					return;
				}
				return;
		}
	}
}
