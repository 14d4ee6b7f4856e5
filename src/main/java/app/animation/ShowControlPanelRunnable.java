/*
 * Loads the trigger settings for a game into the service and then shows either the full-window
 * control panel or the trigger buttons. The settings string comes from the game's vbControls or
 * from defaultName, and the colour, points, offset, enabled and visible values are parsed from it
 * into service fields. On the control-panel path the panel is wired and attached once, and a
 * screenshot receiver is registered. At the end, the loaded points, colour and offset are copied
 * into the service's default fields.
 */
package app.animation;

import android.content.IntentFilter;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.ControlPanelCallback;
import com.motorola.gamemode.virtualtrigger.VirtualTriggerUtils;
import com.motorola.gamemode.virtualtrigger.VBControlPanel;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.DisplayUtils;
import androidx.core.content.ContextCompat;
import gamemode.entity.GameEntity;
import gamemode.window.SecureFlagHelper;

public final class ShowControlPanelRunnable implements Runnable {
    public final VBOverlayService service;
    public final GameEntity config;
    /**
     * Used only when the service already has an initial setting, and must then be non-null.
     */
    public final String defaultName;

    public ShowControlPanelRunnable(VBOverlayService service, GameEntity config, String defaultName) {
        this.service = service;
        this.config = config;
        this.defaultName = defaultName;
    }

    @Override
    public final void run() {
        VBOverlayService service = this.service;
        GameEntity config = this.config;
        String name;
        // With no initial setting the game's stored controls are used; otherwise defaultName is used.
        if (!service.hasInitialSetting) {
            name = config.vbControls;
        } else {
            name = this.defaultName;
            // Throws NullPointerException if defaultName is null on this path.
            Intrinsics.checkNotNull(name);
        }
        service.savedSetting = name;
        // Every setting is read from the controls chosen above.
        service.edgeButtonColor = VirtualTriggerUtils.getValue(name, VirtualTriggerUtils.Property.COLOR_ID);
        service.leftTriggerPoint = VirtualTriggerUtils.getPoint(name, true);
        service.rightTriggerPoint = VirtualTriggerUtils.getPoint(name, false);
        service.edgeOffset = VirtualTriggerUtils.getValue(name, VirtualTriggerUtils.Property.OFFSET);
        service.pointerState = VirtualTriggerUtils.getValue(name, VirtualTriggerUtils.Property.ENABLED);
        service.triggerHidden = VirtualTriggerUtils.getValue(name, VirtualTriggerUtils.Property.VISIBLE);
        // visible is true only when the VISIBLE value is exactly 1. For any other value, the hide
        // switch is later checked.
        boolean visible = service.triggerHidden == 1;
        if (!service.hasInitialSetting) {
            if (DebugFlags.DEBUG) {
                Log.d(VBOverlayService.TAG, "showControlPanel: ");
            }
            Point windowSize = DisplayUtils.getWindowSize(service);
            WindowManager.LayoutParams layoutParams = this.service.createLayoutParams();
            VBOverlayService service2 = this.service;
            layoutParams.gravity = 48;
            layoutParams.type = DisplayUtils.overlayLayerType;
            // The panel spans the whole window from the top-left origin.
            layoutParams.width = windowSize.x;
            layoutParams.height = windowSize.y;
            layoutParams.x = 0;
            layoutParams.y = 0;
            VBControlPanel panel = service2.controlPanel;
            if (panel != null) {
                panel.listener = new ControlPanelCallback(service2, panel);
                // An ENABLED value of 0 means enabled. Example: 0 turns the enable switch on,
                // enables the hide controls and the customize button, and shows hideText at full
                // alpha. Any other value turns them off and dims hideText to 0.3.
                boolean vbEnabled = service2.pointerState == 0;
                service2.getFeatureManager().onEdgeVbStatusChanged(vbEnabled);
                SwitchCompat hideSwitch = panel.hideSwitch;
                hideSwitch.setChecked(!visible);
                panel.enableSwitch.setChecked(vbEnabled);
                TextView hideText = panel.hideText;
                hideText.setEnabled(vbEnabled);
                panel.customizeButton.setEnabled(vbEnabled);
                hideSwitch.setEnabled(vbEnabled);
                hideText.setAlpha(vbEnabled ? 1.0f : 0.3f);
                // panel.enabled marks the view as added. It is set before addView, so a later run
                // does not add the view twice.
                if (!panel.enabled) {
                    if (DebugFlags.DEBUG) {
                        Log.d(VBControlPanel.TAG, "setLayoutAdded: true");
                    }
                    panel.enabled = true;
                    ViewManager windowManager = service2.windowManager;
                    View view = panel.panelView;
                    if (windowManager != null) {
                        windowManager.addView(view, layoutParams);
                    }
                    // The secure flag is set on params already given to addView, so
                    // updateViewLayout is called to apply it to the added view.
                    SecureFlagHelper.setSecureFlag(layoutParams, Boolean.TRUE);
                    ViewManager windowManager2 = service2.windowManager;
                    if (windowManager2 != null) {
                        windowManager2.updateViewLayout(view, layoutParams);
                    }
                }
            }
            if (DebugFlags.DEBUG) {
                Log.d(VBOverlayService.TAG, "registerScreenshotReceiver: ");
            }
            IntentFilter intentFilter = new IntentFilter("com.motorola.gamemode.SCREENSHOT_COMPLETED");
            // "image/*" is well formed, so the checked exception never comes; it is passed on
            // unchecked should it ever.
            try {
                intentFilter.addDataType("image/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
            // Only senders holding READ_FRAME_BUFFER can deliver to this receiver, and it is
            // registered as exported.
            ContextCompat.registerReceiver(service, service.screenshotReceiver, intentFilter, "android.permission.READ_FRAME_BUFFER", null, ContextCompat.RECEIVER_EXPORTED);
        } else {
            VBOverlayService.showTriggerButtons(service);
        }
        this.service.setDefaultPointer();
        VBOverlayService vBOverlayService = this.service;
        // Coordinates are copied into the existing default Point objects, so later changes to the
        // trigger points don't move the defaults.
        vBOverlayService.leftDefaultPoint.x = vBOverlayService.leftTriggerPoint.x;
        vBOverlayService.leftDefaultPoint.y = vBOverlayService.leftTriggerPoint.y;
        vBOverlayService.rightDefaultPoint.x = vBOverlayService.rightTriggerPoint.x;
        vBOverlayService.rightDefaultPoint.y = vBOverlayService.rightTriggerPoint.y;
        vBOverlayService.triggerColor = vBOverlayService.edgeButtonColor;
        vBOverlayService.triggerOffset = vBOverlayService.edgeOffset;
    }
}
