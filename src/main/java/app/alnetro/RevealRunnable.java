package app.alnetro;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows dashboardView. It then queues ScheduleAction to fill the
 * components. Without a controller, the view is shown but not filled.
 */
public final class RevealRunnable implements Runnable {
    public final PerformanceDashboardTile tile;

    public RevealRunnable(PerformanceDashboardTile tile) {
        this.tile = tile;
    }

    @Override
    public final void run() {
        PerformanceDashboardTile tile = this.tile;
        int value = View.VISIBLE;
        View view = tile.dashboardView;
        if (view != null) {
            view.setVisibility(value);
        }

        BaseTile.TileController controller = tile.controller;
        if (controller != null) {
            Function0<Unit> action = new ScheduleAction(tile);
            controller.post(action);
        }
    }
}
