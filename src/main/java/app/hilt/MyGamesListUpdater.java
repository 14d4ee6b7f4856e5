package app.hilt;

import androidx.core.widget.NestedScrollView;

import app.adapter.PackageEntry;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import app.binding.GameCenterBaseBinding;

import java.util.ArrayList;

/**
 * Applies a loaded game list. An empty list shows emptyView; otherwise the list fills the games
 * adapter.
 */
public final class MyGamesListUpdater extends bc.m_2 implements ac.l_2 {
    public final NestedScrollView emptyView;
    public final MyGamesFragment fragment;
    public final boolean addFooter;

    public MyGamesListUpdater(NestedScrollView nestedScrollView, MyGamesFragment myGamesFragment, boolean z) {
        super(1);
        this.emptyView = nestedScrollView;
        this.fragment = myGamesFragment;
        this.addFooter = z;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList.isEmpty()) {
            this.emptyView.setVisibility(0);
            MyGamesFragment myGamesFragment = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding = myGamesFragment.binding;
            bc.l_2.c(gameCenterBaseBinding);
            gameCenterBaseBinding.gameList.setVisibility(8);
            GameCenterBaseBinding gameCenterBaseBinding2 = myGamesFragment.binding;
            bc.l_2.c(gameCenterBaseBinding2);
            // The download button is wired only on the empty path, because only the empty view
            // shows it.
            gameCenterBaseBinding2.downloadLayout.downloadButton.setOnClickListener(new u9.l1_2(3, myGamesFragment));
        } else {
            this.emptyView.setVisibility(8);
            MyGamesFragment myGamesFragment2 = this.fragment;
            GameCenterBaseBinding gameCenterBaseBinding3 = myGamesFragment2.binding;
            bc.l_2.c(gameCenterBaseBinding3);
            gameCenterBaseBinding3.gameList.setVisibility(0);
            // Counted before any footer is added, so gameCount covers real games only.
            myGamesFragment2.gameCount = arrayList.size();
            if (this.addFooter) {
                // Adds to the caller's list in place. The footer is a PackageEntry with index 1,
                // and AppScanStatusHandler removes a trailing entry with that index when scanning
                // ends.
                arrayList.add(new PackageEntry("", 1));
                MyGamesFragment.refreshFooter(myGamesFragment2);
            }
            myGamesFragment2.getGamesAdapter().items = arrayList;
            myGamesFragment2.getGamesAdapter().f();
        }
        return pb.l_2.a;
    }
}
