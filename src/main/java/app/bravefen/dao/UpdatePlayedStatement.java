/*
 * Supplies the UPDATE statement for instant_game_played and binds an InstantGamePlayedEntity to
 * it: positions 1 to 4 set game id, provider, last played time and the text form of the toolkit
 * position, and positions 5 and 6 select the row by the same game id and provider. Since SET and
 * WHERE take the same two fields, a matched row keeps its key.
 */
package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Updates a played-game entity, matched by game id and provider. */
public final class UpdatePlayedStatement extends EntityDeletionOrUpdateAdapter {
    public final InstantGameDaoImpl dao;

    public UpdatePlayedStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE `instant_game_played` SET `game_id` = ?,`provider` = ?,`last_played_time` = ?,`toolkit_position` = ? WHERE `game_id` = ? AND `provider` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        InstantGamePlayedEntity entity = (InstantGamePlayedEntity) o;
        String gameId = entity.gameId;
        if (gameId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, gameId);
        }
        String provider = entity.provider;
        if (provider == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, provider);
        }
        statement.bindLong(3, entity.lastPlayedTime);
        // The converted string is null-checked, so a position that converts to null clears
        // toolkit_position instead of keeping the old value.
        String toolkitPosition = InstantGameConvertersKt.pointToString(entity.toolkitPosition);
        if (toolkitPosition == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, toolkitPosition);
        }
        // A null game id or provider bound here matches no row, because SQL equality with NULL is
        // never true.
        String whereGameId = entity.gameId;
        if (whereGameId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, whereGameId);
        }
        String whereProvider = entity.provider;
        if (whereProvider == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, whereProvider);
        }
    }
}
