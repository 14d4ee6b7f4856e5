/*
 * Callback that passes a non-null value to a wrapped block, then removes the "featureId" entry
 * from a navigation back-stack entry's saved state, returning Unit either way.
 */
package app.gamemode.system;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;



public final class FeatureCleanupAction extends Lambda implements Function1 {
    public final Function1<Object, Unit> $block;
    public final NavBackStackEntry $startMonitors;
    public final String $featureId;

    public FeatureCleanupAction(Function1 callback, NavBackStackEntry entry) {
        super(1);
        this.$block = (Function1<Object, Unit>) (Function1) callback;
        this.$startMonitors = entry;
        // The key is fixed here, so every instance clears the same "featureId" entry.
        this.$featureId = "featureId";
    }

    @Override
    public final Object invoke(Object obj) {
        // A null value skips the block, but the saved-state cleanup below still runs.
        if (obj != null) {
            $block.invoke(obj);
        }
        NavBackStackEntry entry = $startMonitors;
        if (entry != null) {
            SavedStateHandle viewModelStore = entry.getSavedStateHandle();
            if (viewModelStore != null) {
                String key = $featureId;
                // The same key is removed from all three maps so none keeps a stale entry. The
                // removed holder also drops its handle reference.
                viewModelStore.remove(key);
            }
        }
        return Unit.INSTANCE;
    }
}
