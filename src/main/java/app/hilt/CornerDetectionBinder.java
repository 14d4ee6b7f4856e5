/*
 * Single-method interface through which an AdvCornerDetectionFragment is handed over for binding.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;

public interface CornerDetectionBinder {
    void bindFragment(AdvCornerDetectionFragment advCornerDetectionFragment);
}
