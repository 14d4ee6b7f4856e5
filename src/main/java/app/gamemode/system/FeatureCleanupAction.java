package app.gamemode.system;

import androidx.lifecycle.o0_2;

import bc.m_2;
import r1.i;

/**
 * Passes a non-null result to the callback, then removes the "featureId" entry from the store held
 * by the entry.
 */
public final class FeatureCleanupAction extends m_2 implements ac.l_2 {
    public final ac.l_2<Object, pb.l_2> $block;
    public final i $startMonitors;
    public final String $featureId;

    public FeatureCleanupAction(ResultCallback callback, i entry) {
        super(1);
        this.$block = (ac.l_2<Object, pb.l_2>) (ac.l_2) callback;
        this.$startMonitors = entry;
        this.$featureId = "featureId";
    }

    @Override
    public final Object c(Object obj) {
        // A null result skips the callback, but the cleanup below still runs.
        if (obj != null) {
            $block.c(obj);
        }
        i entry = $startMonitors;
        if (entry != null) {
            o0_2 viewModelStore = (o0_2) entry.u.getValue();
            if (viewModelStore != null) {
                String key = $featureId;
                // The same key is removed from all three maps so none keeps a stale entry. The
                // removed holder also drops its m reference.
                viewModelStore.a.remove(key);
                o0_2.b_2 removed = (o0_2.b_2) viewModelStore.c.remove(key);
                if (removed != null) {
                    removed.m = null;
                }
                viewModelStore.d.remove(key);
            }
        }
        return pb.l_2.a;
    }
}
