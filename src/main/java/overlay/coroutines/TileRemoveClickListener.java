/*
 * Confirms tile removal in the sidebar edit dialog. It dismisses the manager's dialog, calls
 * onRemove on each tile in the removed list, sets the selected index to the manager's panelState
 * and refreshes the adapters with the data list.
 */
package overlay.coroutines;

import android.app.Dialog;
import android.view.View;

import app.alnetro.BaseTile;
import com.motorola.gamemode.overlay.SidebarEditManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TileRemoveClickListener implements View.OnClickListener {
    /**
     * Tiles to notify on confirm; an empty list goes straight to the index reset and refresh.
     */
    public final List removedTiles;
    public final List dataList;
    public final SidebarEditManager manager;

    public TileRemoveClickListener(SidebarEditManager sidebarEditManager, ArrayList arrayList, ArrayList arrayList2) {
        this.manager = sidebarEditManager;
        this.removedTiles = arrayList;
        this.dataList = arrayList2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SidebarEditManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        List removedActiveTileList = this.removedTiles;
        Intrinsics.checkNotNullParameter(removedActiveTileList, "$removedActiveTileList");
        List dataList = this.dataList;
        Intrinsics.checkNotNullParameter(dataList, "$dataList");
        Dialog dialog = manager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The cast assumes every element is a BaseTile; any other element throws
        // ClassCastException mid-loop, after earlier tiles have already run onRemove.
        for (BaseTile tile : (Iterable<BaseTile>) removedActiveTileList) {
            tile.onRemove();
        }
        // The index is set before the refresh, so refreshAdapters runs with selectedIndex already
        // equal to panelState.
        manager.selectedIndex = manager.panelState;
        manager.refreshAdapters(dataList);
    }
}
