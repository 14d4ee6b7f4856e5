/*
 * Runs a prepared Room query on the AppDaoImpl's database and maps every row, in cursor order, to
 * a GameModeEntity. Text columns are read with explicit NULL checks. toolkit_position goes through
 * the DAO's Converters to become a Pair, and wifi_low_latency is stored as an integer flag. The
 * cursor is closed on every path, even when a column lookup or a constructor throws.
 */
package app.database;

import android.database.Cursor;

import view.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Pair;

/**
 * Reads every result row into a GameModeEntity. call() leaves args intact and release() runs only
 * at finalize, so repeated calls reuse the same args.
 */
public final class GameModeEntityListLoader implements Callable<List<? extends GameModeEntity>> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public GameModeEntityListLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<GameModeEntity> call() {
        final Cursor cursor;

        // This call sits before the try, so if it throws there is no cursor to close.
        cursor = DBUtil.query(this.database.database, this.args, false, null);

        try {
            // All fourteen column indexes are resolved once, so the loop only reads by position. A
            // missing column throws from getColumnIndexOrThrow and the call is abandoned.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            final int toolkitPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toolkit_position");
            final int vbControlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vb_controls");
            final int alControlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "al_controls");
            final int displayEnhancementStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_enhancement_state");
            final int touchSensitivityStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "touch_sensitivity_state");
            final int highPerformanceStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "high_performance_state");
            final int displayRefreshRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_refresh_rate");
            final int cornerDetectionModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "corner_detection_mode");
            final int twitchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "twitch_id");
            final int scaleFactorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scale_factor");
            final int settingEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setting_enabled");

            final int wifiLowLatencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_low_latency");
            final int lastToastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_toast_time");

            // Capacity equals the row count, so an empty result returns an empty list.
            final ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // A NULL package_name, vb_controls or al_controls is read as null and then
                // rejected by the GameModeEntity constructor. That makes the whole call throw
                // instead of skipping the row.
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                final String toolkitPositionValue = cursor.isNull(toolkitPositionIndex) ? null : cursor.getString(toolkitPositionIndex);
                final Converters converters = this.database.converters;
                // null check on the converters instance
                converters.getClass();
                // The conversion goes through the static toToolkitPosition, so the fetched
                // instance serves only the check above it.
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
                // Any nonzero value means true: 1 and 2 both give true, and only 0 gives false.
                final boolean wifiLowLatency = cursor.getInt(wifiLowLatencyIndex) != 0;
                // getLong keeps values beyond int range intact, unlike the getInt reads above.
                final long lastToastTime = cursor.getLong(lastToastTimeIndex);
                list.add(new GameModeEntity(packageName, toolkitPosition, vbControls, alControls, displayEnhancementState,
                        touchSensitivityState, highPerformanceState, displayRefreshRate, cornerDetectionMode, twitchId,
                        scaleFactor, settingEnabled, wifiLowLatency, lastToastTime));
            }
            final List<GameModeEntity> entities = (List) list;
            return entities;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // finalize runs when the garbage collector reclaims the loader, at no fixed time, so args
        // stays held until then.
        this.args.release();
    }
}
