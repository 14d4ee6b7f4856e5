/*
 * Removes every row of moments_table whose uri is in the given list, as a Callable returning Unit
 * so any executor that takes it can run it. call() builds the statement, binds the values, then
 * runs it inside a transaction on the database's __db.
 */
package app.moments3;

import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DeleteMomentsCall implements Callable<Unit> {
    public final List<String> uris;
    public final MomentsDatabase2 database;

    public DeleteMomentsCall(MomentsDatabase2 momentsDatabase2, List<String> list) {
        this.database = momentsDatabase2;
        this.uris = list;
    }

    @Override
    public Unit call() {
        StringBuilder builder = new StringBuilder("DELETE FROM moments_table where  uri IN (");
        // There is one placeholder per list entry, so three uris give "IN (?,?,?)" and bind
        // indexes 1 to 3.
        StringUtil.appendPlaceholders(builder, this.uris.size());
        builder.append(")");
        String _sql = builder.toString();
        SupportSQLiteStatement _stmt = this.database.__db.compileStatement(_sql);
        // SQLite bind indexes start at 1, and the loop moves the index on once per uri, null
        // entries included.
        int _argIndex = 1;
        for (String _item : this.uris) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // endTransaction() always runs afterwards; setTransactionSuccessful() is reached only if
        // executeUpdateDelete() did not throw.
        this.database.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.__db.endTransaction();
        }
    }
}
