package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tasks.ActivateRunnable;
import tasks.DeactivateRunnable;

public final class StateChangeAction extends Lambda implements Function0 {
    public final BaseTile.TileVisibility visibility;
    public final BaseTile tile;

    public StateChangeAction(BaseTile.TileVisibility visibility, BaseTile tile) {
        super(0);
        this.visibility = visibility;
        this.tile = tile;
    }

    @Override
    public final Object invoke() {
        BaseTile tile = this.tile;
        BaseTile.TileVisibility visibility = this.visibility;
        // Setting the same visibility again does nothing, so no runnable is posted twice for one
        // state.
        if (visibility != tile.visibility) {
            tile.visibility = visibility;
            tile.updateVisibility();
            // The switch keys on ordinals 1, 2 and 9. Reordering TileVisibility constants changes
            // which task runs. Other values only update visibility.
            switch (visibility.ordinal()) {
            case 1:
                tile.handler.post(new DeactivateRunnable(1, tile));
                break;
            case 2:
                tile.handler.post(new ViewUnbindRunnable(tile));
                break;
            case 9:
                tile.handler.post(new ActivateRunnable(2, tile));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
