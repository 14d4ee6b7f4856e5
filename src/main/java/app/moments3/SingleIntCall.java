package app.moments3;

import android.database.Cursor;

import a2.b_2;
import y1.v_2;

import java.util.concurrent.Callable;

/**
 * Null when the query returns no row or the first column of the first row is NULL. Later rows are
 * ignored.
 */
public final class SingleIntCall implements Callable<Integer> {
    public final v_2 statement;
    public final MomentsDatabase2 database;

    public SingleIntCall(MomentsDatabase2 momentsDatabase2, v_2 roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public Integer call() {
        Cursor cursorQuery = b_2.b(this.database.__db, this.statement);
        try {
            Integer numValueOf = cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Integer.valueOf(cursorQuery.getInt(0)) : null;
            cursorQuery.close();
            this.statement.e();
            return numValueOf;
        } catch (Throwable th) {
            cursorQuery.close();
            this.statement.e();
            throw th;
        }
    }
}
