/*
 * Inserts one GameDetailEntity through the database's insertion adapter inside a transaction and
 * returns Unit, so the write can be handed to code that runs a Callable.
 */
package app.moments3;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class InsertDetailInTxnCallable implements Callable {
    public final GameDetailDatabase dao;
    public final GameDetailEntity detail;

    public InsertDetailInTxnCallable(GameDetailDatabase gameDetailDatabase, GameDetailEntity gameDetailEntity) {
        this.dao = gameDetailDatabase;
        this.detail = gameDetailEntity;
    }

    @Override
    public final Object call() {
        GameDetailDatabase gameDetailDatabase = this.dao;
        RoomDatabase db = gameDetailDatabase.__db;
        // The transaction begins before the try, so endTransaction in finally only ever runs for a
        // transaction that was actually opened.
        db.beginTransaction();
        try {
            gameDetailDatabase.__insertionAdapterOfGameDetailEntity.insert(this.detail);
            // db.setTransactionSuccessful() is reached only if the insert returns normally, while
            // db.endTransaction() in finally runs either way.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
