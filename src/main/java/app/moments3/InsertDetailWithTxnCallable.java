/*
 * Writes one GameDetailEntity through the upsertion adapter's insert inside a transaction and
 * returns Unit. Apart from the adapter, it follows the same sequence as InsertDetailInTxnCallable.
 */
package app.moments3;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertDetailWithTxnCallable implements Callable {
    public final GameDetailDatabase dao;
    public final GameDetailEntity detail;

    public InsertDetailWithTxnCallable(GameDetailDatabase gameDetailDatabase, GameDetailEntity gameDetailEntity) {
        this.dao = gameDetailDatabase;
        this.detail = gameDetailEntity;
    }

    @Override
    public final Object call() {
        // The transaction is begun outside the try, so a failure here never reaches endTransaction
        // for a transaction that was not opened.
        this.dao.__db.beginTransaction();
        try {
            // This writes through the upsertion adapter. If it throws,
            // db.setTransactionSuccessful() is skipped and db.endTransaction() still runs.
            this.dao.__upsertionAdapterOfGameDetailEntity.insert(this.detail);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
