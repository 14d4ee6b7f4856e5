/*
 * Sets trash_type to one value on every row of moments_table whose uri is in the given list, as a
 * Callable returning Unit. The statement is built and bound first, then executed inside a
 * transaction.
 */
package app.moments3;

import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class UpdateTrashTypeCall implements Callable<Unit> {
    /**
     * This is the value written to trash_type, and it always goes to bind index 1.
     */
    public final int trashType;
    public final List<String> uris;
    public final MomentsDatabase2 database;

    public UpdateTrashTypeCall(MomentsDatabase2 database, List<String> uris, int trashType) {
        this.database = database;
        this.uris = uris;
        this.trashType = trashType;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        StringBuilder builder = new StringBuilder("UPDATE moments_table SET trash_type = ? WHERE uri IN (");
        // These placeholders follow the one for trash_type, so two uris give "SET trash_type = ?
        // WHERE uri IN (?,?)" with the uris at indexes 2 and 3.
        StringUtil.appendPlaceholders(builder, this.uris.size());
        builder.append(")");
        String _sql = builder.toString();
        SupportSQLiteStatement _stmt = this.database.__db.compileStatement(_sql);
        // Argument 1 is the trash type, the uris follow from 2 on.
        int _argIndex = 1 + 1;
        // bindLong widens the int, and any null uri below binds as NULL.
        _stmt.bindLong(1, this.trashType);
        for (String _item : this.uris) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // endTransaction() runs in finally on every path; setTransactionSuccessful() is reached
        // only when executeUpdateDelete() returns normally.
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
