/*
 * Sets trash_type to a given value for the row with a given uri, running the shared prepared
 * statement inside a transaction and returning Unit.
 */
package app.moments3;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class UpdateTrashTypeCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final int value;
    public final String uri;

    public UpdateTrashTypeCallable(MomentsDatabase2 momentsDatabase2, int value, String uri) {
        this.dao = momentsDatabase2;
        this.value = value;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.__preparedStmtOfUpdateTrashType;
        RoomDatabase db = this.dao.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // The same value fills parameters 1 and 3, matching SET trash_type = ? and AND trash_type
        // != ?, so rows that already hold the value are not touched; for example, a value of 2
        // leaves a row whose trash_type is already 2 unchanged.
        long value = this.value;
        statement.bindLong(1, value);
        if (this.uri == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.uri);
        }
        statement.bindLong(3, value);
        // The nesting orders cleanup: the inner finally ends the transaction first, then the outer
        // finally returns the statement.
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The statement goes back to sharedStatement in the outer finally, even if
            // db.beginTransaction() or the inner block throws.
            sharedStatement.release(statement);
        }
    }
}
