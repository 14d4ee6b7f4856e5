/*
 * Single-method interface that receives a PreferenceSettingsFragment.
 */
package app.callbacks;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;

public interface PreferenceSettingsCallback {
    void onPreferenceFragmentReady(PreferenceSettingsFragment preferenceSettingsFragment);
}
