/*
 * Builds the one-row card for the games settings entry. getCursor takes the caller's columns, or
 * GAME_SETTINGS_PROJECTION when they are absent or empty, and picks a subtitle string by a device
 * build flag. It also reads a TYPE value from the inherited extras bundle and hands all of these,
 * with fixed values, to GameModeProvider.CardBuilder, whose array becomes the single row. The
 * static enabled flag is read on every call, so a later change to it shows up as 1 or 0 in cursors
 * built afterwards.
 */
package app.gamemode.cursor;

import android.database.MatrixCursor;
import android.os.BaseBundle;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.launcher.provider.GameModeProvider;

import app.gamemode.system.BuildFlags;

import logging.BoolLog;

public final class GameSettingsCursor extends GameModeProvider {
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public static final int priority = 10;
    public static final int iconResId = R.drawable.ic_gametime_moto_sensi;
    public static final int titleResId = R.string.games;
    public static final String launchAction = "com.motorola.gamemode.ACTION_LAUNCH_GAME_CENTER";
    /**
     * Mutable and shared by every instance; each getCursor call turns it into 1 when true and 0
     * when false.
     */
    public static boolean enabled = true;

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final String[] getProjection() {
        return GAME_SETTINGS_PROJECTION;
    }

    @Override // com.motorola.gamemode.launcher.provider.GameModeProvider
    public final MatrixCursor getCursor(String[] projection) {
        String[] defaultProjection;
        // extras is inherited and may be null; reading TYPE below handles that case.
        BaseBundle args = extras;
        boolean debug = DebugFlags.DEBUG;
        String tag = logTag;
        if (debug) {
            Log.d(tag, "getGameSettingsContainer, projection=" + projection);
        }
        // A missing or empty projection falls back to the default columns.
        String[] tmpProjection = (projection == null || !(projection.length == 0)) ? projection : null;
        defaultProjection = tmpProjection;
        if (defaultProjection == null) {
            defaultProjection = GAME_SETTINGS_PROJECTION;
        }
        if (debug) {
            Log.d(tag, "tmpProjection=" + defaultProjection);
        }
        MatrixCursor cursor = new MatrixCursor(defaultProjection);
        int displayTitle = titleResId;
        int displaySettingSubtitle;
        // Devices with the mid-RAM flag set get the lite variant of the secondary description.
        if (BuildFlags.hasMotoMidRam) {
            displaySettingSubtitle = R.string.moto_game_secondary_desc_for_lite;
        } else {
            displaySettingSubtitle = R.string.moto_game_secondary_desc;
        }
        // TYPE falls back to 0 both when there are no extras and when the bundle lacks the key.
        int gameSettingsType = args != null ? args.getInt("TYPE", 0) : 0;
        if (debug) {
            BoolLog.log("getSwitchStatusValue; Enabled = ", enabled, tag);
        }
        // CardBuilder.build takes its arguments by position, so their order must match its
        // parameter list. The projection goes first, ahead of the values.
        Object[] array = GameModeProvider.CardBuilder.build(defaultProjection, displayTitle, displaySettingSubtitle, 0, gameSettingsType, enabled ? 1 : 0, "content://com.motorola.gamemode.launcher.provider/v5/features", 0, null, iconResId, R.drawable.ic_gametime_moto_sensi, 0, 0, 0, 0, 0, 1, "game_mode", "entertainment", 1, launchAction, 1, R.color.lake_80, 125956880).toArray();
        // The row is added only when the builder returns an array, so a null result yields a
        // cursor with columns and no rows.
        if (array != null) {
            cursor.addRow(array);
        }
        return cursor;
    }
}
