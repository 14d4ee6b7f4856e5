/*
 * Callback interface with one method, inject, that receives a ForbiddenActionsSettingsFragment.
 */
package app.callbacks;

import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;

public interface ForbiddenActionsInjector {
    void inject(ForbiddenActionsSettingsFragment fragment);
}
