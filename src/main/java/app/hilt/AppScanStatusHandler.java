package app.hilt;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.adapter.PackageEntry;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;

import java.util.ArrayList;

/**
 * Reacts to scan status changes; only false, meaning scanning has finished, leads to any action.
 */
public final class AppScanStatusHandler extends bc.m_2 implements ac.l_2 {
    public final MyGamesFragment fragment;

    public AppScanStatusHandler(MyGamesFragment myGamesFragment) {
        super(1);
        this.fragment = myGamesFragment;
    }

    @Override // ac.l_2
    public final Object c(Object obj) {
        Boolean bool = (Boolean) obj;
        boolean debug = DebugFlags.DEBUG;
        if (DebugFlags.Companion.isDebug()) {
            Log.d(MyGamesFragment.getLogTag(), "App scanStatus: " + bool);
        }
        if (!bool.booleanValue()) {
            MyGamesFragment myGamesFragment = this.fragment;
            // The size check avoids get(-1) on an empty list. Index 1 marks the footer that
            // MyGamesListUpdater appends.
            ArrayList items = myGamesFragment.getGamesAdapter().getItems();
            // Drop the trailing footer entry once scanning is done
            if (items.size() != 0 && ((PackageEntry) items.get(items.size() - 1)).getIndex() == 1) {
                items.removeLast();
                myGamesFragment.getGamesAdapter().setItems(items);
                myGamesFragment.getGamesAdapter().h(items.size());
            }
            // Runs after 2000 ms on the main thread, while onScanFinished below is called right
            // away, before it.
            new Handler(Looper.getMainLooper()).postDelayed(new h.f_2(2, myGamesFragment), 2000L);
            myGamesFragment.getHostFragment().onScanFinished();
        }
        return pb.l_2.a;
    }
}
