/*
 * Room insertion adapter for image_table. bind copies an ImageEntity's package name, icon URL and
 * base64 icon text into the three placeholders, and binds SQL NULL for any null field.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds an ImageEntity to the insert. Indices 1 to 3 follow the column order in createQuery().
 */
public final class ImageInsertion extends EntityInsertionAdapter {
    public ImageInsertion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str = ((ImageEntity) obj).packageName;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        String str2 = ((ImageEntity) obj).iconURL;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }

        // The base64 icon is bound as a text string, not as a blob.
        String str3 = ((ImageEntity) obj).iconB64;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a row that breaks a table constraint fails this statement and undoes its
        // changes. Earlier statements in the same transaction stay in place.
        return "INSERT OR ABORT INTO `image_table` (`package_name`,`iconURL`,`iconB64`) VALUES (?,?,?)";
    }
}
