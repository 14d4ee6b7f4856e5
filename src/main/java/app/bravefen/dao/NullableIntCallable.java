package app.bravefen.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/** Returns the first column of the first row as an integer, or null when there is none. */
public final class NullableIntCallable implements Callable {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery query;

    public NullableIntCallable(InstantGameDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Number number;
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // An empty result and a SQL NULL in the first column both give null, never zero.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                number = Integer.valueOf(_cursor.getInt(0));
            } else {
                number = null;
            }
            return number;
        } finally {
            // The cursor is closed before release(), also when reading throws.
            _cursor.close();
            this.query.release();
        }
    }
}
