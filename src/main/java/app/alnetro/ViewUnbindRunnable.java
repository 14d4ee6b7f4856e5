/*
 * Unbinds the tile's current view when posted, reading tile.view at run time and doing nothing if
 * no view is bound then.
 */
package app.alnetro;

import android.view.View;

public final class ViewUnbindRunnable implements Runnable {
    public final BaseTile tile;

    public ViewUnbindRunnable(BaseTile tile) {
        this.tile = tile;
    }

    @Override
    public final void run() {
        BaseTile tile = this.tile;
        View overlayView = tile.view;
        if (overlayView != null) {
            tile.unbindView(overlayView);
        }
    }
}
