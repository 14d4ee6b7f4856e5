package com.motorola.gamemode.overlay;

/**
 * Callback through which a toolkit screen (edit, settings, moments) hands control back to the
 * toolbar when it closes. The mode says where to go next: LAUNCH_NONE reopens the toolkit panel,
 * any other mode rebuilds the toolbar. The first flag says whether something changed, the last
 * whether the toolkit tiles must be rebuilt.
 */
public interface LaunchController {

    enum LaunchMode {
        LAUNCH_NONE,
        LAUNCH_SIDEBAR,
        LAUNCH_EDIT,
        LAUNCH_MOMENTS
    }

    void launch(boolean changed, LaunchMode launchMode, boolean rebuildTiles);

    final class LaunchHelper {
        private LaunchHelper() {
        }

        /**
         * Calls launch with defaults for the arguments whose bit is set in mask: 1 for the changed
         * flag (false), 2 for the mode (LAUNCH_NONE). The rebuild flag (bit 4) is left false.
         */
        public static void launch(LaunchController launchController, boolean changed, LaunchMode launchMode, int mask) {
            if ((mask & 1) != 0) {
                changed = false;
            }
            if ((mask & 2) != 0) {
                launchMode = LaunchMode.LAUNCH_NONE;
            }
            launchController.launch(changed, launchMode, false);
        }
    }
}
