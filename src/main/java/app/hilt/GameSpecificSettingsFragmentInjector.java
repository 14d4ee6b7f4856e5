/*
 * Injection entry point that fills a GameSpecificSettingsFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

public interface GameSpecificSettingsFragmentInjector {
    void inject(GameSpecificSettingsFragment gameSpecificSettingsFragment);
}
