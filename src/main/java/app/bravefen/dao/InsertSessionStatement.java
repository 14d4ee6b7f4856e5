/*
 * Supplies the INSERT statement for instant_game_session and binds one InstantGameSessionEntity to
 * its five placeholders, from session id through play time.
 */
package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts a game session; a session id of 0 lets the database assign one. */
public final class InsertSessionStatement extends EntityInsertionAdapter {
    public InsertSessionStatement(BraveFenDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound 0 into NULL and passes any other value through unchanged: sessionId
        // 0 inserts NULL into session_id, while sessionId 7 inserts 7.
        return "INSERT INTO `instant_game_session` (`session_id`,`game_id`,`provider`,`launch_time`,`play_time`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        InstantGameSessionEntity entity = (InstantGameSessionEntity) o;
        // The id always goes to position 1, the nullif argument, as a number; binding any nonzero
        // id asks for exactly that id.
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
    }
}
