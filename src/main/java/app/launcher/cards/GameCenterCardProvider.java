/*
 * Answers a query with a MatrixCursor holding at most one row, built by CardBuilder.build from a
 * fixed positional argument list plus the static fields below, which are read on each call.
 * Because titleRes, switchEnabled, gameModeOff and ACTION are non-final statics, changing them
 * changes what every later query returns.
 */
package app.launcher.cards;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import app.gamemode.system.BuildFlags;
import logging.BoolLog;


public final class GameCenterCardProvider extends GameModeProvider{


    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @Override
    public MatrixCursor getCursor(String[] projection) {

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getGameSettingsContainer, projection=" + projection);
        }

        // A null or empty projection falls back to FEATURE_PROJECTION.
        if (projection == null || projection.length == 0) {
            projection = FEATURE_PROJECTION;
        }

        if (DebugFlags.DEBUG) {
            Log.d(TAG, "tmpProjection=" + projection);
        }

        MatrixCursor cursor = new MatrixCursor(projection);

        if (DebugFlags.DEBUG) {
            BoolLog.debug("getSwitchStatusValue; Enabled = ", switchEnabled, TAG);
        }

        // Flags are passed as 0/1 ints: gameModeOff false gives 1 and true gives 0, while
        // switchEnabled maps directly. The secondary description switches to the lite string when
        // BuildFlags.hasMotoMidRam is set. Argument order must match build's parameter list.
        Object[] data = CardBuilder.build(
                projection,
                titleRes,
                (BuildFlags.hasMotoMidRam) ? R.string.moto_game_secondary_desc_for_lite : R.string.moto_game_secondary_desc,
                0,
                (!gameModeOff) ? 1 : 0,
                (switchEnabled) ? 1 : 0,
                "content://com.motorola.gamemode.launcher.provider/features",
                0,
                null,
                ICON_RES,
                R.drawable.ic_feature_card_gametime,
                0,
                0,
                0,
                0,
                0,
                1,
                "game_mode",
                "entertainment",
                1,
                ACTION,
                1,
                0,
                    394392336).toArray();
        if (data != null) {
            cursor.addRow(data);
        }

        return cursor;
    }

    @Override
    public String[] getDefaultProjection() {
        return FEATURE_PROJECTION;
    }


    public static final int PRIORITY = 4;
    public static final int ICON_RES = R.drawable.ic_game_center;
    public static int titleRes = R.string.games;

    public static boolean switchEnabled = true;
    public static boolean gameModeOff = false;

    public static String ACTION = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";


}
