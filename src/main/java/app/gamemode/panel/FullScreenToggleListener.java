/*
 * Forwards a full-screen switch change to the feature manager: each check change sends the new
 * state under the key "toggle_full_screen" to the feature keyed by allowfullscreen_feature_id.
 */
package app.gamemode.panel;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.motorola.gamemode.R;

import features.FeatureManager;
import features.FullScreenFeature;

public final class FullScreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OverlaySettingsAdapter2 adapter;

    public FullScreenToggleListener(OverlaySettingsAdapter2 fullScreenBroadcastRedirectDialog) {
        this.adapter = fullScreenBroadcastRedirectDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OverlaySettingsAdapter2 dialog = this.adapter;
        Bundle bundle = new Bundle();
        bundle.putBoolean("toggle_full_screen", isChecked);
        // The manager is fetched from the adapter on every change rather than kept, so it is
        // whatever the adapter returns at that moment.
        FeatureManager featureManager = dialog.getFeatureManager();
        String tag = FullScreenFeature.TAG;
        featureManager.toggleFeature(R.integer.allowfullscreen_feature_id, bundle);
    }
}
