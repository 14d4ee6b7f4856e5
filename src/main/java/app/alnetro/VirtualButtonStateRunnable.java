/*
 * Applies the tile's enabled state, read from GameModePrefs.isShowVB when the runnable runs rather
 * than when it was posted.
 */
package app.alnetro;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualButtonStateRunnable implements Runnable {
    public final VirtualButtonTile tile;

    public VirtualButtonStateRunnable(VirtualButtonTile virtualButtonTile) {
        this.tile = virtualButtonTile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VirtualButtonTile virtualButtonTile = this.tile;
        Intrinsics.checkNotNullParameter(virtualButtonTile, "this$0");
        if (virtualButtonTile.view != null) {
            // Skipped when the tile has no view; otherwise the preference is read just before
            // updateEnabled.
            virtualButtonTile.updateEnabled(virtualButtonTile.settingsStore.isShowVB());
        }
    }
}
