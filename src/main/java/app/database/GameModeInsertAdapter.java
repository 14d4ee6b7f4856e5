/*
 * Room insertion adapter that writes a GameModeEntity as a single row of game_mode_table.
 * createQuery gives the SQL with fourteen placeholders, and bind fills them from the entity's
 * fields in the same column order. With INSERT OR ABORT, an insert that breaks a table constraint
 * fails, and that statement's changes are undone instead of replacing the existing row.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import kotlin.Pair;

import view.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GameModeInsertAdapter extends EntityInsertionAdapter {
    public final AppDaoImpl dao;

    public GameModeInsertAdapter(AppDaoImpl appDaoImpl, AppsDatabase appsDatabase1) {
        super(appsDatabase1);
        this.dao = appDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `game_mode_table` (`package_name`,`toolkit_position`,`vb_controls`,`al_controls`,`display_enhancement_state`,`touch_sensitivity_state`,`high_performance_state`,`display_refresh_rate`,`corner_detection_mode`,`twitch_id`,`scale_factor`,`setting_enabled`,`wifi_low_latency`,`last_toast_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Index n binds the nth column named in createQuery(), so reordering either list shifts values
     * into the wrong columns.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        GameModeEntity entity = (GameModeEntity) o;
        String packageName = entity.packageName;
        // Android's statement binding does not accept a null string, so each nullable text column
        // goes through bindNull instead.
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }

        Pair<Integer, Integer> pair = entity.toolkitPosition;
        // The Pair has no column type of its own, so Converters.pairToString turns it into text
        // before binding. If that returns null, the column gets NULL.
        String str2 = Converters.pairToString(pair);
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String vbControls = entity.vbControls;
        if (vbControls == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, vbControls);
        }

        String alControls = entity.alControls;
        if (alControls == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, alControls);
        }
        // bindLong is the only integer binder, so the int fields are widened to long with no loss
        // of range.
        statement.bindLong(5, (long)entity.displayEnhancementState);
        statement.bindLong(6, (long)entity.touchSensitivityState);
        statement.bindLong(7, (long)entity.highPerformanceState);
        statement.bindLong(8, (long)entity.displayRefreshRate);
        statement.bindLong(9, (long)entity.cornerDetectionMode);
        statement.bindLong(10, entity.twitchId);
        statement.bindLong(11, (long)entity.scaleFactor);
        statement.bindLong(12, (long)entity.settingEnabled);
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The default entity's
        // false gives 0.
        statement.bindLong(13, entity.wifiLowLatency ? 1 : 0);
        statement.bindLong(14, entity.lastToastTime);
    }
}
