/*
 * Runs a Room usage query and maps its first row to an AppInfoEntity, or returns null when there
 * are no rows. Any further rows are ignored. Columns are looked up by name, so their order in the
 * query does not matter, but all six named columns must be present.
 */
package app.database;

import android.database.Cursor;

import java.util.Date;
import java.util.concurrent.Callable;

import view.Converters;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryAppUsageCallable implements Callable<AppInfoEntity> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryAppUsageCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final AppInfoEntity call() {
        AppInfoEntity appInfoEntity = null;
        // The false argument turns off copying the cursor into memory, and the null means there is
        // no cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is missing. The finally block still
            // closes the cursor and releases the query in that case.
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "category");
            int indexColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_used_time");
            int indexColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "counter");
            int indexColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "install_time");
            if (cursorQuery.moveToFirst()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                // On a NULL value, Android's SQLite cursors return 0 from getInt and getLong. Only
                // the package name and install time are checked for NULL.
                int i = cursorQuery.getInt(indexColumnIndex2);
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                // A NULL install time reaches Converters.toDate as a null Long and is not read as
                // 0.
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                Date date = Converters.toDate(l);
                appInfoEntity = new AppInfoEntity(string, i, i2, j, i3, date);
            }
            return appInfoEntity;
        } finally {
            // Both steps run even when reading a column throws. Here release() on the query runs
            // per call, not at collection.
            cursorQuery.close();
            this.query.release();
        }
    }

}
