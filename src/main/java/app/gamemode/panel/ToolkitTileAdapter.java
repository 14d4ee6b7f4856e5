package app.gamemode.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.alnetro.BaseTile;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;

import java.util.ArrayList;

/**
 * The side list of the toolkit edit screen: the tiles that are not in the toolkit and can be
 * added. A tap posts the tile's position on selection; the edit screen (TileAddObserver) moves
 * that tile into the toolkit list.
 */
public final class ToolkitTileAdapter extends RecyclerView.Adapter<ToolkitTileAdapter.AddTileViewHolder> {
    public final Context context;
    public ArrayList<BaseTile> tiles = new ArrayList<>();
    public final MutableLiveData<Integer> selection = new MutableLiveData<>();

    public ToolkitTileAdapter(Context context) {
        this.context = context;
    }

    public final class AddTileViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public AddTileViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    @Override
    public final int getItemCount() {
        return this.tiles.size();
    }

    /**
     * The volume & brightness, performance modes and dashboard tiles bind into their own layouts,
     * as in the edit list (TileAdapter types 2, 3 and 4).
     */
    @Override
    public final int getItemViewType(int position) {
        switch (this.tiles.get(position).data.id) {
            case "multi_seekbar_tile":
                return 2;
            case "performance_modes_tile":
                return 3;
            case "performance_dashboard_tile":
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public final void onBindViewHolder(AddTileViewHolder holder, int position) {
        BaseTile tile = this.tiles.get(position);
        View view = holder.itemView;
        // The tile fills the view as in the edit list; the remove icon has no use here.
        tile.bindView(view);
        View minusIcon = view.findViewById(R.id.minusIcon);
        if (minusIcon != null) {
            minusIcon.setVisibility(View.GONE);
        }
        view.setOnClickListener(v -> selection.setValue(holder.getBindingAdapterPosition()));
    }

    @Override
    public final AddTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context themedContext = ViewUtils.themedContext(this.context);
        themedContext.setTheme(R.style.ToolkitTheme);
        int layout = viewType == 4 ? R.layout.layout_performance_dashboard : viewType == 3 ? R.layout.performance_panel_edit_tile
                : viewType == 2 ? R.layout.multi_seekbar_viewholder : R.layout.toolkit_viewholder;
        View view = LayoutInflater.from(themedContext).inflate(layout, parent, false);
        return new AddTileViewHolder(view);
    }

    /** Redraws the list after tiles was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
