/*
 * Runs one of two deferred tasks chosen by id: id 0 treats data as a PerformanceDashboardTile and
 * calls onGameOptStateChanged, and any other id invokes data as a Function0.
 */
package app.alnetro;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {
    public final int id;
    public final Object data;

    public DispatchRunnable(int type, Object data) {
        this.id = type;
        this.data = data;
    }

    @Override
    public void run() {
        int type = this.id;
        Object target = this.data;
        if (type != 0) {
            // A data object of the wrong type for its id fails here with ClassCastException.
            Function0 callback = (Function0) target;
            callback.invoke();
            return;
        }

        PerformanceDashboardTile tile = (PerformanceDashboardTile) target;
        tile.onGameOptStateChanged();
    }
}
