/*
 * Declares a single method that injects dependencies into a GameSpecificSettingGMOffFragment.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingGMOffFragment;

public interface GameSpecificSettingGMOffInjector {
    void inject(GameSpecificSettingGMOffFragment gameSpecificSettingGMOffFragment);
}
