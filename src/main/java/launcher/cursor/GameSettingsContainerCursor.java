/*
 * Builds a one-row MatrixCursor for the game settings card. It picks a projection, which falls
 * back to gameSettingsColumns when none is given. It chooses the secondary-description string by
 * build flag and turns two static booleans into 0/1 values. GameModeProvider.CardBuilder then
 * produces the row, and enabled and switchEnabled are mutable statics read on every call.
 */
package launcher.cursor;

import android.database.MatrixCursor;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import app.gamemode.system.BuildFlags;

import logging.BoolLog;

public final class GameSettingsContainerCursor extends GameModeProvider {

    static {
        String logTag;
        logTag = DebugFlags.LogTags.getLogTag();
        tag = logTag;
    }

    public static final String tag;
    public static final int secondaryDescription = 7;
    public static final int iconResource = R.drawable.ic_game;
    public static int gameTitle = R.string.games;
    public static String gameCenterAction = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";
    public static boolean enabled = true;
    /**
     * Defaults to false, which gives an ongoing value of 1 below.
     */
    public static boolean switchEnabled;

    public GameSettingsContainerCursor() {}

    @Override
    public final String[] getDefaultProjection() {
        return GameModeProvider.gameSettingsProjection;
    }

    @Override
    public final MatrixCursor query(String[] projection) {
        String[] tmpProjection;
        String str1;
        String logTag;
        Object[] row;
        MatrixCursor container;
        tmpProjection = projection;
        logTag = tag;
        if (DebugFlags.DEBUG) {
            str1 = "getGameSettingsContainer, projection="+projection;
            Log.d(logTag, str1);
        }
        // A missing or empty projection falls back to the default settings columns
        if (tmpProjection != null) {
            if (projection.length == 0) {
                tmpProjection = null;
            }
            if (tmpProjection == null) {
                tmpProjection = GameModeProvider.gameSettingsColumns;
            }
        } else {
            tmpProjection = GameModeProvider.gameSettingsColumns;
        }
        if (DebugFlags.DEBUG) {
            str1 = "tmpProjection="+tmpProjection;
            Log.d(logTag, str1);
        }
        container = new MatrixCursor(tmpProjection);
        int tmpGameTitle = gameTitle;
        int resId = R.string.moto_game_secondary_desc;
        // When BuildFlags.hasMotoMidRam is set, the lite wording is used instead of the standard
        // secondary description.
        if (BuildFlags.hasMotoMidRam) {
            resId = R.string.moto_game_secondary_desc_for_lite;
        }
        // This local hides the static field of the same name, so the builder gets the string
        // resource chosen above, not the static value 7.
        int secondaryDescription = resId;
        // The value is inverted: switchEnabled false gives 1, and true gives 0.
        int ongoingValue = !GameSettingsContainerCursor.switchEnabled ? 1 : 0;
        if (DebugFlags.DEBUG) {
            BoolLog.log("getSwitchStatusValue; Enabled = ", enabled, logTag);
        }
        // enabled true gives 1, and false gives 0.
        int enbl = GameSettingsContainerCursor.enabled ? 1 : 0;
        str1 = "content://com.motorola.gamemode.launcher.provider/v4/features";
        // CardBuilder.build takes its arguments by position. The projection, title, secondary
        // description, ongoing value and enabled value go in first, second, third, fifth and
        // sixth, and the features URI seventh. Keep this order if arguments are added or removed.
        row = GameModeProvider.CardBuilder.build(tmpProjection, tmpGameTitle, secondaryDescription, 0, ongoingValue, enbl, str1, 0, null, iconResource, R.drawable.ic_game, 0, 0, 0, 0, 0, 1, "game_mode", "entertainment", 1, gameCenterAction, 1, R.color.lake_80, 125956880).toArray();
        if (row != null) {
            container.addRow(row);
        }
        return container;
    }
}
