/*
 * Fills every dashboard component once and then starts FPS updates. RevealRunnable queues it on
 * the controller right after making the dashboard view visible.
 */
package app.alnetro;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.alnetro.PerformanceDashboardTile.PerfComponentData;

public final class ScheduleAction extends Lambda<Unit> implements Function0<Unit> {
    public final PerformanceDashboardTile tile;

    public ScheduleAction(PerformanceDashboardTile tile) {
        super(0);
        this.tile = tile;
    }

    @Override
    public final Unit invoke() {
        PerformanceDashboardTile tile = this.tile;
        Set<PerfComponentData> components = tile.componentData;
        Iterator<PerfComponentData> iterator = components.iterator();
        while (iterator.hasNext()) {
            PerfComponentData data = iterator.next();
            // Progress-bar entries go through updateProgressView and all others through
            // updateValueView, so each entry's isProgressBar flag decides which kind of view it
            // drives.
            if (data.isProgressBar) {
                tile.updateProgressView(data);
            } else {
                tile.updateValueView(data);
            }
        }

        // The FPS update loop is started in tile.scope only when FPS is supported, so unsupported
        // devices get no FPS updates.
        PerfComponent fps = PerfComponent.FPS;
        boolean supported = tile.isComponentSupported(fps);
        if (supported) {
            // Each run launches a new coroutine in tile.scope, so its lifetime follows that scope:
            // cancelling the scope stops the FPS loop, and running this action twice starts two
            // loops.
            BuildersKt.launch(tile.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FpsUpdateCoroutineKt.updateFps(tile, continuation));
        }
        return Unit.INSTANCE;
    }
}
