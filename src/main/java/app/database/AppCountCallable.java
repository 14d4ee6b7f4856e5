/*
 * Runs a Room query against the DAO's database and reads column 0 of the first row as an Integer.
 * It returns null when the cursor has no rows or that cell is SQL NULL.
 */
package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class AppCountCallable implements Callable {
    public final AppDaoImpl database;

    public final SupportSQLiteQuery query;

    public AppCountCallable(AppDaoImpl database, SupportSQLiteQuery query) {

        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The cursor is closed in the finally block, so it is released on every path, including
        // when moveToFirst or getInt throws.
        Cursor cursor = DBUtil.query(this.database.database,
                this.query, false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Integer.valueOf(cursor.getInt(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

}
