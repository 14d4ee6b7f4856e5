/*
 * Launches the game overlay for a single tile. In LAUNCH_SIDEBAR mode it passes the stored tile
 * key to the manager's toolkit overlay controller to open the toolkit. In every other mode it
 * rebuilds the toolbar and adds it again. All state it touches lives on the shared
 * OverlayToolbarManager, so that manager's sidebar and virtual-button controllers must be set
 * before a sidebar launch.
 */
package com.motorola.gamemode.overlay;

import android.util.Log;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.LinearLayoutBinding;


import overlay.coroutines.VirtualButtonController;
import kotlin.jvm.internal.Intrinsics;

public final class MomentsScreenLaunchListener implements LaunchController {
    public final OverlayToolbarManager manager;
    public final String tileKey;
    /**
     * The tile key is stored unchecked and later becomes the second argument of showToolkit.
     */
    public MomentsScreenLaunchListener(OverlayToolbarManager toolbarManager, String str) {
        this.manager = toolbarManager;
        this.tileKey = str;
    }

    @Override
    public final void launch(boolean z, LaunchController.LaunchMode launchMode, boolean z2) {
        Intrinsics.checkNotNullParameter(launchMode, "launchMode");
        OverlayToolbarManager overlayToolbarManager = this.manager;
        Log.d(overlayToolbarManager.getTag(), "MomentsScreenManager: " + z + " " + launchMode);
        if (launchMode == LaunchController.LaunchMode.LAUNCH_SIDEBAR) {
            ToolkitOverlayController sidebarTilesManager = overlayToolbarManager.sidebarTilesManager;
            if (sidebarTilesManager != null) {
                LinearLayoutBinding toolkitBinding = overlayToolbarManager.getMToolkitBinding();
                // The root is null when the manager has no toolkit binding, and showToolkit
                // receives it that way.
                LinearLayoutCompat root = toolkitBinding != null ? toolkitBinding.root : null;
                VirtualButtonController virtualButtonController = overlayToolbarManager.virtualTriggerManager;
                if (virtualButtonController != null) {
                    sidebarTilesManager.showToolkit(overlayToolbarManager.getMShowOnLeft(), this.tileKey, root, virtualButtonController);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mVirtualTriggerManager");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mSidebarTilesManager");
            throw null;
        }
        // Any mode other than LAUNCH_SIDEBAR, LAUNCH_NONE included, ends up here. The old toolbar
        // is cleaned up before a new one is instantiated, so the view added last belongs to the
        // fresh instance.
        overlayToolbarManager.cleanup();
        overlayToolbarManager.instantiateToolbar();
        overlayToolbarManager.checkForTooltipDisplay(true);
        overlayToolbarManager.addToolbarView();
    }
}
