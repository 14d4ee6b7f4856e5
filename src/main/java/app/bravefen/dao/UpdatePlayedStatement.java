package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.i;

/** Updates a played-game entity, matched by game id and provider. */
public final class UpdatePlayedStatement extends i {
    public final InstantGameDaoImpl dao;

    public UpdatePlayedStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // The key columns are rewritten with the values used in WHERE, so a row keeps its game id
        // and provider. A null key matches no row.
        return "UPDATE `instant_game_played` SET `game_id` = ?,`provider` = ?,`last_played_time` = ?,`toolkit_position` = ? WHERE `game_id` = ? AND `provider` = ?";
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
        String toolkitPosition = InstantGameConvertersKt.pointToString(entity.toolkitPosition);
        if (toolkitPosition == null) {
            statement.t(4);
        } else {
            statement.M(toolkitPosition, 4);
        }
        // Positions 5 and 6 repeat the entity's key for WHERE and must stay in step with positions
        // 1 and 2.
        String whereGameId = entity.gameId;
        if (whereGameId == null) {
            statement.t(5);
        } else {
            statement.M(whereGameId, 5);
        }
        String whereProvider = entity.provider;
        if (whereProvider == null) {
            statement.t(6);
        } else {
            statement.M(whereProvider, 6);
        }
    }
}
