/*
 * Acts as the two-argument click callback for the last-played row. Given a game item and its list
 * position, it launches the game by package name through the explore fragment. It then records a
 * launch and the clicked position in the fragment's game statistics.
 */
package app.hilt;

import app.moments.GameItem;
import app.stats.H5GameStats;
import app.stats.StatsAttribute;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import logging.DebugLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class H5GameLauncher extends Lambda implements Function2 {
  public final ExploreGamesFragment fragment;

  public H5GameLauncher(ExploreGamesFragment exploreGamesFragment) {
    super(2);
    this.fragment = exploreGamesFragment;
  }

  @Override
  public final Object invoke(Object gameObject, Object positionObject) {
    GameItem gameItem = (GameItem) gameObject;
    // The position arrives boxed as a Number.
    int intValue = ((Number) positionObject).intValue();
    Intrinsics.checkNotNullParameter(gameItem, "game");
    boolean debug = DebugFlags.DEBUG;
    String packageName = gameItem.packageName;
    if (debug) {
      DebugLog.logValue("launchH5Game: ", packageName, ExploreGamesFragment.TAG);
    }
    ExploreGamesFragment exploreGamesFragment = this.fragment;
    // The launch happens first, and the statistics updates follow it.
    exploreGamesFragment.launchH5Game(packageName);
    H5GameStats h5GameStats = exploreGamesFragment.gameDataSource;
    if (h5GameStats != null) {
      h5GameStats.incrementCount(StatsAttribute.LAUNCH_COUNT);
      H5GameStats currentStats = exploreGamesFragment.gameDataSource;
      if (currentStats != null) {
        // The position is stored 1-based: the first item, at position 0, is recorded as 1.
        currentStats.update(StatsAttribute.ITEM_POSITION, intValue + 1);
        return Unit.INSTANCE;
      }
      // Throws if gameDataSource is null at either read.
      Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mH5GameStats");
    throw null;
  }
}
