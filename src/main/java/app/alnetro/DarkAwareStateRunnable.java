/*
 * Holds a DarkAwareTile and the enabled flag that refreshState read, then applies that fixed flag
 * through updateEnabled when the tile's handler runs it.
 */
package app.alnetro;

import kotlin.jvm.internal.Intrinsics;

public final class DarkAwareStateRunnable implements Runnable {
    public final DarkAwareTile tile;

    public DarkAwareStateRunnable(DarkAwareTile darkAwareTile, boolean z) {
        this.tile = darkAwareTile;
        this.canToggle = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DarkAwareTile darkAwareTile = this.tile;
        Intrinsics.checkNotNullParameter(darkAwareTile, "this$0");
        // Without a view there is nothing to update, so the stored flag is dropped.
        if (darkAwareTile.view != null) {
            darkAwareTile.updateEnabled(this.canToggle);
        }
    }

    public final boolean canToggle;
}
