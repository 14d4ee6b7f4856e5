/*
 * Created by DndTile.refreshState with the state it computed; when run, it passes that fixed value
 * to updateEnabled.
 */
package app.alnetro;

import kotlin.jvm.internal.Intrinsics;

public final class TileStateRunnable implements Runnable {
    public final DndTile tile;

    public TileStateRunnable(DndTile dndTile, boolean z) {
        this.tile = dndTile;
        this.canToggle = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DndTile dndTile = this.tile;
        Intrinsics.checkNotNullParameter(dndTile, "this$0");
        // Skipped when the tile has no view.
        if (dndTile.view != null) {
            dndTile.updateEnabled(this.canToggle);
        }
    }

    public final boolean canToggle;
}
