package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.j_2;

/** Inserts a game session; a session id of 0 lets the database assign one. */
public final class InsertSessionStatement extends j_2 {
    public InsertSessionStatement(BraveFenDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // For example, session id 0 is inserted as NULL, while session id 7 is inserted as 7.
        return "INSERT INTO `instant_game_session` (`session_id`,`game_id`,`provider`,`launch_time`,`play_time`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(g_2 statement, Object o) {
        InstantGameSessionEntity entity = (InstantGameSessionEntity) o;
        // The session id is written even when it is 0; nullif in the SQL handles that case.
        statement.D(1, entity.sessionId);
        String gameId = entity.gameId;
        if (gameId == null) {
            statement.t(2);
        } else {
            statement.M(gameId, 2);
        }
        String provider = entity.provider;
        if (provider == null) {
            statement.t(3);
        } else {
            statement.M(provider, 3);
        }
        statement.D(4, entity.launchTime);
        statement.D(5, entity.playTime);
    }
}
