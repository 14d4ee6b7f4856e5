package app.gamemode.panel;

import android.widget.CompoundButton;

import app.firstlaunch.GameModePrefs;
import com.motorola.gamemode.R;

/**
 * Saves the third-microphone switch and toggles the feature, which reads the saved value to
 * set the microphone mode.
 */
public final class ThirdMicToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public ThirdMicToggleListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        GameModePrefs preferenceManager = this.owner.getPreferenceManager();
        preferenceManager.getSharedPreferences().edit().putBoolean(preferenceManager.context.getString(R.string.key_use_3rd_mic), isChecked).apply();
        this.owner.getFeatureManager().toggleFeature(R.integer.third_mic_feature_id, null);
    }
}
