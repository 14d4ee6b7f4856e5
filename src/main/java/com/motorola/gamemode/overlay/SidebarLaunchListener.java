/*
 * Handles a toolkit launch request. It first logs the configured game tool to the feature logger.
 * If preferences mark the toolkit visible, it either rebuilds and shows the toolbar or opens the
 * sidebar toolkit for the manager's package name. Otherwise it only calls ViewUtils.setVisible
 * with false. All work goes through the shared OverlayToolbarManager, whose sidebar and
 * virtual-button controllers must be initialized before a tear-down or the sidebar path runs.
 */
package com.motorola.gamemode.overlay;

import android.util.Log;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.LinearLayoutBinding;


import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.common.OdfLogger;

import overlay.coroutines.VirtualButtonController;
import kotlin.jvm.internal.Intrinsics;

public final class SidebarLaunchListener implements LaunchController {

    public final OverlayToolbarManager manager;

    public SidebarLaunchListener(OverlayToolbarManager toolbarManager) {
        this.manager = toolbarManager;
    }

    /**
     * z forces the toolkit container to be rebuilt, launchMode picks the toolbar or the sidebar,
     * and z2 tears down the sidebar before either path.
     */
    @Override
    public final void launch(boolean z, LaunchController.LaunchMode launchMode,
            boolean z2) {
        Intrinsics.checkNotNullParameter(launchMode, "launchMode");
        OverlayToolbarManager overlayToolbarManager = this.manager;
        Log.d(overlayToolbarManager.getTag(), "SidebarSettingManager: " + z);
        String name = overlayToolbarManager.getPreferenceManager().getGameTool().name();
        overlayToolbarManager.getOdfLogger().log(OdfLogger.FeatureType.TOOLKIT, "Type: " + name);
        if (overlayToolbarManager.getPreferenceManager().isToolkitVisible()) {
            // Tear-down runs before the mode check, so with z2 set an open sidebar is closed even
            // when the LAUNCH_NONE branch reopens it just below.
            if (z2) {
                ToolkitOverlayController sidebarTilesManager =
                        overlayToolbarManager.sidebarTilesManager;
                if (sidebarTilesManager != null) {
                    sidebarTilesManager.tearDown();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSidebarTilesManager");
                    throw null;
                }
            }
            // Here LAUNCH_NONE, not LAUNCH_SIDEBAR, selects the sidebar path; every other mode
            // shows the toolbar.
            if (launchMode != LaunchController.LaunchMode.LAUNCH_NONE) {
                // With z set, the container is removed and re-added around a freshly instantiated
                // toolbar, so the toolbar view added next sits in the new container.
                if (z) {
                    overlayToolbarManager.cleanup();
                    overlayToolbarManager.removeToolkitContainer();
                    overlayToolbarManager.instantiateToolbar();
                    overlayToolbarManager.addToolkitContainer();
                }
                overlayToolbarManager.checkForTooltipDisplay(true);
                overlayToolbarManager.addToolbarView();
            } else {
                // Without z the existing container is kept and only the sidebar is shown.
                if (z) {
                    overlayToolbarManager.removeToolkitContainer();
                    overlayToolbarManager.addToolkitContainer();
                }
                ToolkitOverlayController sidebarTilesManager2 =
                        overlayToolbarManager.sidebarTilesManager;
                if (sidebarTilesManager2 != null) {
                    LinearLayoutBinding toolkitBinding = overlayToolbarManager.getMToolkitBinding();
                    LinearLayoutCompat root = toolkitBinding != null ? toolkitBinding.root : null;
                    VirtualButtonController virtualButtonController =
                            overlayToolbarManager.virtualTriggerManager;
                    if (virtualButtonController != null) {
                        // Unlike the tile launch listener, this passes the manager's package name
                        // as the key rather than a tile key.
                        sidebarTilesManager2.showToolkit(overlayToolbarManager.getMShowOnLeft(),
                                overlayToolbarManager.getMPackageName(),
                                root, virtualButtonController);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mVirtualTriggerManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSidebarTilesManager");
                    throw null;
                }
            }
        } else {
            // When the toolkit is hidden in preferences, nothing is torn down or rebuilt; only
            // visibility is switched off.
            ViewUtils.setVisible(overlayToolbarManager.getContext(), false);
        }
    }
}
