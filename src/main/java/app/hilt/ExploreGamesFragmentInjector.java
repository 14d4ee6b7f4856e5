/*
 * Injection entry point that fills an ExploreGamesFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

public interface ExploreGamesFragmentInjector {
    void inject(ExploreGamesFragment exploreGamesFragment);
}
