package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.j_2;

/** Inserts a played-game entity; the toolkit position is stored as a string. */
public final class InsertPlayedStatement extends j_2 {
    public final InstantGameDaoImpl dao;

    public InsertPlayedStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        return "INSERT INTO `instant_game_played` (`game_id`,`provider`,`last_played_time`,`toolkit_position`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(g_2 statement, Object o) {
        InstantGamePlayedEntity entity = (InstantGamePlayedEntity) o;
        String gameId = entity.gameId;
        if (gameId == null) {
            statement.t(1);
        } else {
            statement.M(gameId, 1);
        }
        String provider = entity.provider;
        if (provider == null) {
            statement.t(2);
        } else {
            statement.M(provider, 2);
        }
        // The last played time is written as a number with no null check.
        statement.D(3, entity.lastPlayedTime);
        // The null check applies to the converter's output, not to the point itself.
        String toolkitPosition = InstantGameConvertersKt.pointToString(entity.toolkitPosition);
        if (toolkitPosition == null) {
            statement.t(4);
        } else {
            statement.M(toolkitPosition, 4);
        }
    }
}
