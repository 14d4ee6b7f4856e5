/*
 * Supplies the INSERT statement for instant_game_played and binds an InstantGamePlayedEntity to
 * its four placeholders in column order: game id, provider, last played time, then the toolkit
 * position turned into text by pointToString. Room's insertion adapter calls bind() once per
 * entity before executing the statement.
 */
package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts a played-game entity; the toolkit position is stored as a string. */
public final class InsertPlayedStatement extends EntityInsertionAdapter {
    public final InstantGameDaoImpl dao;

    public InsertPlayedStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `instant_game_played` (`game_id`,`provider`,`last_played_time`,`toolkit_position`) VALUES (?,?,?,?)";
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
        // The converted string is null-checked rather than the Point itself, so a null result from
        // pointToString is stored as SQL NULL, and the reading side later passes that NULL back to
        // stringToPoint.
        String toolkitPosition = InstantGameConvertersKt.pointToString(entity.toolkitPosition);
        if (toolkitPosition == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, toolkitPosition);
        }
    }
}
