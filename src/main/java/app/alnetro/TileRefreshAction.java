/*
 * For an ImmersiveModeTile, reads isEnabled when invoked and posts a SecondaryStateRunnable
 * carrying that value to the tile's handler.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TileRefreshAction extends Lambda implements Function0 {
    public final ImmersiveModeTile tile;

    public TileRefreshAction(ImmersiveModeTile immersiveModeTile) {
        super(0);
        this.tile = immersiveModeTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseTile baseTile = this.tile;
        // isEnabled is read now, and the handler only applies the stored value.
        baseTile.handler.post(new SecondaryStateRunnable(baseTile, this.tile.isEnabled()));
        return Unit.INSTANCE;
    }
}
