package app.bravefen.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

/**
 * Writes one session through sessionInserter. setTransactionSuccessful() follows only a successful
 * write, while endTransaction() in finally runs on every path, including exceptions.
 */
public final class GameSessionInsertTask implements Callable<Unit> {
    public final InstantGameDaoImpl dao;
    public final InstantGameSessionEntity session;

    public GameSessionInsertTask(InstantGameDaoImpl instantGameDaoImpl, InstantGameSessionEntity instantGameSessionEntity) {
        this.dao = instantGameDaoImpl;
        this.session = instantGameSessionEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        InstantGameDaoImpl instantGameDaoImpl = this.dao;
        RoomDatabase roomDatabase = instantGameDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            instantGameDaoImpl.sessionInserter.upsert(this.session);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
