/*
 * When observed data emits a tile index, moves that tile from the sidebar's edit list to its list
 * of tiles that can be added. The tile is removed from a copy of the edit adapter's tiles and
 * appended to a copy of the add adapter's tiles, so both adapters get fresh lists, each followed
 * by the matching item notification. The tiles list then scrolls to the new last entry. An index
 * outside the edit list is ignored.
 */
package overlay.coroutines;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SidebarBinding;
import app.gamemode.panel.ToolkitTileAdapter;
import app.alnetro.BaseTile;
import com.motorola.gamemode.overlay.SidebarEditManager;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GameMoveObserver implements Observer {
    public final SidebarEditManager overlay;

    public GameMoveObserver(SidebarEditManager sidebarEditManager) {
        this.overlay = sidebarEditManager;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Unboxing means a null emission throws NullPointerException before the range check.
        int intValue = (Integer) obj;
        SidebarEditManager sidebarEditManager = this.overlay;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        // Copied, so the adapter's own list stays unchanged until updateTiles receives the new
        // one.
        ArrayList tiles = (ArrayList) CollectionsKt.toMutableList((Collection) sidebarEditManager.getEditTileAdapter().tiles);
        if (intValue < tiles.size() && intValue >= 0) {
            BaseTile baseTile = (BaseTile) tiles.get(intValue);
            // remove(Object) drops the first equal element, which is the one at intValue only if
            // no earlier element equals it.
            tiles.remove(baseTile);
            sidebarEditManager.getEditTileAdapter().updateTiles(tiles, sidebarEditManager.compactMode, sidebarEditManager.blurEnabled, true);
            sidebarEditManager.getEditTileAdapter().notifyItemRemoved(intValue);
            ArrayList availableTiles = (ArrayList) CollectionsKt.toMutableList((Collection) sidebarEditManager.getAddTileAdapter().tiles);
            availableTiles.add(baseTile);
            ToolkitTileAdapter c = sidebarEditManager.getAddTileAdapter();
            c.tiles = new ArrayList<>(CollectionsKt.toList(availableTiles));
            // Example: with three addable tiles, the moved one lands at index 3, which is both the
            // inserted position and the scroll target.
            sidebarEditManager.getAddTileAdapter().notifyItemInserted(availableTiles.size() - 1);
            SidebarBinding sidebarBinding = sidebarEditManager.binding;
            RecyclerView recyclerView;
            // A null binding, list or layout manager skips the scroll.
            RecyclerView.LayoutManager layoutManager = (sidebarBinding == null || (recyclerView = sidebarBinding.tilesList) == null) ? null : recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(availableTiles.size() - 1);
            }
        }
    }
}
