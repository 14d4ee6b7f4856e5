/*
 * Wraps a DarkAwareTile in a no-argument function that calls its refreshState and returns Unit, so
 * a tile controller can run the refresh as a posted action.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DarkAwareRefreshAction extends Lambda implements Function0 {
    public final DarkAwareTile tile;

    public DarkAwareRefreshAction(DarkAwareTile darkAwareTile) {
        super(0);
        this.tile = darkAwareTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.tile.refreshState();
        return Unit.INSTANCE;
    }
}
