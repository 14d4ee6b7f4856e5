/*
 * Inserts one MomentsEntity through MomentsDatabase2's insertion adapter inside a transaction and
 * returns Unit, so the write can run as a Callable.
 */
package app.moments3;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class InsertEntryCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final MomentsEntity entry;

    public InsertEntryCallable(MomentsDatabase2 momentsDatabase2, MomentsEntity momentsEntity) {
        this.dao = momentsDatabase2;
        this.entry = momentsEntity;
    }

    @Override
    public final Object call() {
        MomentsDatabase2 momentsDatabase2 = this.dao;
        RoomDatabase db = momentsDatabase2.__db;
        // Begun before the try, so endTransaction in finally pairs only with a transaction that
        // actually started.
        db.beginTransaction();
        try {
            // db.setTransactionSuccessful() is reached only if the insert returns normally, while
            // db.endTransaction() in finally runs either way.
            momentsDatabase2.__insertionAdapterOfMomentsEntity.insert(this.entry);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
