/*
 * Pushes a newly loaded game list into the GameManageFragment adapter, keeping the size of the
 * last applied list in a shared IntRef.
 */
package app.hilt;

import com.motorola.gamemode.ui.launcher.GameManageFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class GameListUpdate extends Lambda implements Function1 {
        public final Ref.IntRef state;
        public final GameManageFragment fragment;

        public GameListUpdate(Ref.IntRef counter, GameManageFragment fragment) {
            super(1);
            this.state = counter;
            this.fragment = fragment;
        }

    @Override
    public final Object invoke(Object data) {
        ArrayList results = (ArrayList) data;
        // Skips only when the size is unchanged and pendingRefresh is true. With element 5, five
        // results and a pending toggle, nothing happens; six results, or a cleared flag, reloads
        // the adapter and stores the new size.
        if (this.state.element != results.size() || !this.fragment.pendingRefresh) {
            this.state.element = results.size();
            this.fragment.getGameManageAdapter().games = results;
            this.fragment.getGameManageAdapter().notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
