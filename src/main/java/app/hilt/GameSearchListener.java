/*
 * Search box listener for the game-management screen. Each change to the query text reloads the
 * app list through AppListViewModel.getAllApps, using the application context, and each submit is
 * ignored.
 */
package app.hilt;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import com.motorola.gamemode.ui.launcher.GameManageFragment;
import com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GameSearchListener implements SearchView.OnQueryTextListener {
        public final GameManageFragment fragment;

        public GameSearchListener(GameManageFragment fragment) {
            this.fragment = fragment;
        }

    @Override
    public final boolean onQueryTextChange(String data) {
        // Stores the query, with null kept as empty. Clearing pendingRefresh lets GameListUpdate
        // apply the next result even when its size matches the last one.
        this.fragment.getAppListViewModel().pendingQuery = data == null ? "" : data;
        this.fragment.pendingRefresh = false;
        // For null, or text for which StringsKt.isBlank holds, all apps are loaded with an empty filter.
        if (data == null || StringsKt.isBlank(data)) {
            AppListViewModel appListViewModel = this.fragment.getAppListViewModel();
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // text changes.
            Context applicationContext = this.fragment.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            appListViewModel.getAllApps(applicationContext, "");
        } else {
            AppListViewModel appListViewModel2 = this.fragment.getAppListViewModel();
            Context applicationContext2 = this.fragment.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            // The text is passed as typed, not trimmed, so " race " is searched with its spaces.
            appListViewModel2.getAllApps(applicationContext2, data);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String data) {
        // Returns true without acting, so only onQueryTextChange() starts a search.
        return true;
    }
}
