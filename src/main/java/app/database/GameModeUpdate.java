/*
 * Room update adapter for game_mode_table rows, matched by package name alone. bind copies a
 * GameModeEntity into placeholders 1 to 14 in SET-clause order, then binds the package again as
 * placeholder 15 for WHERE. The toolkit position pair is turned into text and the low-latency flag
 * into 0 or 1.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import view.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Pair;

public final class GameModeUpdate extends EntityDeletionOrUpdateAdapter {
    public final AppDaoImpl database;

    public GameModeUpdate(AppDaoImpl database, AppsDatabase appsDatabase) {
        super(appsDatabase);
        this.database=database;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str=((GameModeEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        // Converters.pairToString turns the pair into text. If it returns null, column 2 is stored
        // as SQL NULL.
        Pair<Integer, Integer> pair = ((GameModeEntity)obj).toolkitPosition;
        String str2 = Converters.pairToString(pair);
        if(str2==null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }

        // Control settings are stored as plain text, or SQL NULL when the field is null.
        str2=((GameModeEntity)obj).vbControls;
        if(str2==null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }

        str2=((GameModeEntity)obj).alControls;
        if(str2==null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }

        // Columns 5 to 12 are bound with bindLong straight from the entity fields. Their order
        // must follow the SET list from display_enhancement_state through setting_enabled.
        statement.bindLong(5, ((GameModeEntity)obj).displayEnhancementState);
        statement.bindLong(6, ((GameModeEntity)obj).touchSensitivityState);
        statement.bindLong(7, ((GameModeEntity)obj).highPerformanceState);
        statement.bindLong(8, ((GameModeEntity)obj).displayRefreshRate);
        statement.bindLong(9, ((GameModeEntity)obj).cornerDetectionMode);
        statement.bindLong(10, ((GameModeEntity)obj).twitchId);
        statement.bindLong(11, ((GameModeEntity)obj).scaleFactor);
        statement.bindLong(12, ((GameModeEntity)obj).settingEnabled);
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        statement.bindLong(13, ((GameModeEntity)obj).wifiLowLatency ? 1 : 0);
        statement.bindLong(14, ((GameModeEntity)obj).lastToastTime);
        // Placeholder 15 is the WHERE key. The update targets the row whose package name equals
        // the entity's current one, so changing packageName on the entity aims at a different row
        // instead of renaming one.
        str2=((GameModeEntity)obj).packageName;
        if(str2==null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, str2);
        }
    }

    /**
     * Placeholder order must match the indices bound in bind.
     */
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `game_mode_table` SET `package_name` = ?,`toolkit_position` = ?,`vb_controls` = ?,`al_controls` = ?,`display_enhancement_state` = ?,`touch_sensitivity_state` = ?,`high_performance_state` = ?,`display_refresh_rate` = ?,`corner_detection_mode` = ?,`twitch_id` = ?,`scale_factor` = ?,`setting_enabled` = ?,`wifi_low_latency` = ?,`last_toast_time` = ? WHERE `package_name` = ?";
    }
}
