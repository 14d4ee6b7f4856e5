/*
 * Room update adapter that writes an AppInfoEntity back to app_table, matching the row by package
 * name and user id. bind fills the six SET placeholders from the entity, then binds package and
 * user again for the two WHERE placeholders. This makes indices 1 to 8 line up with createQuery.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import java.util.Date;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AppInfoUpdate extends EntityDeletionOrUpdateAdapter {
    public final AppDaoImpl database;

    public AppInfoUpdate(AppDaoImpl database, AppsDatabase appsDatabase) {
        super(appsDatabase);
        this.database=database;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str=((AppInfoEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        long userId = ((AppInfoEntity)obj).userId;
        statement.bindLong(2, userId);
        statement.bindLong(3, ((AppInfoEntity)obj).category);
        statement.bindLong(4, ((AppInfoEntity)obj).lastUsedTime);
        statement.bindLong(5, ((AppInfoEntity)obj).counter);
        // The install time is stored as epoch milliseconds from Date.getTime(). A null date
        // becomes SQL NULL in placeholder 6.
        Date date = ((AppInfoEntity)obj).installTime;
        Long long_extra = null;
        if (date != null) {
            long_extra = date.getTime();
        }

        Long long_extra2 = long_extra;
        if(long_extra2==null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, long_extra2);
        }

        // Placeholders 7 and 8 form the WHERE key. They reuse the entity's own package and user,
        // so the row's key columns are rewritten with the same values.
        str=((AppInfoEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str);
        }

        statement.bindLong(8, userId);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint violation fails this statement and undoes only its own
        // changes.
        return "UPDATE OR ABORT `app_table` SET `package_name` = ?,`userId` = ?,`category` = ?,`last_used_time` = ?,`counter` = ?,`install_time` = ? WHERE `package_name` = ? AND `userId` = ?";
    }
}
