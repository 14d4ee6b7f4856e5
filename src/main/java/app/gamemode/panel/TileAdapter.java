/*
 * Lays out the game toolkit's tiles in a RecyclerView, choosing one of four row layouts from each
 * tile's id and letting each BaseTile fill its own view. updateTiles replaces the list and reads
 * the label setting, refresh redraws it, and a lazily built ItemTouchHelper with TileTouchCallback
 * lets tiles be dragged into a new order. In edit mode each tile shows a minus icon whose listener
 * calls showRemoveDialog, and removal is only signalled through removeRequest. preferenceManager
 * must be set before updateTiles, and overlayHelper before removing an enabled tile.
 */
package app.gamemode.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.firstlaunch.GameModePrefs;
import app.alnetro.BaseTile;

import overlay.coroutines.DialogViews;
import overlay.coroutines.OverlayHelper;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import android.view.ViewGroup;

public final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Dialog from the latest showRemoveDialog call; the negative button dismisses whatever this
     * holds when clicked.
     */
    public AlertDialog removeDialog;
    /**
     * Carries the adapter position of a tile the user asked to remove; observers perform the
     * removal.
     */
    public final MutableLiveData<Integer> removeRequest;

    public final Context context;
    /**
     * Replaced, not edited, by updateTiles; TileTouchCallback reorders a copy and passes it back
     * through updateTiles.
     */
    public ArrayList<BaseTile> tiles;
    /**
     * This flag and showBorders are passed to OverlayHelper.createAlertDialog when the removal
     * dialog is built; both start true.
     */
    public boolean showTitles;
    public boolean showBorders;
    /**
     * Shows the minus icons when true; read while rows bind, so a change needs a rebind.
     */
    public boolean editMode;
    public final Lazy<ItemTouchHelper> touchHelper;

    public OverlayHelper overlayHelper;
    public GameModePrefs preferenceManager;
    /**
     * Picks the labelled or unlabelled toolkit layout and sets the row width TileTouchCallback
     * uses (2 spans with labels, 3 without); refreshed from preferences in updateTiles.
     */
    public boolean labelEnabled;

    // Classes
    public final class ToolkitViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ToolkitViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public final class MultiSeekbarViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public MultiSeekbarViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }


    public final class EditTileViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public EditTileViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public final class DashboardViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public DashboardViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    // Constructor
    public TileAdapter(Context context) {
        this.context = context;
        this.showBorders = true;
        this.showTitles = true;
        this.tiles = new ArrayList<>();
        this.removeRequest = new MutableLiveData<>();

        // The touch helper is created on first use
        this.touchHelper = LazyKt.lazy(() -> new ItemTouchHelper(new TileTouchCallback(this)));
    }

    @Override
    public final int getItemCount() {
        return this.tiles.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The hash case narrows the id and equals confirms it: multi_seekbar_tile gives 2,
        // performance_modes_tile 3, performance_dashboard_tile 4, and any other id 1.
        String tileId = this.tiles.get(position).data.id;
        switch (tileId.hashCode()) {
            case -1152281832:
                if (tileId.equals("multi_seekbar_tile")) {
                    return 2;
                }
                break;
            case 808883560:
                if (tileId.equals("performance_dashboard_tile")) {
                    return 4;
                }
                break;
            case 1179309516:
                if (tileId.equals("performance_modes_tile")) {
                    return 3;
                }
                break;
        }
        return 1;
    }

    // Attaches the touch helper to the given RecyclerView, detaching it from the previous one first
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The first getValue builds the helper and later calls return the same one, so each
        // adapter has a single TileTouchCallback.
        ItemTouchHelper helper = this.touchHelper.getValue();
        // Attaching to the view the helper already belongs to does nothing, so repeated calls are
        // harmless. When the helper belonged to another view, it is first unhooked from that view.
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * All four holder types bind the same way. The tile fills its own view, and the minus icon is
     * VISIBLE in edit mode and GONE otherwise.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ToolkitViewHolder) {
            ToolkitViewHolder toolkitViewHolder = (ToolkitViewHolder) viewHolder;
            Object obj = this.tiles.get(position);
            final BaseTile baseTile = (BaseTile) obj;
            View view = toolkitViewHolder.itemView;
            baseTile.bindView(view);
            // The cast needs each of the four layouts to hold a ConstraintLayout with id
            // minusIcon; another view type there throws ClassCastException.
            View minusIcon = (ConstraintLayout) view.findViewById(R.id.minusIcon);
            minusIcon.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            minusIcon.setOnClickListener(new RemoveTileClickListener(this, baseTile, toolkitViewHolder));
        } else if (viewHolder instanceof MultiSeekbarViewHolder) {
            final MultiSeekbarViewHolder multiSeekbarViewHolder = (MultiSeekbarViewHolder) viewHolder;
            Object obj = this.tiles.get(position);
            final BaseTile baseTile = (BaseTile) obj;
            View view = multiSeekbarViewHolder.itemView;
            baseTile.bindView(view);
            View minusIcon = (ConstraintLayout) view.findViewById(R.id.minusIcon);
            minusIcon.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            minusIcon.setOnClickListener(new MultiSeekbarClickListener(this, baseTile, multiSeekbarViewHolder));
        } else if (viewHolder instanceof EditTileViewHolder) {
            EditTileViewHolder editTileViewHolder = (EditTileViewHolder) viewHolder;
            Object obj = this.tiles.get(position);
            final BaseTile baseTile = (BaseTile) obj;
            View view = editTileViewHolder.itemView;
            baseTile.bindView(view);
            View minusIcon = (ConstraintLayout) view.findViewById(R.id.minusIcon);
            minusIcon.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            minusIcon.setOnClickListener(new EditTileClickListener(this, baseTile, editTileViewHolder));
        } else if (viewHolder instanceof DashboardViewHolder) {
            final DashboardViewHolder dashboardViewHolder = (DashboardViewHolder) viewHolder;
            Object obj = this.tiles.get(position);
            final BaseTile baseTile = (BaseTile) obj;
            View view = dashboardViewHolder.itemView;
            baseTile.bindView(view);
            View minusIcon = (ConstraintLayout) view.findViewById(R.id.minusIcon);
            minusIcon.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            minusIcon.setOnClickListener(new DashboardClickListener(this, baseTile, dashboardViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String tag = ViewUtils.TAG;
        Context themedContext = ViewUtils.themedContext(this.context);
        // Every layout except the dashboard inflates through this context with ToolkitTheme
        // applied.
        themedContext.setTheme(R.style.ToolkitTheme);
        if (viewType == 1) {
            // labelEnabled comes from the last updateTiles call and starts false, so views created
            // before that call use the unlabelled layout.
            int layout = this.labelEnabled ? R.layout.toolkit_viewholder : R.layout.toolkit_view_holder_nolabel;
            View view = LayoutInflater.from(themedContext).inflate(layout, parent, false);
            return new ToolkitViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(themedContext).inflate(R.layout.multi_seekbar_viewholder, parent, false);
            return new MultiSeekbarViewHolder(view);
        } else if (viewType != 3) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(new ContextThemeWrapper(context, R.style.ToolkitTheme)).inflate(R.layout.layout_performance_dashboard, parent, false);
            return new DashboardViewHolder(view);
        } else {
            View view = LayoutInflater.from(themedContext).inflate(R.layout.performance_panel_edit_tile, parent, false);
            return new EditTileViewHolder(view);
        }
    }

    public final void updateTiles(List<? extends BaseTile> list, boolean showBorders, boolean showTitles, boolean editMode) {
        this.editMode = editMode;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.tiles = new ArrayList<>(list);
        // Nothing is notified here; call refresh or a notify method afterwards to redraw.
        GameModePrefs gameModePrefs = this.preferenceManager;
        if (gameModePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        this.labelEnabled = gameModePrefs.isToolkitLabelsShown();
        this.showBorders = showBorders;
        this.showTitles = showTitles;
    }

    /** Redraws every tile after the list was replaced with updateTiles. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    // Static functions
    public static void showRemoveDialog(final TileAdapter tileAdapter, final BaseTile tile, final int position) {
        // A disabled tile skips the dialog and posts its position at once; postValue delivers on
        // the main thread later, so observers see only the last of several values posted before
        // then.
        if (!tile.isEnabled()) {
            tileAdapter.removeRequest.postValue(Integer.valueOf(position));
            return;
        }
        // Only the field's presence is checked; the dialog itself comes from the static
        // OverlayHelper.createAlertDialog.
        if (tileAdapter.overlayHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayHelper");
            throw null;
        }
        String str = ViewUtils.TAG;
        // Any of the four text views may be null, and each is filled and wired only when present.
        DialogViews dialogViews = OverlayHelper.createAlertDialog(ViewUtils.themedContext(tileAdapter.context), tileAdapter.showBorders, tileAdapter.showTitles);
        tileAdapter.removeDialog = dialogViews.dialog;
        TextView title = dialogViews.title;
        if (title != null) {
            title.setText(R.string.toolkit_remove_tile_title);
        }
        TextView message = dialogViews.message;
        if (message != null) {
            message.setText(R.string.toolkit_remove_tile_message);
        }
        TextView positive = dialogViews.positive;
        if (positive != null) {
            positive.setText(R.string.toolkit_remove_tile_positive);
        }
        if (positive != null) {
            // The positive listener receives the tile and the position fixed when the minus icon
            // was clicked.
            positive.setOnClickListener(new TileSelectClickListener(tileAdapter, tile, position));
        }
        TextView negative = dialogViews.negative;
        if (negative != null) {
            negative.setText(R.string.toolkit_remove_tile_neative);
        }
        if (negative != null) {
            // The lambda reads removeDialog when clicked, so it dismisses the dialog from the most
            // recent call.
            negative.setOnClickListener(v -> tileAdapter.removeDialog.dismiss());
        }
    }
}
