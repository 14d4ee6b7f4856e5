/*
 * Handles one of two clicks chosen by type. Type 0 sets the do-not-disturb call whitelist to no
 * calls, asks the overlay helper to reapply DND and records a dnd_call stat. It needs the target
 * to be a settings overlay with overlayHelper and settingsStore set. Any other type posts an
 * enable action for a dark-aware tile through its tile controller, and does nothing when no
 * controller is attached. The target is cast per branch, so a target of the wrong class throws
 * ClassCastException.
 */
package overlay.coroutines;

import android.view.View;

import app.alnetro.BaseTile;
import app.alnetro.DarkAwareTile;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import dorvaza.GameStats;
import kotlin.jvm.internal.Intrinsics;

public final class NoneCallsZenModeClickListener implements View.OnClickListener {

    /**
     * 0 selects the no-calls whitelist; any other value selects the dark-aware tile.
     */
    public final int type;
    public final BlockGestureHelper target;

    public NoneCallsZenModeClickListener(BlockGestureHelper blockGestureHelper, int i) {
        this.type = i;
        this.target = blockGestureHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ToolkitSettingsOverlay toolkitSettingsOverlay = (ToolkitSettingsOverlay) this.target;
                Intrinsics.checkNotNullParameter(toolkitSettingsOverlay, "this$0");
                // The preference is written before overlayHelper or settingsStore is checked, so a
                // missing field throws with the whitelist already changed.
                toolkitSettingsOverlay.getPreferenceManager().setCallDndWhitelist("zen_mode_from_none_calls");
                OverlayHelper overlayHelper = toolkitSettingsOverlay.overlayHelper;
                if (overlayHelper != null) {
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
            default:
                DarkAwareTile darkAwareTile = (DarkAwareTile) this.target;
                String str = DarkAwareTile.TAG;
                Intrinsics.checkNotNullParameter(darkAwareTile, "this$0");
                BaseTile.TileController tileController = darkAwareTile.controller;
                if (tileController != null) {
                    tileController.post(new DarkAwareTile.DarkAwareEnableAction(darkAwareTile));
                    return;
                }
                return;
        }
    }
}
