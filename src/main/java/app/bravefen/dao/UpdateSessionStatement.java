/*
 * Supplies the UPDATE statement for instant_game_session and binds an InstantGameSessionEntity to
 * its six placeholders, rewriting all five columns of the row whose session id equals the
 * entity's.
 */
package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Updates a game session, matched by its session id. */
public final class UpdateSessionStatement extends EntityDeletionOrUpdateAdapter {
    public UpdateSessionStatement(BraveFenDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `instant_game_session` SET `session_id` = ?,`game_id` = ?,`provider` = ?,`launch_time` = ?,`play_time` = ? WHERE `session_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        InstantGameSessionEntity entity = (InstantGameSessionEntity) o;
        // session_id is bound both here and at position 6, so with sessionId 5 the statement
        // becomes SET session_id = 5 ... WHERE session_id = 5 and the key stays unchanged; an id
        // found in no row updates nothing.
        statement.bindLong(1, entity.sessionId);
        String gameId = entity.gameId;
        if (gameId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, gameId);
        }
        String provider = entity.provider;
        if (provider == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, provider);
        }
        statement.bindLong(4, entity.launchTime);
        statement.bindLong(5, entity.playTime);
        statement.bindLong(6, entity.sessionId);
    }
}
