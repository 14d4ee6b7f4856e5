package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import kotlin.Pair;

import view.Converters;

/**
 * Inserts one game mode row. OR ABORT makes a constraint conflict fail the statement instead of
 * replacing the existing row.
 */
public final class GameModeInsertAdapter extends y1.j_2 {
    public final AppDaoImpl dao;

    public GameModeInsertAdapter(AppDaoImpl appDaoImpl, AppsDatabase appsDatabase1) {
        super(appsDatabase1);
        this.dao = appDaoImpl;
    }

    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `game_mode_table` (`package_name`,`toolkit_position`,`vb_controls`,`al_controls`,`display_enhancement_state`,`touch_sensitivity_state`,`high_performance_state`,`display_refresh_rate`,`corner_detection_mode`,`twitch_id`,`scale_factor`,`setting_enabled`,`wifi_low_latency`,`last_toast_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Index n binds the nth column named in b(), so reordering either list shifts values into the
     * wrong columns.
     */
    @Override
    public final void d(c2.g_2 statement, Object o) {
        GameModeEntity entity = (GameModeEntity) o;
        String packageName = entity.packageName;
        if (packageName == null) {
            statement.t(1);
        } else {
            statement.M(packageName, 1);
        }

        Pair<Integer, Integer> pair = entity.toolkitPosition;
        // The pair is stored as text. A null converter result takes the same null path as the
        // plain strings.
        String str2 = Converters.pairToString(pair);
        if (str2 == null) {
            statement.t(2);
        } else {
            statement.M(str2, 2);
        }
        String vbControls = entity.vbControls;
        if (vbControls == null) {
            statement.t(3);
        } else {
            statement.M(vbControls, 3);
        }

        String alControls = entity.alControls;
        if (alControls == null) {
            statement.t(4);
        } else {
            statement.M(alControls, 4);
        }
        // Int fields are widened to long, so the stored values are unchanged.
        statement.D(5, (long)entity.displayEnhancementState);
        statement.D(6, (long)entity.touchSensitivityState);
        statement.D(7, (long)entity.highPerformanceState);
        statement.D(8, (long)entity.displayRefreshRate);
        statement.D(9, (long)entity.cornerDetectionMode);
        statement.D(10, entity.twitchId);
        statement.D(11, (long)entity.scaleFactor);
        statement.D(12, (long)entity.settingEnabled);
        // The boolean is stored as 1 or 0.
        statement.D(13, entity.wifiLowLatency ? 1 : 0);
        statement.D(14, entity.lastToastTime);
    }
}
