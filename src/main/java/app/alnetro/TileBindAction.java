/*
 * Deferred bind step for a BaseTile: invoking it stores the given handler and callback on the
 * tile, then calls startBinding.
 */
package app.alnetro;

import android.os.Handler;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TileBindAction extends Lambda implements Function0 {
    public final BaseTile tile;
    public final BaseTile.TileCallback callback;
    public final Handler handler;

    public TileBindAction(BaseTile baseTile, Handler handler2, BaseTile.TileCallback tileCallback) {
        super(0);
        this.tile = baseTile;
        this.handler = handler2;
        this.callback = tileCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseTile baseTile = this.tile;
        // Assigned first, so startBinding never sees the earlier handler or callback.
        baseTile.bindingHandler = this.handler;
        baseTile.bindingCallback = this.callback;
        baseTile.startBinding();
        return Unit.INSTANCE;
    }
}
