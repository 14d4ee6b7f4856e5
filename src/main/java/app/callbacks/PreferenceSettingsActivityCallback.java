/*
 * Component-side contract whose injectPreferenceSettings receives a PreferenceSettingsActivity for
 * injection.
 */
package app.callbacks;

import com.motorola.gamemode.ui.PreferenceSettingsActivity;

public interface PreferenceSettingsActivityCallback {
    void injectPreferenceSettings(PreferenceSettingsActivity activity);
}
