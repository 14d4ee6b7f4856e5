/*
 * Starts the tile-removal flow for a multi-seekbar tile: clicking its minus icon calls
 * TileAdapter.showRemoveDialog with the tile and the holder's current position.
 */
package app.gamemode.panel;

import android.view.View;

import app.alnetro.BaseTile;

public final class MultiSeekbarClickListener implements View.OnClickListener {
    public final BaseTile tile;
    public final TileAdapter adapter;
    public final TileAdapter.MultiSeekbarViewHolder holder;

    public MultiSeekbarClickListener(TileAdapter tileAdapter, BaseTile tile, TileAdapter.MultiSeekbarViewHolder multiSeekbarViewHolder) {
        this.adapter = tileAdapter;
        this.tile = tile;
        this.holder = multiSeekbarViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // A disabled tile is removed without a dialog; see showRemoveDialog.
        TileAdapter.showRemoveDialog(this.adapter, this.tile, this.holder.getBindingAdapterPosition());
    }
}
