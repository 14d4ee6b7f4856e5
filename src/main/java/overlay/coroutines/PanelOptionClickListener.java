package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores swipe position 3 (bottom) for portrait or for landscape, as chosen when the listener
 * is built. The screen is then rebuilt and the settings are marked changed.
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
            toolkitSettingsOverlay.getPreferenceManager().setSwipePositionPortrait(3);
        } else {
            toolkitSettingsOverlay.getPreferenceManager().setSwipePositionLandscape(3);
        }
        // This runs after the preference write, so the screen shows the new state.
        toolkitSettingsOverlay.setupScreen();
        toolkitSettingsOverlay.settingsChanged = true;
    }
}
