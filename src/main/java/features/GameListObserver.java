/*
 * Forwards each game package list that DownScalingHelper observes to
 * MotoExtendManager.setAppOptState under "app_classification", wrapped in a Bundle as "game_list".
 * Lists equal to the one last sent are skipped.
 */
package features;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;
import com.motorola.gamemode.common.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import motorola.core_services.misc.MotoExtendManager;

public final class GameListObserver implements Observer {
    public final DownScalingHelper owner;

    public GameListObserver(DownScalingHelper downScalingHelper) {
        this.owner = downScalingHelper;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be an ArrayList: another type throws ClassCastException, and null fails
        // the check below with an exception.
        ArrayList gameList = (ArrayList) value;
        Intrinsics.checkNotNullParameter(gameList, "gameList");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("game_list", gameList);
        boolean debug = DebugFlags.DEBUG;
        String tag = DownScalingHelper.TAG;
        if (debug) {
            Log.d(tag, "game list := " + bundle.getStringArrayList("game_list") + " ");
        }
        DownScalingHelper downScalingHelper = this.owner;
        // state holds the list last sent. An equal list counts as unchanged and is only logged.
        if (!gameList.equals(downScalingHelper.state)) {
            // state is replaced before the system call, so if that call throws, the same list sent
            // again is still ignored.
            downScalingHelper.state = gameList;
            MotoExtendManager.getInstance(downScalingHelper.context).setAppOptState("app_classification", null, bundle);
        } else if (debug) {
            Log.d(tag, "ignore list updates: ");
        }
    }
}
