/*
 * Runs a prepared Room query on the AppDaoImpl's database and returns the first row's first column
 * as an Integer, or null. The cursor is closed and args released on every path, so each instance
 * serves one call.
 */
package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class IntegerQuery implements Callable<Integer> {

    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public IntegerQuery(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final Integer call() {
        final AppDaoImpl dao;
        final Cursor cursor;
        final Integer num = null;
        
        dao = this.database;
        
        cursor = DBUtil.query(dao.database, this.args, false, null);
        try {
            // first column of the first row, or null when there is no row or the value is NULL
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                // Returning inside try still runs the finally block before the value leaves the
                // method.
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
            args.release();
        }
        return num;
    }
}
