package app.hilt;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.adapter.PackageEntry;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/**
 * Reacts to scan status changes; only false, meaning scanning has finished, leads to any action.
 */
public final class AppScanStatusHandler extends Lambda implements Function1 {
    public final MyGamesFragment fragment;

    public AppScanStatusHandler(MyGamesFragment myGamesFragment) {
        super(1);
        this.fragment = myGamesFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        boolean debug = DebugFlags.DEBUG;
        if (DebugFlags.Companion.isDebug()) {
            Log.d(MyGamesFragment.TAG, "App scanStatus: " + bool);
        }
        if (!bool.booleanValue()) {
            MyGamesFragment myGamesFragment = this.fragment;
            // The size check avoids get(-1) on an empty list. Index 1 marks the footer that
            // MyGamesListUpdater appends.
            ArrayList items = myGamesFragment.mMyGamesAdapter.getItems();
            // Drop the trailing footer entry once scanning is done
            if (items.size() != 0 && ((PackageEntry) items.get(items.size() - 1)).getIndex() == 1) {
                CollectionsKt.removeLast(items);
                myGamesFragment.mMyGamesAdapter.setItems(items);
                myGamesFragment.mMyGamesAdapter.notifyItemRemoved(items.size());
            }
            // The status text goes after 2000 ms on the main thread; the stored choice to show the
            // scan progress is cleared right away, so later list updates add no progress row.
            new Handler(Looper.getMainLooper()).postDelayed(myGamesFragment::hideScanStatus, 2000L);
            myGamesFragment.mGMPreferenceManager.hideProgressBar();
        }
        return Unit.INSTANCE;
    }
}
