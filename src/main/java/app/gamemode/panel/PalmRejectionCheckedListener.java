package app.gamemode.panel;

import android.widget.CompoundButton;

import features.PalmRejectionHelper;

/**
 * The on/off switch of palm rejection version 1.0: saves the corner suppression mode (1 on, 0
 * off) and toggles the feature, which applies the saved mode.
 */
public final class PalmRejectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 owner;

    public PalmRejectionCheckedListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.getPreferenceManager().setCornerSuppressionMode(isChecked ? 1 : 0);
        this.owner.getFeatureManager().toggleFeature(PalmRejectionHelper.PALM_REJECTION_FEATURE_ID, null);
    }
}
