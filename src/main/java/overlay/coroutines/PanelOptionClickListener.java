package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import kotlin.jvm.internal.Intrinsics;

/**
 * Enables or disables option 3, chosen when the listener is built. The screen is then rebuilt and
 * the settings are marked changed.
 */
public final class PanelOptionClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final ToolkitSettingsOverlay panel;

    public PanelOptionClickListener(boolean enabled, ToolkitSettingsOverlay toolkitSettingsOverlay) {
        this.enabled = enabled;
        this.panel = toolkitSettingsOverlay;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        ToolkitSettingsOverlay toolkitSettingsOverlay = this.panel;
        Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
        if (enabled) {
            toolkitSettingsOverlay.getPreferenceManager().enableOption(3);
        } else {
            toolkitSettingsOverlay.getPreferenceManager().disableOption(3);
        }
        // This runs after the preference write, so the screen shows the new state.
        toolkitSettingsOverlay.setupScreen();
        toolkitSettingsOverlay.settingsChanged = true;
    }
}
