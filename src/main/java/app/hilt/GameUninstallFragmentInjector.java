/*
 * Injection entry point that fills a GameUninstallFragment's dependencies.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;

public interface GameUninstallFragmentInjector {
    void inject(GameUninstallFragment gameUninstallFragment);
}
