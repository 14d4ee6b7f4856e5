/*
 * Runnable that passes the stored mode value to ToastOverlay.showToastResource with the tile's
 * context, so a toast can be posted to a handler.
 */
package app.alnetro;

import com.motorola.gamemode.common.ToastOverlay;

public final class ModeChangeRunnable implements Runnable {
    public final BaseTile tile;
    public final int mode;

    public ModeChangeRunnable(BaseTile tile, int mode) {
        this.tile = tile;
        this.mode = mode;
    }

    @Override
    public final void run() {
        BaseTile tile = this.tile;
        ToastOverlay.showToastResource(tile.context, mode);
    }
}
