package app.moments3;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class UpdateSrDurationCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final long duration;
    public final String uri;

    public UpdateSrDurationCallable(MomentsDatabase2 momentsDatabase2, long duration, String uri) {
        this.dao = momentsDatabase2;
        this.duration = duration;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.__preparedStmtOfUpdateSrDuration;
        RoomDatabase db = this.dao.__db;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Parameter 1 is the duration and parameter 2 the uri; a null uri is bound with bindNull
        // instead of bindString.
        statement.bindLong(1, this.duration);
        if (this.uri == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.uri);
        }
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
            // The statement returns to sharedStatement in the outer finally, after
            // db.endTransaction(), even if db.beginTransaction() throws.
            sharedStatement.release(statement);
        }
    }
}
