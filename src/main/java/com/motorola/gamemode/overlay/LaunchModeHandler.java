package com.motorola.gamemode.overlay;

import app.binding.LinearLayoutBinding;


import overlay.coroutines.VirtualButtonController;
import kotlin.jvm.internal.Intrinsics;

/**
 * An implementation of {@link LaunchController} that carries out a launch mode
 * change on its {@link OverlayToolbarManager}: it shows the toolkit for
 * {@code LAUNCH_NONE} and rebuilds the toolbar for every other mode.
 */
public final class LaunchModeHandler implements LaunchController {
    public final OverlayToolbarManager host;

    /**
     * Constructs an instance of {@link LaunchModeHandler}.
     *
     * @param host The host {@link OverlayToolbarManager}.
     */
    public LaunchModeHandler(OverlayToolbarManager host) {
        this.host = host;
    }

    /**
     * Performs the required actions to transition to the specified {@link LaunchMode}.
     *
     * @param reverse       Whether the sidebar tiles manager is torn down first.
     * @param mode          The {@link LaunchMode} to transition to.
     * @param isAppLaunch   Not used here.
     */
    @Override
    public final void launch(boolean reverse, LaunchMode mode, boolean isAppLaunch) {
        // The mode must be non-null.
        Intrinsics.checkNotNullParameter(mode, "launchMode");
        OverlayToolbarManager overlayToolbarManager = this.host;
        LaunchMode launchMode = mode;
        // Teardown runs before any mode handling and throws when sidebarTilesManager is unset,
        // even for modes that never use it.
        if (reverse) {
            ToolkitOverlayController toolkitOverlayController = overlayToolbarManager.sidebarTilesManager;
            if (toolkitOverlayController != null) {
                toolkitOverlayController.tearDown();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mSidebarTilesManager");
                throw null;
            }
        }
        switch (launchMode) {
            case LAUNCH_NONE:
                // LAUNCH_NONE needs both sidebarTilesManager and virtualTriggerManager. A missing
                // container binding is passed on as a null layout.
                ToolkitOverlayController toolkitOverlayController2 = overlayToolbarManager.sidebarTilesManager;
                if (toolkitOverlayController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSidebarTilesManager");
                    throw null;
                }
                boolean z = overlayToolbarManager.getMShowOnLeft();
                String str = overlayToolbarManager.getMPackageName();
                LinearLayoutBinding linearLayoutBinding = overlayToolbarManager.getMToolkitBinding();
                VirtualButtonController virtualButtonController = overlayToolbarManager.virtualTriggerManager;
                if (virtualButtonController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mVirtualTriggerManager");
                    throw null;
                }
                toolkitOverlayController2.showToolkit(z, str, linearLayoutBinding != null ? linearLayoutBinding.linearLayout : null, virtualButtonController);
                return;
            default:
                // The old toolbar is cleaned up before a new one is built. The tooltip check runs
                // before the view is added.
                overlayToolbarManager.cleanup();
                overlayToolbarManager.instantiateToolbar();
                overlayToolbarManager.checkForTooltipDisplay(true);
                overlayToolbarManager.addToolbarView();
                return;
        }
    }
}
