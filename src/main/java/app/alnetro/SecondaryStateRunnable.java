package app.alnetro;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies an enabled state, fixed when posted, to a tile on its handler.
 */
public final class SecondaryStateRunnable implements Runnable {
    public final BaseTile tile;

    public SecondaryStateRunnable(BaseTile secondaryTile, boolean z) {
        this.tile = secondaryTile;
        this.canToggle = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseTile secondaryTile = this.tile;
        Intrinsics.checkNotNullParameter(secondaryTile, "this$0");
        // Does nothing if the tile has no bound view when this runs.
        if (secondaryTile.view != null) {
            secondaryTile.updateEnabled(this.canToggle);
        }
    }

    public final boolean canToggle;
}
