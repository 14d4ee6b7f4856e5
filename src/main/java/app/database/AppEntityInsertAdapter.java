package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import view.Converters;

import java.util.Date;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AppEntityInsertAdapter extends EntityInsertionAdapter {
    public final AppDaoImpl database;

    public AppEntityInsertAdapter(AppDaoImpl database, AppsDatabase database2) {
        super(database2);
        this.database = database;
    }

    /**
     * Placeholder positions 1 to 6 follow the column list order, and the binds in bind() must use
     * the same numbering. ABORT makes a constraint conflict fail the statement and undo its
     * changes.
     */
    @Override
    public final String createQuery() {
        String query = "INSERT OR ABORT INTO `app_table` (`package_name`,`userId`,`category`,`last_used_time`,`counter`,`install_time`) VALUES (?,?,?,?,?,?)";
        return query;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlite, Object obj) {
        final AppInfoEntity entity = (AppInfoEntity) obj;
        final String packageName = entity.packageName;
        // bindString takes the index first, like the bindLong calls below.
        if (packageName == null) sqlite.bindNull(1); else {

            sqlite.bindString(1, packageName);
        }
        sqlite.bindLong(2, entity.userId);
        sqlite.bindLong(3, entity.category);
        sqlite.bindLong(4, entity.lastUsedTime);
        sqlite.bindLong(5, entity.counter);
        final Converters converters = this.database.converters;
        // null check on the converters instance
        converters.getClass();
        final Date installTime = entity.installTime;
        final Long date;
        // Bound as epoch milliseconds, so new Date(0) binds 0. A null date takes the bindNull(6)
        // path instead.
        if (installTime != null) {
            date = installTime.getTime();
        } else {
            date = null;
        }

        if (date == null) sqlite.bindNull(6); else sqlite.bindLong(6, date);
    }
}
