/*
 * Sizes grid cells for the moments overlay. Items whose view type from the owner's toastHelper is
 * 2 take one span, and all others fill the whole row. Example: with spanCount 3, a type-2 item
 * uses one of three columns and any other item uses all three.
 */
package overlay.coroutines;

import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.gamemode.overlay.MomentsOverlay;

public final class TileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MomentsOverlay owner;
    public final int spanCount;

    public TileSpanSizeLookup(MomentsOverlay momentsOverlay, int i) {
        this.owner = momentsOverlay;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        return this.owner.toastHelper.getItemViewType(i) == 2 ? 1 : this.spanCount;
    }
}
