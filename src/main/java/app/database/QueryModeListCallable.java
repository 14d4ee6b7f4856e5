/*
 * Reads every row of a Room mode query into a list of ModeEntity, keeping cursor order. The list
 * is empty when no row matches. Each call uses a new cursor over the same query object, so the
 * callable can run more than once.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryModeListCallable implements Callable<List<ModeEntity>> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryModeListCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<ModeEntity> call() {
        // The false flag turns off copying the cursor into memory, and the null means there is no
        // cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            // Lookup by name means the query may return its columns in any order. A missing column
            // throws before any row is read.
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "modes");
            int count = cursorQuery.getCount();
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                String string2 = cursorQuery.isNull(indexColumnIndex3) ? null : cursorQuery.getString(indexColumnIndex3);
                // The ModeEntity constructor takes the user id first, then the package name, then
                // the modes string. That differs from the order of the column lookups.
                arrayList.add(new ModeEntity(i, string, string2));
            }
            return arrayList;
        } finally {
            // The cursor is closed after every call, including when a row fails to read.
            cursorQuery.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public final void finalize() {
        query.release();
    }
}
