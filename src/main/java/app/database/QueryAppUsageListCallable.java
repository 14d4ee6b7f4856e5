/*
 * Converts the rows of a Room usage query into a list of AppInfoEntity, one per row in cursor
 * order. The list is empty when nothing matches. Each call opens and closes its own cursor over
 * the same query object, so the callable can be invoked repeatedly.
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

public final class QueryAppUsageListCallable implements Callable<List<AppInfoEntity>> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryAppUsageListCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<AppInfoEntity> call() {
        // Passing false skips copying the cursor into a window in memory, and null leaves the
        // query without a cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each lookup throws if the column is missing from the result. The cursor is still
            // closed below when that happens.
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "category");
            int indexColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_used_time");
            int indexColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "counter");
            int indexColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "install_time");
            int count = cursorQuery.getCount();
            // The capacity comes from the row count, so the list does not grow while rows are
            // added. With zero rows the list stays empty.
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                // The userId, category, last-used time and counter columns are read without a NULL
                // check, so a NULL value comes back as 0.
                int i = cursorQuery.getInt(indexColumnIndex2);
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                // Install time is read as a boxed Long so that NULL stays null before the Date
                // conversion.
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                arrayList.add(new AppInfoEntity(string, i, i2, j, i3, Converters.toDate(l)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed per call. release() on the query is left to finalize, so
            // repeated calls share one query object.
            cursorQuery.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public final void finalize() {
        query.release();
    }
}
