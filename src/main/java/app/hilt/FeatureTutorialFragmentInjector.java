/*
 * Injection entry point that fills a FeatureTutorialFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;

public interface FeatureTutorialFragmentInjector {
    void inject(FeatureTutorialFragment featureTutorialFragment);
}
