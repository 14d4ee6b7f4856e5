/*
 * Receives the game list for the My Games screen. An empty list shows the empty view and wires its
 * download button. A non-empty list is shown and counted, then handed to the adapter, optionally
 * with a footer row.
 */
package app.hilt;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.adapter.PackageEntry;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import app.binding.GameCenterBaseBinding;
import overlay.coroutines.ActionClickListener2;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyGamesListUpdater extends Lambda implements Function1 {
    public final NestedScrollView emptyView;
    public final MyGamesFragment fragment;
    public final boolean addFooter;

    public MyGamesListUpdater(NestedScrollView nestedScrollView, MyGamesFragment myGamesFragment, boolean z) {
        super(1);
        this.emptyView = nestedScrollView;
        this.fragment = myGamesFragment;
        this.addFooter = z;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            MyGamesFragment myGamesFragment = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding = myGamesFragment.binding;
            Intrinsics.checkNotNull(gameCenterBaseBinding);
            gameCenterBaseBinding.gameList.setVisibility(View.GONE);
            GameCenterBaseBinding gameCenterBaseBinding2 = myGamesFragment.binding;
            Intrinsics.checkNotNull(gameCenterBaseBinding2);
            // A new listener replaces the old one on every empty update.
            gameCenterBaseBinding2.downloadLayout.actionButton.setOnClickListener(new ActionClickListener2(3, myGamesFragment));
        } else {
            this.emptyView.setVisibility(View.GONE);
            MyGamesFragment myGamesFragment2 = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding3 = myGamesFragment2.binding;
            Intrinsics.checkNotNull(gameCenterBaseBinding3);
            gameCenterBaseBinding3.gameList.setVisibility(View.VISIBLE);
            // Counted before the footer is added, so it covers games only: 4 games plus a footer
            // give gamesCount 4 and 5 adapter items.
            myGamesFragment2.gamesCount = arrayList.size();
            if (this.addFooter) {
                // The footer, an empty-named entry with index 1, is appended to the caller's own
                // list. AppScanStatusHandler removes a trailing index-1 entry once scanning stops.
                // updateScanResult runs only on this footer path.
                arrayList.add(new PackageEntry("", 1));
                myGamesFragment2.updateScanResult();
            }
            myGamesFragment2.mMyGamesAdapter.setItems(arrayList);
            myGamesFragment2.mMyGamesAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
