/*
 * Drives drag-to-reorder for TileAdapter: items drag in all four directions and cannot be swiped.
 * While an item is held a thin bar is painted under it, and each move step reorders a copy of the
 * tiles, pushes it back through updateTiles and animates it with notifyItemMoved. When a wide tile
 * meets a single-span tile, the target index is recomputed from the row width.
 */
package app.gamemode.panel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.alnetro.BaseTile;

import com.motorola.gamemode.R;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.collections.CollectionsKt;

// Item callback
public final class TileTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final TileAdapter adapter;

    public TileTouchCallback(TileAdapter tileAdapter) {
        // Swipe flags of 0 disable swiping, so onSwiped stays empty.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.adapter = tileAdapter;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, active);
        // 2 is ItemTouchHelper.ACTION_STATE_DRAG; the bar is drawn only while the user is actively
        // dragging.
        if (actionState != 2 || !active) {
            return;
        }
        // Thin bar along the bottom edge of the item
        View view = viewHolder.itemView;
        // getLeft and getBottom ignore the drag translation, so the 5-pixel bar stays at the
        // item's layout slot rather than following the finger.
        int left = view.getLeft();
        float top = view.getBottom() - 5.0f;
        int right = view.getRight();
        int bottom = view.getBottom();
        Paint paint = new Paint();
        paint.setColor(this.adapter.context.getColor(R.color.whale_dark_primary));
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        TileAdapter tileAdapter = this.adapter;
        ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) tileAdapter.tiles);
        BaseTile movedTile = (BaseTile) arrayList.get(from);
        BaseTile targetTile = (BaseTile) arrayList.get(to);
        // Span units in one row
        int rowSpan = 2;
        if (!tileAdapter.labelEnabled) {
            rowSpan = 3;
        }
        // A wide tile moved onto a single-span tile gets its target position recomputed
        if (movedTile.getSpanSize() > 1 && targetTile.getSpanSize() == 1) {
            // Forward: count the tiles after from while the running span stays within rowSpan; a
            // single adds 1, a wider tile fills the row. With rowSpan 2 and singles at 1, 2 and 3,
            // index 3 fails (1+2 > 2), so to = 0 + 2.
            if (to > from) {
                int index = from + 1;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                Integer itemCount = adapter != null ? Integer.valueOf(adapter.getItemCount()) : null;
                int used = 0;
                int count = 0;
                while (true) {
                    if (index >= itemCount.intValue()) {
                        break;
                    }
                    if (((BaseTile) arrayList.get(index)).getSpanSize() + used > rowSpan) {
                        break;
                    }
                    count++;
                    used += ((BaseTile) arrayList.get(index)).getSpanSize() == 1 ? 1 : rowSpan;
                    index++;
                }
                to = count + from;
            } else {
                // Backward: sum spans before from, restarting at a tile's span once the sum passes
                // rowSpan. With rowSpan 2 and singles at 0, 1, 2, the sum goes 1, 2, then resets
                // to 1, so from 3 gives to = 2.
                int used = 0;
                int index = 0;
                while (index != from) {
                    int span = ((BaseTile) arrayList.get(index)).getSpanSize();
                    used += span;
                    if (used > rowSpan) {
                        used = span;
                    }
                    index++;
                }
                to = from - used;
            }
        }
        arrayList.remove(from);
        arrayList.add(to, movedTile);
        // updateTiles also rereads the label preference and sets editMode to false.
        tileAdapter.updateTiles(arrayList, tileAdapter.showBorders, tileAdapter.showTitles, false);
        // Only a move is announced, so rows are not rebound; returning true tells ItemTouchHelper
        // the move was made.
        tileAdapter.notifyItemMoved(from, to);
        return true;
    }
}
