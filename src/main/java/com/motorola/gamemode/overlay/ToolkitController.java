/*
 * Declares the toolkit visibility call, plus a static helper that fills in defaults from a bit
 * mask before forwarding to setToolkitVisible.
 */
package com.motorola.gamemode.overlay;

public interface ToolkitController{

    public final class Defaults {
        // Bits of mask select defaults: 1 for visible, 2 for the launch mode.
        public static void setToolkitVisibleWithDefaults(
                ToolkitController toolkitController,
                boolean visible,
                int mask
                ) {
            boolean resolvedVisible;
            LaunchController.LaunchMode launchMode;
            // For example, mask 3 forwards false with LAUNCH_NONE, while mask 0 forwards the given
            // visible with a null launch mode.
            if ((mask & 1) != 0) {
                visible = false;
            }
            if ((mask & 2) != 0) {
                launchMode = LaunchController.LaunchMode.LAUNCH_NONE;
                resolvedVisible = visible;
            } else {
                resolvedVisible = visible;
                launchMode = null;
            }
            toolkitController.setToolkitVisible(resolvedVisible, launchMode);
        }

    }
    void setToolkitVisible(boolean visible, LaunchController.LaunchMode launchMode);
}
