/*
 * Applies a precomputed enabled state to a BlockCallTile's view, posted from applyState; it does
 * nothing when no view is bound at run time.
 */
package app.alnetro;

import android.view.View;

public final class DndStateRunnable implements Runnable {
    public final BlockCallTile tile;
    public final boolean enabled;

    public DndStateRunnable(BlockCallTile tile, boolean enabled) {
        this.tile = tile;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        BaseTile tile = this.tile;
        View overlayView = tile.view;
        if (overlayView != null) {
            tile.updateEnabled(enabled);
        }
    }
}
