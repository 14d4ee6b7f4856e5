package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.i;

/** Updates a game info entity, matched by game id and provider. */
public final class UpdateGameInfoStatement extends i {
    public final InstantGameDaoImpl dao;

    public UpdateGameInfoStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // The key columns are set to the same values used in WHERE, so a row never moves to a new
        // id or provider. A null key matches no row.
        return "UPDATE `instant_game_info` SET `game_id` = ?,`provider` = ?,`game_name` = ?,`category` = ?,`description` = ?,`launch_url` = ?,`orientation` = ?,`icon_src` = ?,`rank` = ?,`ownership` = ?,`horizontal_banner_src` = ?,`vertical_banner_src` = ?,`trailer_src` = ? WHERE `game_id` = ? AND `provider` = ?";
    }

    @Override
    public final void d(g_2 statement, Object o) {
        // Positions 1 to 13 follow the SET columns in b(); positions 14 and 15 fill the WHERE
        // clause.
        InstantGameInfoEntity entity = (InstantGameInfoEntity) o;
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
        String gameName = entity.gameName;
        if (gameName == null) {
            statement.t(3);
        } else {
            statement.M(gameName, 3);
        }
        // Category has no null branch: the converted categories always go to position 4.
        statement.M(InstantGameConvertersKt.categoriesToString(entity.categories), 4);
        String description = entity.description;
        if (description == null) {
            statement.t(5);
        } else {
            statement.M(description, 5);
        }
        String launchUrl = entity.launchUrl;
        if (launchUrl == null) {
            statement.t(6);
        } else {
            statement.M(launchUrl, 6);
        }
        // Orientation and rank are written as numbers with no null check.
        statement.D(7, entity.orientation);
        String iconSrc = entity.iconSrc;
        if (iconSrc == null) {
            statement.t(8);
        } else {
            statement.M(iconSrc, 8);
        }
        statement.D(9, entity.rank);
        String ownership = entity.ownership;
        if (ownership == null) {
            statement.t(10);
        } else {
            statement.M(ownership, 10);
        }
        String horizontalBannerSrc = entity.horizontalBannerSrc;
        if (horizontalBannerSrc == null) {
            statement.t(11);
        } else {
            statement.M(horizontalBannerSrc, 11);
        }
        String verticalBannerSrc = entity.verticalBannerSrc;
        if (verticalBannerSrc == null) {
            statement.t(12);
        } else {
            statement.M(verticalBannerSrc, 12);
        }
        String trailerSrc = entity.trailerSrc;
        if (trailerSrc == null) {
            statement.t(13);
        } else {
            statement.M(trailerSrc, 13);
        }
        // Positions 14 and 15 reuse the entity's own id and provider, so only the row with that
        // same key is changed.
        String whereGameId = entity.gameId;
        if (whereGameId == null) {
            statement.t(14);
        } else {
            statement.M(whereGameId, 14);
        }
        // Reuses the provider read for position 2 instead of reading the field again.
        if (provider == null) {
            statement.t(15);
        } else {
            statement.M(provider, 15);
        }
    }
}
