/*
 * Shows tiles that build their own views, marking a tile VISIBLE when its row binds and INVISIBLE
 * when the row is recycled. Because the view type is the position, onCreateViewHolder finds the
 * tile by that type and a holder is never reused for a different tile.
 */
package app.gamemode.panel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.alnetro.BaseTile;

import java.util.ArrayList;
import java.util.Objects;

public final class VisibilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<BaseTile> tiles = new ArrayList<>();

    // Classes
    public final class TileHolder extends RecyclerView.ViewHolder {
        public final BaseTile tile;

        public TileHolder(BaseTile tile) {
            // createView must have produced a view; a null tileView throws NullPointerException
            // here.
            super(Objects.requireNonNull(tile.tileView));
            this.tile = tile;
        }
    }

    // Methods
    @Override
    public final int getItemCount() {
        return this.tiles.size();
    }

    // Every tile has its own view type: its index
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TileHolder holder = (TileHolder) viewHolder;
        BaseTile.TileVisibility tileVisibility = BaseTile.TileVisibility.VISIBLE;
        holder.tile.setVisibility(tileVisibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseTile tile = this.tiles.get(viewType);
        View view = tile.createView((RecyclerView) parent);
        tile.tileView = view;
        // The tile's own attach listener is hooked to its view so it hears when the view enters or
        // leaves the window.
        if (view != null) {
            view.addOnAttachStateChangeListener(tile.attachListener);
        }
        return new TileHolder(tile);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        TileHolder holder = (TileHolder) viewHolder;
        BaseTile.TileVisibility tileVisibility = BaseTile.TileVisibility.INVISIBLE;
        holder.tile.setVisibility(tileVisibility);
    }
}
