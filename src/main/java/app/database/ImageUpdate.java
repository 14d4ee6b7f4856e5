/*
 * Room update adapter that rewrites an image_table row found by package name. Placeholders 1 to 3
 * take the entity's package, URL and base64 text, and placeholder 4 takes the package again as the
 * WHERE key.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ImageUpdate extends EntityDeletionOrUpdateAdapter {
    public ImageUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str=((ImageEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        String str2=((ImageEntity)obj).iconURL;
        if(str2==null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }

        str=((ImageEntity)obj).iconB64;
        if(str==null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }

        // The WHERE key reuses the entity's current package name. Null fields bind SQL NULL, as in
        // the SET part.
        str=((ImageEntity)obj).packageName;
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
    }

    @Override
    public final String createQuery() {
        // Column order in SET must stay in step with indices 1 to 3 in bind. The WHERE placeholder
        // is index 4.
        return "UPDATE OR ABORT `image_table` SET `package_name` = ?,`iconURL` = ?,`iconB64` = ? WHERE `package_name` = ?";
    }
}
