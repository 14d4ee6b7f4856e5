/*
 * Posted by VirtualButtonTile.onFeatureStateChanged; invoking it posts a
 * VirtualButtonStateRunnable to the tile's handler, and that runnable reads isShowVB only when it
 * runs.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VirtualButtonRefreshAction extends Lambda implements Function0 {
    public final VirtualButtonTile tile;

    public VirtualButtonRefreshAction(VirtualButtonTile virtualButtonTile) {
        super(0);
        this.tile = virtualButtonTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VirtualButtonTile virtualButtonTile = this.tile;
        // No state is captured here, unlike the refresh paths of the other tiles.
        virtualButtonTile.handler.post(new VirtualButtonStateRunnable(virtualButtonTile));
        return Unit.INSTANCE;
    }
}
