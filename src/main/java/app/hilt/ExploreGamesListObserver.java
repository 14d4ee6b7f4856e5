/*
 * LiveData observer that replaces the explore games adapter's contents with each new list and then
 * redraws it. The adapter must already be set on the fragment; otherwise each emission throws.
 */
package app.hilt;

import androidx.lifecycle.Observer;

import app.adapter.GameAdapter;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ExploreGamesListObserver implements Observer {
    public final ExploreGamesFragment exploreGamesFragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        String str = ExploreGamesFragment.TAG;
        Intrinsics.checkNotNullParameter(this.exploreGamesFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        GameAdapter gameAdapter = this.exploreGamesFragment.mExploreGamesAdapter;
        // An uninitialized adapter throws before the list is touched, so no partial update
        // happens.
        if (gameAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mExploreGamesAdapter");
            throw null;
        }
        ArrayList arrayList = gameAdapter.games;
        // The adapter's own list is cleared and refilled in place, not swapped for the incoming
        // list. An empty incoming list leaves the adapter empty.
        arrayList.clear();
        arrayList.addAll(list);
        GameAdapter gameAdapter2 = this.exploreGamesFragment.mExploreGamesAdapter;
        if (gameAdapter2 != null) {
            // notifyDataSetChanged redraws every row because no per-item change information is
            // worked out.
            gameAdapter2.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mExploreGamesAdapter");
            throw null;
        }
    }

    public ExploreGamesListObserver(ExploreGamesFragment exploreGamesFragment) {
        this.exploreGamesFragment = exploreGamesFragment;
    }
}
