/*
 * Reads at most one row of a Room mode query into a ModeEntity, or returns null when the query
 * matches nothing. Only the first row is used. The cursor is closed and the query is released at
 * the end of every call, whether it succeeds or throws.
 */
package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryModesCallable implements Callable<ModeEntity> {
    public final AppDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueryModesCallable(AppDaoImpl appDaoImpl, RoomSQLiteQuery sqlQuery) {
        dao = appDaoImpl;
        query = sqlQuery;
    }

    @Override
    public final ModeEntity call() {
        ModeEntity modeEntity = null;
        // The local cursor is named query, which hides the field. The field is therefore reached
        // as this.query here and in the finally block.
        Cursor query = DBUtil.query(dao.database, this.query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "package_name");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "modes");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndex)? null : query.getString(columnIndex);
                int i = query.getInt(columnIndex2);
                String modes = null;
                // The modes column is checked for NULL, so a missing value stays null and is not
                // read as an empty string.
                if (!query.isNull(columnIndex3)) {
                    modes = query.getString(columnIndex3);
                }
                modeEntity = new ModeEntity(i, string, modes);
            }
            return modeEntity;
        } finally {
            // The cursor is closed before the query is released, and both steps run even when a
            // column lookup throws.
            query.close();
            this.query.release();
        }
    }
}
