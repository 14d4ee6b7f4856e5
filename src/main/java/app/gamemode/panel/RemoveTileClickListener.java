/*
 * Starts the tile-removal flow for an ordinary toolkit tile when its minus icon is clicked,
 * passing the tile and its current adapter position to TileAdapter.showRemoveDialog.
 */
package app.gamemode.panel;

import android.view.View;

import app.alnetro.BaseTile;

public final class RemoveTileClickListener implements View.OnClickListener {
    public final BaseTile tile;
    public final TileAdapter adapter;
    /**
     * Kept instead of a position so the index is looked up only when clicked.
     */
    public final TileAdapter.ToolkitViewHolder holder;

    public RemoveTileClickListener(TileAdapter tileAdapter, BaseTile tile, TileAdapter.ToolkitViewHolder holder) {
        this.adapter = tileAdapter;
        this.tile = tile;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TileAdapter.showRemoveDialog(this.adapter, this.tile, this.holder.getBindingAdapterPosition());
    }
}
