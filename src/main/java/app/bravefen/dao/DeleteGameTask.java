package app.bravefen.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

/** Runs the shared delete statement for one game id and provider inside a transaction. */
public final class DeleteGameTask implements Callable {
    public final InstantGameDaoImpl dao;
    public final String gameId;
    public final String provider;

    public DeleteGameTask(InstantGameDaoImpl dao, String gameId, String provider) {
        this.dao = dao;
        this.gameId = gameId;
        this.provider = provider;
    }

    @Override
    public final Object call() {
        InstantGameDaoImpl dao = this.dao;
        SharedSQLiteStatement gameDeleteAdapter = dao.gameDeleteAdapter;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement _stmt = gameDeleteAdapter.acquire();
        String str = this.gameId;
        // The binding order follows the SQL: game id at position 1, provider at position 2.
        if (str == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, str);
        }
        String str2 = this.provider;
        if (str2 == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, str2);
        }
        Unit unit;
        try {
            database.beginTransaction();
            try {
                // setTransactionSuccessful() is reached only if the statement runs without
                // throwing; endTransaction() runs either way.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is handed back in the outer finally, even if beginTransaction() or the
            // delete throws.
            gameDeleteAdapter.release(_stmt);
        }
        return unit;
    }
}
