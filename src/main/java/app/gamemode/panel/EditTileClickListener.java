/*
 * Starts the tile-removal flow for a performance-modes edit tile when its minus icon is clicked,
 * handing the tile and its current position to TileAdapter.showRemoveDialog.
 */
package app.gamemode.panel;

import android.view.View;

import app.alnetro.BaseTile;

public final class EditTileClickListener implements View.OnClickListener {
    public final BaseTile tile;
    public final TileAdapter adapter;
    public final TileAdapter.EditTileViewHolder holder;

    public EditTileClickListener(TileAdapter tileAdapter, BaseTile tile, TileAdapter.EditTileViewHolder editTileViewHolder) {
        this.adapter = tileAdapter;
        this.tile = tile;
        this.holder = editTileViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
        // unbound or awaiting a layout update, and that value is passed on unchanged.
        TileAdapter.showRemoveDialog(this.adapter, this.tile, this.holder.getBindingAdapterPosition());
    }
}
