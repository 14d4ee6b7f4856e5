/*
 * Supplies Room with an INSERT statement for the instant_game_info table and copies each
 * InstantGameInfoEntity field into it. Room's EntityInsertionAdapter acquires the statement, calls
 * bind() with one entity and then executes it, so createQuery() and bind() must agree on the
 * column order. The categories collection is flattened into one string by categoriesToString, and
 * the numeric fields are bound as integers.
 */
package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts a game info entity; the categories are stored as a single string. */
public final class InsertGameInfoStatement extends EntityInsertionAdapter {
    public final InstantGameDaoImpl dao;

    public InsertGameInfoStatement(InstantGameDaoImpl dao, BraveFenDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // The thirteen placeholders are filled in bind() at positions 1 to 13, in this column
        // order.
        return "INSERT INTO `instant_game_info` (`game_id`,`provider`,`game_name`,`category`,`description`,`launch_url`,`orientation`,`icon_src`,`rank`,`ownership`,`horizontal_banner_src`,`vertical_banner_src`,`trailer_src`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Each field goes to the position of its column in createQuery(); reordering one side
        // without the other writes values into the wrong columns.
        InstantGameInfoEntity entity = (InstantGameInfoEntity) o;
        // Nullable text columns all follow one pattern: a null field is bound as SQL NULL and any
        // other value as text, so an absent value stays NULL in the row rather than becoming an
        // empty string.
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
        String gameName = entity.gameName;
        if (gameName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, gameName);
        }
        // There is no null branch here: the converter's result goes straight to bindString, which
        // rejects null in Android's SQLite statements, so categoriesToString must return a
        // non-null string for every entity.
        statement.bindString(4, InstantGameConvertersKt.categoriesToString(entity.categories));
        String description = entity.description;
        if (description == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, description);
        }
        String launchUrl = entity.launchUrl;
        if (launchUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, launchUrl);
        }
        // Numeric fields have no null check: orientation here and rank at position 9 are always
        // written as integers.
        statement.bindLong(7, entity.orientation);
        String iconSrc = entity.iconSrc;
        if (iconSrc == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, iconSrc);
        }
        statement.bindLong(9, entity.rank);
        String ownership = entity.ownership;
        if (ownership == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, ownership);
        }
        String horizontalBannerSrc = entity.horizontalBannerSrc;
        if (horizontalBannerSrc == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, horizontalBannerSrc);
        }
        String verticalBannerSrc = entity.verticalBannerSrc;
        if (verticalBannerSrc == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, verticalBannerSrc);
        }
        String trailerSrc = entity.trailerSrc;
        if (trailerSrc == null) {
            statement.bindNull(13);
        } else {
            // trail_src is not the name; trailer_src is the thirteenth and last placeholder, so a
            // further field would need a new column and placeholder in createQuery() as well.
            statement.bindString(13, trailerSrc);
        }
    }
}
