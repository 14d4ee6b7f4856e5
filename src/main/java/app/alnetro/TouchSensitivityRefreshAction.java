/*
 * Posted by TouchSensitivityTile.onFeatureStateChanged; invoking it calls the tile's refreshState,
 * which re-reads the feature state and may show a toast.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TouchSensitivityRefreshAction extends Lambda implements Function0 {
    public final TouchSensitivityTile tile;

    public TouchSensitivityRefreshAction(TouchSensitivityTile touchSensitivityTile) {
        super(0);
        this.tile = touchSensitivityTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.tile.refreshState();
        return Unit.INSTANCE;
    }
}
