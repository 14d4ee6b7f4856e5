package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import view.Converters;

/**
 * Binds a GameModeEntity to the update: fourteen SET values at indices 1 to 14, then the WHERE key
 * at 15.
 */
public final class GameModeUpdate extends y1.i {
    public final AppDaoImpl database;

    public GameModeUpdate(AppDaoImpl database, AppsDatabase appsDatabase) {
        super(appsDatabase);
        this.database=database;
    }

    @Override
    public final void d(c2.g_2 statement, Object obj) {
        String str=((GameModeEntity)obj).packageName;
        if(str==null) {
            statement.t(1);
        } else {
            statement.M(str, 1);
        }

        pb.f_2<Integer, Integer> pair = ((GameModeEntity)obj).toolkitPosition;
        // The position pair is stored as text. A null result binds NULL.
        String str2 = Converters.pairToString(pair);
        if(str2==null) {
            statement.t(2);
        } else {
            statement.M(str2, 2);
        }

        str2=((GameModeEntity)obj).vbControls;
        if(str2==null) {
            statement.t(3);
        } else {
            statement.M(str2, 3);
        }

        str2=((GameModeEntity)obj).alControls;
        if(str2==null) {
            statement.t(4);
        } else {
            statement.M(str2, 4);
        }

        statement.D(5, ((GameModeEntity)obj).displayEnhancementState);
        statement.D(6, ((GameModeEntity)obj).touchSensitivityState);
        statement.D(7, ((GameModeEntity)obj).highPerformanceState);
        statement.D(8, ((GameModeEntity)obj).displayRefreshRate);
        statement.D(9, ((GameModeEntity)obj).cornerDetectionMode);
        statement.D(10, ((GameModeEntity)obj).twitchId);
        statement.D(11, ((GameModeEntity)obj).scaleFactor);
        statement.D(12, ((GameModeEntity)obj).settingEnabled);
        // The boolean is stored as 1 or 0.
        statement.D(13, ((GameModeEntity)obj).wifiLowLatency ? 1 : 0);
        statement.D(14, ((GameModeEntity)obj).lastToastTime);
        // The WHERE key is the same packageName written to SET. The row is found by its current
        // name, so this update cannot rename a package.
        str2=((GameModeEntity)obj).packageName;
        if(str2==null) {
            statement.t(15);
        } else {
            statement.M(str2, 15);
        }
    }

    /**
     * Placeholder order must match the indices bound in d.
     */
    @Override
    public final String b() {
        return "UPDATE OR ABORT `game_mode_table` SET `package_name` = ?,`toolkit_position` = ?,`vb_controls` = ?,`al_controls` = ?,`display_enhancement_state` = ?,`touch_sensitivity_state` = ?,`high_performance_state` = ?,`display_refresh_rate` = ?,`corner_detection_mode` = ?,`twitch_id` = ?,`scale_factor` = ?,`setting_enabled` = ?,`wifi_low_latency` = ?,`last_toast_time` = ? WHERE `package_name` = ?";
    }
}
