/*
 * Runs a Room query and returns the first column of every row as a list of strings, in cursor
 * order. The cursor is closed and the query released in finally on every path.
 */
package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class StringListCall implements Callable<List<String>> {
    public final RoomSQLiteQuery statement;
    public final MomentsDatabase2 database;

    public StringListCall(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public List<String> call() {
        Cursor cursorQuery = DBUtil.query(this.database.__db, this.statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // NULL values stay in the list as null entries, so the list's size always equals
                // the row count.
                arrayList.add(cursorQuery.isNull(0) ? null : cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            this.statement.release();
        }
    }
}
