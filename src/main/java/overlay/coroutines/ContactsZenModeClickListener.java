/*
 * Handles a click that sets the do-not-disturb call whitelist to contacts, then asks the overlay
 * helper to reapply DND and records a dnd_call stat. The overlay's overlayHelper and settingsStore
 * must both be initialized first. Otherwise the click throws UninitializedPropertyAccessException
 * after the whitelist preference has already been written.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import dorvaza.GameStats;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsZenModeClickListener implements View.OnClickListener {
    public final ToolkitSettingsOverlay overlay;

    public ContactsZenModeClickListener(ToolkitSettingsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolkitSettingsOverlay toolkitSettingsOverlay = this.overlay;
        Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
        toolkitSettingsOverlay.getPreferenceManager().setCallDndWhitelist("zen_mode_from_contacts");
        OverlayHelper overlayHelper = toolkitSettingsOverlay.overlayHelper;
        if (overlayHelper != null) {
            // The stat store is checked only after updateDndFeature has already run.
            overlayHelper.updateDndFeature();
            GameStats gameStats = toolkitSettingsOverlay.settingsStore;
            if (gameStats != null) {
                gameStats.updateValue(null, "dnd_call");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
        throw null;
    }
}
