package app.ui.handlers;

import android.view.View;

import com.motorola.gamemode.overlay.SidebarEditManager;
import java.util.ArrayList;
import overlay.tiles.TileData;
import overlay.tiles.TileDataManager;
import overlay.tiles.TileType;

/**
 * Confirm button of the toolkit's reset dialog: the edit screen goes back to the tiles the current
 * profile starts with (loaded as fresh tile data, so the adapters refresh as after a load), and the
 * dialog closes. Saving stays with the edit screen's own save action.
 */
public final class TypedClickListener implements View.OnClickListener {
    public final SidebarEditManager manager;

    /** The dialog's caller passes kind 1, the only kind there is. */
    public TypedClickListener(int kind, SidebarEditManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<TileData> defaults = new ArrayList<>();
        for (TileType type : TileDataManager.getTilesForProfile(manager.profile)) {
            defaults.add(TileDataManager.createTile(type));
        }
        manager.tileRegistry.assignIndices(defaults);
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        manager.onTilesLoaded(defaults);
    }
}
