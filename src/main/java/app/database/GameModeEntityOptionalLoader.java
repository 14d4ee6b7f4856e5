/*
 * Runs a prepared Room query on the AppDaoImpl's database and builds a GameModeEntity from the
 * first row only, returning null when the result is empty. Columns are handled as in
 * GameModeEntityListLoader. Text columns get NULL checks, toolkit_position is converted through
 * the DAO's Converters to a Pair, and wifi_low_latency becomes true for any nonzero integer. args
 * is released only in finalize, so the same instance can be called repeatedly, and each call opens
 * and closes its own cursor.
 */
package app.database;

import android.database.Cursor;

import view.Converters;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Pair;

public final class GameModeEntityOptionalLoader implements Callable<GameModeEntity> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public GameModeEntityOptionalLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final GameModeEntity call() {
        final Cursor cursor;
        cursor = DBUtil.query(this.database.database, this.args, false, null);
        GameModeEntity gameModeEntity = null;
        try {
            // Indexes are resolved even when there are no rows. A result missing any of the
            // fourteen columns therefore throws before the empty check is reached.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            final int toolkitPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "toolkit_position");

            final int vbControlsIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "vb_controls");

            final int alControlsIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "al_controls");

            final int displayEnhancementStateIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "display_enhancement_state");

            final int touchSensitivityStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "touch_sensitivity_state");
            final int highPerformanceStateIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "high_performance_state");
            final int displayRefreshRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_refresh_rate");
            final int cornerDetectionModeIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "corner_detection_mode");

            final int twitchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "twitch_id");
            final int scaleFactorIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "scale_factor");
            final int settingEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_enabled");
            final int wifiLowLatencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_low_latency");
            final int lastToastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_toast_time");

            // moveToFirst returns false on an empty result, which leaves gameModeEntity null. Rows
            // after the first are never read.
            final boolean moveToFirst = cursor.moveToFirst();

            if (moveToFirst) {
                // NULL text columns become null. The GameModeEntity constructor rejects null for
                // package_name, vb_controls and al_controls, so such a row throws instead of
                // returning null.
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                final String toolkitPositionValue = cursor.isNull(toolkitPositionIndex) ? null : cursor.getString(toolkitPositionIndex);

                final Converters converters = this.database.converters;
                // null check on the converters instance
                converters.getClass();
                // The conversion is a static call, so the instance fetched just above is used only
                // for its check.
                final Pair<Integer, Integer> toolkitPosition = Converters.toToolkitPosition(toolkitPositionValue);

                final String vbControls = cursor.isNull(vbControlsIndex) ? null : cursor.getString(vbControlsIndex);
                final String alControls = cursor.isNull(alControlsIndex) ? null : cursor.getString(alControlsIndex);

                final int displayEnhancementState = cursor.getInt(displayEnhancementStateIndex);
                final int touchSensitivityState = cursor.getInt(touchSensitivityStateIndex);
                final int highPerformanceState = cursor.getInt(highPerformanceStateIndex);

                final int displayRefreshRate = cursor.getInt(displayRefreshRateIndex);
                final int cornerDetectionMode = cursor.getInt(cornerDetectionModeIndex);
                final int twitchId = cursor.getInt(twitchIdIndex);

                final int scaleFactor = cursor.getInt(scaleFactorIndex);
                final int settingEnabled = cursor.getInt(settingEnabledIndex);

                // The flag is stored as an integer: 0 gives false, and any other value, for
                // example 1 or -1, gives true.
                final int wifiLowLatencyValue = cursor.getInt(wifiLowLatencyIndex);
                final boolean wifiLowLatency = wifiLowLatencyValue != 0;
                final long lastToastTime = cursor.getLong(lastToastTimeIndex);

                gameModeEntity = new GameModeEntity(packageName, toolkitPosition, vbControls, alControls,
                        displayEnhancementState, touchSensitivityState, highPerformanceState, displayRefreshRate,
                        cornerDetectionMode, twitchId, scaleFactor, settingEnabled, wifiLowLatency, lastToastTime);
            }
        } finally {
            // The cursor is closed on both paths. args.release() is left to finalize, so repeated
            // calls reuse args.
            cursor.close();
        }
        // Null here means no row matched, not a failed read. Failures propagate as exceptions
        // after the cursor is closed.
        return gameModeEntity;
    }

    @Override
    public final void finalize() {
        // Until the garbage collector finalizes this loader, args is not returned, so an instance
        // that stays reachable keeps its query arguments.
        this.args.release();
    }
}
