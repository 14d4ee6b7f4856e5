package app.gamemode.panel;

import android.widget.CompoundButton;

import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.R;

/**
 * Saves the fixed-brightness switch and toggles the feature, which reads the saved value to
 * apply or remove its brightness setting.
 */
public final class AdaptiveBrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public AdaptiveBrightnessToggleListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GameModePrefs preferenceManager = this.owner.getPreferenceManager();
        preferenceManager.getSharedPreferences().edit().putBoolean(preferenceManager.context.getString(R.string.key_brightness), isChecked).apply();
        this.owner.getFeatureManager().toggleFeature(R.integer.adaptivebrightness_feature_id, null);
    }
}
