/*
 * Runs the DAO's shared update/delete statement from sessionDeleteAdapter for one game and
 * provider pair, packaged as a Callable. The statement is acquired, its two arguments are bound,
 * and executeUpdateDelete runs inside a transaction on the DAO's RoomDatabase. Once the
 * transaction part starts, a finally block releases the statement.
 */
package app.bravefen.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class InstantGameUpdateTask implements Callable {
    public final InstantGameDaoImpl database;
    public final String gameId;
    public final String provider;

    public InstantGameUpdateTask(InstantGameDaoImpl instantGameDaoImpl, String gameId, String provider) {
        this.database = instantGameDaoImpl;
        this.gameId = gameId;
        this.provider = provider;
    }

    @Override
    public final Object call() {
        InstantGameDaoImpl instantGameDaoImpl = this.database;
        SharedSQLiteStatement sharedStatement = instantGameDaoImpl.sessionDeleteAdapter;
        RoomDatabase roomDatabase = instantGameDaoImpl.database;
        // The acquired statement belongs to the shared adapter and must be given back through
        // release, which the outer finally does even when endTransaction throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        String gameId = this.gameId;
        // gameId always goes to index 1 and provider to index 2. A null value takes the bindNull
        // path instead of bindString.
        if (gameId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, gameId);
        }
        String provider = this.provider;
        if (provider == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, provider);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                // setTransactionSuccessful is reached only after executeUpdateDelete returns; if it
                // throws, setTransactionSuccessful is skipped but endTransaction still runs.
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                // The Callable result carries no data; Unit.INSTANCE only marks completion.
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
