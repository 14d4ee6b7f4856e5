/*
 * Watches tile visibility changes and, when a tile enters INITIALIZING, posts a refresh of the
 * controller's shortcut tile adapter to its main handler, so the grid is redrawn on that handler's
 * thread.
 */
package com.motorola.gamemode.overlay;

import android.os.Handler;

import app.gamemode.panel.VisibilityAdapter;


import app.alnetro.BaseTile;
import kotlin.jvm.internal.Intrinsics;

public final class SidebarStateListener implements BaseTile.StateListener {
    public final ToolkitOverlayController sidebar;
    public SidebarStateListener(ToolkitOverlayController toolkitOverlayController) {
        this.sidebar = toolkitOverlayController;
    }

    @Override
    public final void onStateChanged(BaseTile.TileVisibility newState, String str) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        Intrinsics.checkNotNullParameter(str, "id");
        // Every other state is ignored, and the id is null-checked but not otherwise used.
        if (newState == BaseTile.TileVisibility.INITIALIZING) {
            Handler handler = this.sidebar.mainHandler;
            // If the controller has no handler yet, the change is dropped instead of being applied
            // on the calling thread.
            if (handler != null) {
                // The grid is redrawn so the tile shows its new state.
                final ToolkitOverlayController sidebar = this.sidebar;
                handler.post(() -> {
                    // The adapter is read when the posted task runs, not when it is posted, so an
                    // adapter assigned in between is still refreshed.
                    VisibilityAdapter adapter = sidebar.shortcutTileAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
