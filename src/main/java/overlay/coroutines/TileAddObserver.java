/*
 * androidx Observer that moves a tile from the add list to the end of the edit list when it
 * receives that tile's index. It rebuilds the add adapter's list without the tile and notifies the
 * removal. It then appends the tile to the edit adapter's list with the manager's compact and blur
 * flags, notifies the insertion and scrolls the recycler view to the new last item. Out-of-range
 * indices are ignored.
 */
package overlay.coroutines;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SidebarBinding;
import app.alnetro.BaseTile;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.SidebarEditManager;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class TileAddObserver implements Observer {
    public final SidebarEditManager overlay;

    public TileAddObserver(SidebarEditManager sidebarEditManager) {
        this.overlay = sidebarEditManager;
    }

    @Override
    public final void onChanged(Object value) {
        SidebarEditManager sidebarEditManager = this.overlay;
        // Unboxing throws NullPointerException for a null value and ClassCastException for a value
        // that is not an Integer.
        int intValue = (Integer) value;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        if (DebugFlags.DEBUG) {
            String message = StringFormatter.concat("mAddTileObserver:", intValue);
            Log.d(SidebarEditManager.TAG, message);
        }
        ArrayList addTiles = (ArrayList) CollectionsKt.toMutableList((Collection) sidebarEditManager.getAddTileAdapter().tiles);
        // Only indices from 0 to size-1 pass. For example, with 3 add tiles the values 3 and -1
        // return early, and an empty list rejects every index.
        if (intValue >= addTiles.size() || intValue < 0 || addTiles.size() == 0) {
            return;
        }
        BaseTile baseTile = (BaseTile) addTiles.get(intValue);
        addTiles.remove(baseTile);
        // A fresh list is assigned instead of changing the adapter's list in place, and
        // notifyItemRemoved uses the same index as the removed row.
        sidebarEditManager.getAddTileAdapter().tiles = new ArrayList(addTiles);
        sidebarEditManager.getAddTileAdapter().notifyItemRemoved(intValue);
        ArrayList editTiles = (ArrayList) CollectionsKt.toMutableList((Collection) sidebarEditManager.getEditTileAdapter().tiles);
        editTiles.add(baseTile);
        sidebarEditManager.getEditTileAdapter().updateTiles(CollectionsKt.toList(editTiles), sidebarEditManager.compactMode, sidebarEditManager.blurEnabled, true);
        // size-1 is the appended tile's position. For example, 4 edit tiles before the add give an
        // insert and a scroll at position 4.
        sidebarEditManager.getEditTileAdapter().notifyItemInserted(editTiles.size() - 1);
        SidebarBinding sidebarBinding = sidebarEditManager.binding;
        // Without a binding or a recycler view the lists are still updated; only the scroll is
        // skipped.
        if (sidebarBinding == null || sidebarBinding.recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = sidebarBinding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(editTiles.size() - 1);
        }
    }
}
