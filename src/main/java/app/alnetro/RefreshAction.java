/*
 * Rebuilds the CPU_FREQ component data and pushes it to the progress view, passing the tile's
 * editMode as the second argument to createComponentData. RefreshCountdown queues it on the
 * controller when its three-second countdown finishes.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.alnetro.PerformanceDashboardTile.PerfComponentData;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final PerformanceDashboardTile tile;

    public RefreshAction(PerformanceDashboardTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Unit invoke() {
        String tag = PerformanceDashboardTile.TAG;
        PerformanceDashboardTile tile = this.tile;
        PerfComponent cpuFreq = PerfComponent.CPU_FREQ;
        boolean resetData = tile.editMode;
        PerfComponentData data = tile.createComponentData(cpuFreq, resetData);
        tile.updateProgressView(data);
        return Unit.INSTANCE;
    }
}
