package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import c2.g_2;
import y1.j_2;

/** Inserts a game info entity; the categories are stored as a single string. */
public final class InsertGameInfoStatement extends j_2 {
    public final InstantGameDaoImpl dao;

    public InsertGameInfoStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // The thirteen placeholders are filled in d() at positions 1 to 13, in this column order.
        return "INSERT INTO `instant_game_info` (`game_id`,`provider`,`game_name`,`category`,`description`,`launch_url`,`orientation`,`icon_src`,`rank`,`ownership`,`horizontal_banner_src`,`vertical_banner_src`,`trailer_src`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(g_2 statement, Object o) {
        // Each field goes to the position of its column in b(); reordering one side without the
        // other writes values into the wrong columns.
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
    }
}
