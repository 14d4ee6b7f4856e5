/*
 * Observes the set of games available for uninstall and switches the screen between the
 * empty-state text and the list. A non-empty set is fed into the adapter.
 */
package app.hilt;

import android.view.View;

import app.adapter.GameUninstallAdapter;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;
import app.binding.UninstallBaseBinding;

import java.util.ArrayList;
import java.util.HashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameUninstallSelectionHandler extends Lambda implements Function1 {
    public final GameUninstallFragment fragment;

    public GameUninstallSelectionHandler(GameUninstallFragment gameUninstallFragment) {
        super(1);
        this.fragment = gameUninstallFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        HashSet hashSet = (HashSet) obj;
        // An empty set shows the text and hides the list.
        if (hashSet.isEmpty()) {
            UninstallBaseBinding uninstallBaseBinding = this.fragment.binding;
            // checkNotNull throws if the fragment's binding is null when an update arrives.
            Intrinsics.checkNotNull(uninstallBaseBinding);
            uninstallBaseBinding.noGamesText.setVisibility(View.VISIBLE);
            UninstallBaseBinding uninstallBaseBinding2 = this.fragment.binding;
            Intrinsics.checkNotNull(uninstallBaseBinding2);
            uninstallBaseBinding2.uninstallList.setVisibility(View.GONE);
        } else {
            UninstallBaseBinding uninstallBaseBinding3 = this.fragment.binding;
            Intrinsics.checkNotNull(uninstallBaseBinding3);
            uninstallBaseBinding3.noGamesText.setVisibility(View.GONE);
            UninstallBaseBinding uninstallBaseBinding4 = this.fragment.binding;
            Intrinsics.checkNotNull(uninstallBaseBinding4);
            uninstallBaseBinding4.uninstallList.setVisibility(View.VISIBLE);
            // The set is copied into a list because the adapter takes a list. HashSet iteration
            // order is unspecified, so the row order can differ between updates.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(hashSet);
            GameUninstallAdapter gameUninstallAdapter = this.fragment.getGameUninstallAdapter();
            gameUninstallAdapter.setItems(arrayList);
            // notifyDataSetChanged redraws every row, since no diff is computed against the
            // previous list.
            gameUninstallAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
