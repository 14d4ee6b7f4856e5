/*
 * Each call runs the query through Room, looks up the six usage columns by name, and adds one
 * AppInfoEntity per row in cursor order. The result is an empty list when nothing matches. There
 * is no finalize method, so the finally block is the only place the query is released.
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
 * Reads all usage rows like QueryAppUsageListCallable. The difference is that release() runs on the
 * query right after each call, not at collection.
 */
public final class QueryAppUsageListReleasingCallable implements Callable<List<AppInfoEntity>> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryAppUsageListReleasingCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<AppInfoEntity> call() {
        // The false argument means the cursor is not copied into memory, and null means there is
        // no cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // A missing column throws here, before any rows are read, and the finally block still
            // cleans up.
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "category");
            int indexColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "last_used_time");
            int indexColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "counter");
            int indexColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "install_time");
            int count = cursorQuery.getCount();
            // Presizing from getCount means adding rows never resizes the list. Zero rows give an
            // empty list.
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                // getInt and getLong give 0 for a NULL column, so only the text and install-time
                // columns keep NULL apart from 0.
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                arrayList.add(new AppInfoEntity(string, i, i2, j, i3, Converters.toDate(l)));
            }
            return arrayList;
        } finally {
            // The cursor closes first, then release() runs on the query. Both run even when a row
            // fails to read.
            cursorQuery.close();
            query.release();
        }
    }

}
