/*
 * Routes a click to one of two actions chosen by the kind code. Kind 0 treats the target as a
 * MomentsOverlay: it raises the stored permission count, calls the launch controller, removes all
 * the overlay's views and shows the permission prompt. Any other kind treats the target as a
 * WifiLowLatencyTile and posts a WifiLowLatencyToggle for it to the tile's controller. The target
 * is held as Object, so a kind that does not match the target's type fails with
 * ClassCastException, and only when the view is clicked.
 */
package overlay.coroutines;

import android.view.View;

import app.firstlaunch.GameModePrefs;
import app.alnetro.BaseTile;
import app.alnetro.WifiLowLatencyTile;
import app.alnetro.WifiLowLatencyToggle;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.MomentsOverlay;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the moments overlay, any other value for the Wi-Fi
     * tile.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(Object visibilityListener, int i) {
        this.kind = i;
        this.target = visibilityListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MomentsOverlay overlay = (MomentsOverlay) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                GameModePrefs gameModePrefs = overlay.mPrefs;
                // A null preference holder means the Kotlin property was never initialized; the
                // helper throws, so the following throw null is never reached.
                if (gameModePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
                // Raises the stored permission count by one, as the moments button does.
                gameModePrefs.setPermissionCount(gameModePrefs.getPermissionCount() + 1);
                LaunchController launchController = overlay.panel;
                if (launchController != null) {
                    LaunchController.LaunchHelper.launch(launchController, false, null, 6);
                }
                // Views are removed before the helper field is checked, so a missing helper throws
                // with the overlay's views already gone.
                overlay.removeAllViews();
                OverlayHelper overlayHelper = overlay.mUIState;
                if (overlayHelper != null) {
                    overlayHelper.showPermissionPrompt();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
                    throw null;
                }
                break;
            default:
                WifiLowLatencyTile tile = (WifiLowLatencyTile) this.target;
                String str = WifiLowLatencyTile.TAG;
                Intrinsics.checkNotNullParameter(tile, "this$0");
                BaseTile.TileController tileController = tile.controller;
                // With no controller attached the click does nothing; otherwise the toggle object
                // is handed to the controller's post method.
                if (tileController != null) {
                    tileController.post(new WifiLowLatencyToggle(tile));
                    break;
                }
                break;
        }
    }
}
