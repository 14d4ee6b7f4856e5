/*
 * Checked-change listener for the visual hint switch of a toolkit settings overlay. It logs the
 * new state, stores it as the visual hint status, rebuilds the screen and marks the settings
 * changed.
 */
package overlay.coroutines;

import android.util.Log;
import android.widget.CompoundButton;

import app.ui.handlers.BoolLogFormatter;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolkitSettingsOverlay panel;

    public SwitchCheckListener(ToolkitSettingsOverlay toolkitSettingsOverlay) {
        this.panel = toolkitSettingsOverlay;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ToolkitSettingsOverlay toolkitSettingsOverlay = this.panel;
        Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
        // The log line reads the state from the button, while the stored value comes from the
        // callback argument of the same change.
        String message = BoolLogFormatter.concat("switch changed to ", compoundButton.isChecked());
        Log.d(toolkitSettingsOverlay.logTag, message);
        toolkitSettingsOverlay.getPreferenceManager().setVisualHintStatus(isChecked);
        toolkitSettingsOverlay.setupScreen();
        toolkitSettingsOverlay.settingsChanged = true;
    }
}
