/*
 * Recomputes DndTile.dndEnabled from shared preferences, then calls refreshState, which reads that
 * flag in its toast check.
 */
package app.alnetro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DndStateAction2 extends Lambda implements Function0 {
    public final DndTile tile;

    public DndStateAction2(DndTile dndTile) {
        super(0);
        this.tile = dndTile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DndTile dndTile = this.tile;
        // A missing dnd_state key defaults to 200, which clears dndEnabled.
        dndTile.dndEnabled = dndTile.settingsStore.getSharedPreferences().getInt("dnd_state", 200) != 200;
        dndTile.refreshState();
        return Unit.INSTANCE;
    }
}
