/*
 * Each call opens a new cursor on the same query object, reads the six usage columns by name, and
 * builds one AppInfoEntity per row in cursor order. The code matches QueryAppUsageListCallable
 * step for step, and the query object outlives every call.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import view.Converters;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads all usage rows into a list, empty when there are none. release() on the query is not called
 * here but at collection.
 */
public final class QueryAppUsageListAltCallable implements Callable<List<AppInfoEntity>> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryAppUsageListAltCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<AppInfoEntity> call() {
        // The false flag keeps Room from copying the cursor into memory, and the null means no
        // cancellation signal is used.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "category");
            int indexColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_used_time");
            int indexColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "counter");
            int indexColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "install_time");
            // The list is sized from the row count up front. With zero rows the capacity is 0 and
            // the loop body never runs.
            int count = cursorQuery.getCount();
            ArrayList arrayList = new ArrayList(count);
            // The cursor starts before the first row, so the first moveToNext moves to row 0, or
            // returns false when there are no rows.
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                // On Android, a NULL integer column reads as 0, so null checks are made only for
                // the package name and install time.
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                arrayList.add(new AppInfoEntity(string, i, i2, j, i3, Converters.toDate(l)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here, so the same query can run again on the next call.
            cursorQuery.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public final void finalize() {
        // The garbage collector runs finalize at most once, with no guaranteed timing. Until then,
        // release() has not run on the query.
        query.release();
    }
}
