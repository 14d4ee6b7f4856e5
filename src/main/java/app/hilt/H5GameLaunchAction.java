/*
 * Handles a request to launch an H5 game at a given list position on the explore screen. When the
 * fragment reports being online, it launches the game by id and records both a launch and the
 * position in the stats object. When offline, nothing happens beyond the debug log.
 */
package app.hilt;

import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

import app.moments.ExploreGame;
import app.stats.H5GameStats;
import app.stats.StatsAttribute;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class H5GameLaunchAction extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ExploreGamesFragment fragment;

    public H5GameLaunchAction(ExploreGamesFragment exploreGamesFragment) {
        super(2);
        this.fragment = exploreGamesFragment;
    }

    @Override // Function2
    public final Unit invoke(Object obj, Object obj2) {
        ExploreGame exploreGame = (ExploreGame) obj;
        int position = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(exploreGame, "game");
        boolean debug = DebugFlags.DEBUG;
        ExploreGamesFragment exploreGamesFragment = this.fragment;
        if (debug) {
            String str = ExploreGamesFragment.TAG;
            Log.d(str, "launch H5 Game: " + exploreGame.title + " internet: " + exploreGamesFragment.isOnline);
        }
        if (exploreGamesFragment.isOnline) {
            exploreGamesFragment.launchH5Game(exploreGame.id);
            H5GameStats h5GameStats = exploreGamesFragment.gameDataSource;
            // The stats field is checked before each use and throws the uninitialized-property
            // error if it was never set; by then the game has already been launched.
            if (h5GameStats == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
                throw null;
            }
            h5GameStats.incrementCount(StatsAttribute.LAUNCH_COUNT);
            H5GameStats h5GameStats2 = exploreGamesFragment.gameDataSource;
            if (h5GameStats2 != null) {
                // The position is stored one-based: the first tile (position 0) is recorded as 1.
                h5GameStats2.update(StatsAttribute.LAUNCH_POSITION, position + 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
