/*
 * Applies a new visibility to a tile: when it differs from the current one it stores it, updates
 * the view, and posts a follow-up to the tile's handler for EXTERNAL_TRIGGER, INVISIBLE (view
 * unbind) or VISIBLE (activate). Setting the same visibility again does nothing.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        // The equality check keeps repeated requests from reposting tasks.
        if (visibility != tile.visibility) {
            tile.visibility = visibility;
            tile.updateVisibility();
            // Only these states start a task; other values only update visibility.
            switch (visibility) {
            case EXTERNAL_TRIGGER:
                tile.handler.post(tile::notifyExternalTrigger);
                break;
            case INVISIBLE:
                tile.handler.post(new ViewUnbindRunnable(tile));
                break;
            case VISIBLE:
                tile.handler.post(tile::activate);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
