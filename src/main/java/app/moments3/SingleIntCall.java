/*
 * Runs a Room query that is expected to yield one integer and returns it boxed, or null when there
 * is no row or the first column is NULL.
 */
package app.moments3;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class SingleIntCall implements Callable<Integer> {
    public final RoomSQLiteQuery statement;
    public final MomentsDatabase2 database;

    public SingleIntCall(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public Integer call() {
        Cursor cursorQuery = DBUtil.query(this.database.__db, this.statement, false, null);
        try {
            // Only the first column of the first row is read; if row one holds 5, the method
            // returns 5 and ignores any later rows.
            Integer numValueOf = cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Integer.valueOf(cursorQuery.getInt(0)) : null;
            cursorQuery.close();
            this.statement.release();
            return numValueOf;
        } catch (Throwable th) {
            cursorQuery.close();
            this.statement.release();
            throw th;
        }
    }
}
