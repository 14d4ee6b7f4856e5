/*
 * A three-second countdown with one-second ticks that do nothing; when it finishes it queues a
 * RefreshAction on the tile's controller, or does nothing if the controller is null.
 * UpdateValueRunnable starts a fresh one after each CPU_FREQ update outside edit mode.
 */
package app.alnetro;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshCountdown extends CountDownTimer {
    public final PerformanceDashboardTile tile;

    public RefreshCountdown(PerformanceDashboardTile tile) {
        super(3000L, 1000L);
        this.tile = tile;
    }

    @Override
    public void onFinish() {
        PerformanceDashboardTile tile = this.tile;
        BaseTile.TileController controller = tile.controller;
        if (controller != null) {
            Function0<Unit> action = new RefreshAction(tile);
            controller.post(action);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
