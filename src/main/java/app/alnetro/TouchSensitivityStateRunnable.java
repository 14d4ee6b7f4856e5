/*
 * Carries the touch sensitivity state that refreshState read and applies it with updateEnabled
 * when the tile's handler runs it; a later change arrives in a new runnable.
 */
package app.alnetro;

import kotlin.jvm.internal.Intrinsics;

public final class TouchSensitivityStateRunnable implements Runnable {
    public final TouchSensitivityTile tile;

    public TouchSensitivityStateRunnable(TouchSensitivityTile touchSensitivityTile, boolean z) {
        this.tile = touchSensitivityTile;
        this.canToggle = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TouchSensitivityTile touchSensitivityTile = this.tile;
        Intrinsics.checkNotNullParameter(touchSensitivityTile, "this$0");
        // With no view, the stored value is discarded.
        if (touchSensitivityTile.view != null) {
            touchSensitivityTile.updateEnabled(this.canToggle);
        }
    }

    public final boolean canToggle;
}
