/*
 * Injection entry point that fills an OptimizedFeaturesFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.OptimizedFeaturesFragment;

public interface OptimizedFeaturesFragmentInjector {
    void inject(OptimizedFeaturesFragment optimizedFeaturesFragment);
}
