/*
 * Injection entry point that fills a PerformanceModeFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.PerformanceModeFragment;

public interface PerformanceModeFragmentInjector {
    void inject(PerformanceModeFragment performanceModeFragment);
}
