package com.motorola.gamemode.overlay;

import android.util.Log;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.LinearLayoutBinding;
import com.motorola.gamemode.common.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

/**
 * Launch strategy for the toolkit panel (ToolkitOverlayController): what comes after the panel
 * closes. With a screen to open and LAUNCH_NONE the settings panel opens in the toolkit
 * container, its back arrow leading to the toolkit again; with LAUNCH_EDIT the edit screen and
 * with LAUNCH_MOMENTS the game's moments open there; in every other case the sidebar icon is rebuilt.
 */
public final class TilesEventListener implements LaunchController {
    public final OverlayToolbarManager host;

    public TilesEventListener(OverlayToolbarManager toolbarManager) {
        this.host = toolbarManager;
    }

    @Override
    public final void launch(boolean openScreen, LaunchController.LaunchMode launchMode, boolean rebuildTiles) {
        Intrinsics.checkNotNullParameter(launchMode, "launchMode");
        OverlayToolbarManager overlayToolbarManager = this.host;
        if (DebugFlags.DEBUG) {
            Log.d(overlayToolbarManager.getTag(), "SidebarTilesManager: " + openScreen + " " + launchMode);
        }
        if (openScreen && launchMode == LaunchController.LaunchMode.LAUNCH_NONE) {
            LinearLayoutBinding toolkitBinding = overlayToolbarManager.getMToolkitBinding();
            LinearLayoutCompat root = toolkitBinding != null ? toolkitBinding.root : null;
            overlayToolbarManager.getSidebarSettingsManager().initiateSettings(
                    overlayToolbarManager.getMShowOnLeft(), null, launchMode, root, false);
            return;
        }
        if (openScreen && launchMode == LaunchController.LaunchMode.LAUNCH_EDIT) {
            LinearLayoutBinding toolkitBinding = overlayToolbarManager.getMToolkitBinding();
            overlayToolbarManager.sidebarEditManager.initiateEdit(overlayToolbarManager.getMPackageName(),
                    toolkitBinding != null ? toolkitBinding.root : null);
            return;
        }
        if (openScreen && launchMode == LaunchController.LaunchMode.LAUNCH_MOMENTS) {
            LinearLayoutBinding toolkitBinding = overlayToolbarManager.getMToolkitBinding();
            overlayToolbarManager.momentsScreenManager.showMoments(
                    overlayToolbarManager.getMPackageName(), toolkitBinding != null ? toolkitBinding.root : null);
            return;
        }
        overlayToolbarManager.cleanup();
        overlayToolbarManager.instantiateToolbar();
        overlayToolbarManager.checkForTooltipDisplay(true);
        overlayToolbarManager.addToolbarView();
    }
}
