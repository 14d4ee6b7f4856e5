/*
 * Builds the game list by turning each app row into a GameEntity and then laying saved per-package
 * settings from the game-mode rows over it. Rows are matched by packageName, and only the control
 * and toolbar position fields come from the matched record.
 */
package app.gamemode;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.database.AppEntity;
import app.database.GameModeEntity;
import gamemode.entity.GameEntity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppListMerger
  extends Lambda
  implements Function2
{
  public final GameListUpdater gameListUpdater;
  
  public AppListMerger(GameListUpdater gameListUpdater)
  {
    super(2);
    this.gameListUpdater = gameListUpdater;
  }
  
  /**
   * Example: apps [a, b] and modes [b] give two entries; a keeps what toGameInfo produced, and b
   * takes b's controls and toolbar position. The returned list is never null.
   */
  @Override
  public final Object invoke(Object apps, Object gameModes)
  {
    Iterable appList = (List)apps;
    Iterable gameModeList = (List)gameModes;
    ArrayList<GameEntity> result = new ArrayList<>();
    // A null app list gives an empty result rather than a failure.
    if (appList != null) {
      for (AppEntity appEntity : (Iterable<AppEntity>)appList) {
        result.add(GameListUpdater.toGameInfo(appEntity));
      }
    }
    for (GameEntity gameEntity : result)
    {
      GameEntity record = null;
      if (gameModeList != null)
      {
        // Each entry scans the whole mode list, so cost grows with apps times modes; if several
        // rows share a packageName, the first one wins.
        Iterator iterator = gameModeList.iterator();
        Object match;
        do
        {
          if (!iterator.hasNext())
          {
            match = null;
            break;
          }
          match = iterator.next();
        } while (!Intrinsics.areEqual(((GameModeEntity)match).packageName, gameEntity.packageName));
        GameModeEntity gameModeEntity = (GameModeEntity)match;
        if (gameModeEntity != null) {
          record = GameListUpdater.toGameInfoFromRecord(gameModeEntity);
        }
      }
      if (record != null)
      {
        gameEntity.alControls = record.alControls;
        gameEntity.vbControls = record.vbControls;
        gameEntity.toolbarXPosition = record.toolbarXPosition;
        gameEntity.toolbarYPosition = record.toolbarYPosition;
      }
    }
    return result;
  }
}
