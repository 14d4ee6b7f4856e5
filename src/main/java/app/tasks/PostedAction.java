package app.tasks;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Window;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import app.alnetro.DndTile;
import app.callbacks.DisplayUtils;

/**
 * Posted by the DND tile when a click finds no notification-policy access (kind 1, the only kind
 * posted): shows the dialog that leads to notification policy access over the game in the
 * overlay window layer (ViewUtils.overlayPermissionDialogBuilder). A new
 * dialog is built only when the tile's dialog is not already showing, so repeated clicks never
 * stack dialogs.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final DndTile tile;

    public PostedAction(int kind, DndTile tile) {
        this.kind = kind;
        this.tile = tile;
    }

    @Override
    public final void run() {
        DndTile dndTile = this.tile;
        if (DebugFlags.DEBUG) {
            Log.d(DndTile.TAG, "showOverlayPermissionDialog");
        }
        AlertDialog dialog = dndTile.dndDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog created = ViewUtils.overlayPermissionDialogBuilder(dndTile.context, true).create();
        dndTile.dndDialog = created;
        if (created != null) {
            Window window = created.getWindow();
            // The window type only takes effect when set before show().
            if (window != null) {
                window.setType(DisplayUtils.overlayLayerType);
            }
            created.show();
        }
    }
}
