/*
 * Returns the integer in the first column of the first row of a Room query, or null for an empty
 * result or a NULL value. The steps match SingleIntCall.
 */
package app.moments3;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class SingleIntCallAlt implements Callable<Integer> {
    public final RoomSQLiteQuery statement;
    public final MomentsDatabase2 database;

    public SingleIntCallAlt(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public Integer call() {
        Cursor cursorQuery = DBUtil.query(this.database.__db, this.statement, false, null);
        try {
            Integer numValueOf = cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Integer.valueOf(cursorQuery.getInt(0)) : null;
            cursorQuery.close();
            this.statement.release();
            return numValueOf;
        } catch (Throwable th) {
            // Closes the cursor and releases the query before rethrowing, so neither is left open
            // when the read fails.
            cursorQuery.close();
            this.statement.release();
            throw th;
        }
    }
}
