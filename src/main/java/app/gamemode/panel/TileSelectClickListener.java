package app.gamemode.panel;

import android.view.View;

import app.alnetro.BaseTile;

/**
 * The confirm button of the remove-tile dialog: turns the tile's feature off, closes the dialog
 * and posts the position for removal, as removeRequest does for tiles that need no dialog.
 */
public final class TileSelectClickListener implements View.OnClickListener {
    public final TileAdapter adapter;
    public final BaseTile tile;
    public final int position;

    public TileSelectClickListener(TileAdapter adapter, BaseTile tile, int position) {
        this.adapter = adapter;
        this.tile = tile;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.tile.onRemove();
        if (this.adapter.removeDialog != null) {
            this.adapter.removeDialog.dismiss();
        }
        this.adapter.removeRequest.postValue(Integer.valueOf(this.position));
    }
}
