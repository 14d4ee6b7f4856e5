package app.gamemode.panel;

import android.widget.CompoundButton;

import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.R;

/**
 * Saves the show-labels switch of the toolkit settings. The settings panel compares it when it
 * closes and rebuilds the tiles when it changed.
 */
public final class ToolkitLabelsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public ToolkitLabelsToggleListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GameModePrefs preferenceManager = this.owner.getPreferenceManager();
        preferenceManager.getSharedPreferences().edit().putBoolean(preferenceManager.context.getString(R.string.key_show_toolkit_labels), isChecked).apply();
    }
}
