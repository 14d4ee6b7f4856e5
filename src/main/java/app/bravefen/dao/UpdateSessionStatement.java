package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.i;

/** Updates a game session, matched by its session id. */
public final class UpdateSessionStatement extends i {
    public UpdateSessionStatement(BraveFenDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // The session id is both set and matched, so it never changes. There is no nullif here, so
        // an entity with id 0 updates only a row whose id is 0.
        return "UPDATE `instant_game_session` SET `session_id` = ?,`game_id` = ?,`provider` = ?,`launch_time` = ?,`play_time` = ? WHERE `session_id` = ?";
    }

    @Override
    public final void d(g_2 statement, Object o) {
        InstantGameSessionEntity entity = (InstantGameSessionEntity) o;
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
        // Repeats position 1 for the WHERE clause.
        statement.D(6, entity.sessionId);
    }
}
