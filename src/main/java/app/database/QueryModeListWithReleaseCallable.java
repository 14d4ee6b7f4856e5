package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads all mode rows into a list, which is empty when there are none. Unlike
 * QueryModeListCallable, release() runs on the query after every call.
 */
public final class QueryModeListWithReleaseCallable implements Callable<List<ModeEntity>> {
    public final RoomSQLiteQuery query;

    public final AppDaoImpl dao;

    public QueryModeListWithReleaseCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<ModeEntity> call() {
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int indexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "package_name");
            int indexColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
            int indexColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "modes");
            int count = cursorQuery.getCount();
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                // NULL modes is kept as null.
                String string2 = cursorQuery.isNull(indexColumnIndex3) ? null : cursorQuery.getString(indexColumnIndex3);
                arrayList.add(new ModeEntity(i, string, string2));
            }
            return arrayList;
        } finally {
            // The cursor is closed before release() runs on the query. Both steps run even if
            // reading throws.
            cursorQuery.close();
            query.release();
        }
    }
}
