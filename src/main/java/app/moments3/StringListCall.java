package app.moments3;

import android.database.Cursor;

import a2.b_2;
import y1.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Returns the first column of each row. NULL values become null entries, and an empty result gives
 * an empty list.
 */
public final class StringListCall implements Callable<List<String>> {
    public final v_2 statement;
    public final MomentsDatabase2 database;

    public StringListCall(MomentsDatabase2 momentsDatabase2, v_2 roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public List<String> call() {
        Cursor cursorQuery = b_2.b(this.database.__db, this.statement);
        try {
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(cursorQuery.isNull(0) ? null : cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // Runs whether the loop finishes or throws.
            cursorQuery.close();
            this.statement.e();
        }
    }
}
