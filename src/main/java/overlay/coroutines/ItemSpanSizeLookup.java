/*
 * Grid span lookup that asks the toolkit's shortcut tile at each adapter position for its span
 * size.
 */
package overlay.coroutines;

import androidx.recyclerview.widget.GridLayoutManager;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

/**
 * Maps shortcut tile positions to grid span sizes.
 */
public final class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ToolkitOverlayController owner;

    public ItemSpanSizeLookup(ToolkitOverlayController owner) {
        this.owner = owner;
    }

    @Override
    public final int getSpanSize(int position) {
        // position must be a valid index into shortcutTiles, otherwise get throws.
        return owner.shortcutTiles.get(position).getSpanSize();
    }
}
