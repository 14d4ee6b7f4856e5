/*
 * Starts the tile-removal flow for a dashboard tile: a click on its minus icon calls
 * TileAdapter.showRemoveDialog with the adapter, the tile and the holder's position.
 */
package app.gamemode.panel;

import android.view.View;

import app.alnetro.BaseTile;

public final class DashboardClickListener implements View.OnClickListener {
    public final BaseTile tile;
    public final TileAdapter adapter;
    public final TileAdapter.DashboardViewHolder holder;

    public DashboardClickListener(TileAdapter tileAdapter, BaseTile tile, TileAdapter.DashboardViewHolder dashboardViewHolder) {
        this.adapter = tileAdapter;
        this.tile = tile;
        this.holder = dashboardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The holder is asked at click time instead of keeping a bound position, so the index
        // stays right after tiles were dragged to new places.
        TileAdapter.showRemoveDialog(this.adapter, this.tile, this.holder.getBindingAdapterPosition());
    }
}
