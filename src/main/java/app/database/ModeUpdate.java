/*
 * Room update adapter for mode_table rows matched by package name and user id. bind sets all three
 * columns from the entity, then binds package and user again as the two WHERE placeholders, 4 and
 * 5.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ModeUpdate extends EntityDeletionOrUpdateAdapter {
    public ModeUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str=((ModeEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        // The user id is read once into a local and bound twice: as SET value 2 and WHERE key 5.
        long userId = ((ModeEntity)obj).userId;
        statement.bindLong(2, userId);
        str=((ModeEntity)obj).modes;
        if(str==null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }

        // Placeholders 4 and 5 must be the row's existing key. Binding the entity's own package
        // and user means the update can only change the modes text, not move the row.
        str=((ModeEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }

        statement.bindLong(5, userId);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `mode_table` SET `package_name` = ?,`userId` = ?,`modes` = ? WHERE `package_name` = ? AND `userId` = ?";
    }
}
