package app.bravefen.dao;

import java.util.concurrent.Callable;

/**
 * Writes one session through sessionInserter. r() follows only a successful write, while m() in
 * finally runs on every path, including exceptions.
 */
public final class GameSessionInsertTask implements Callable<pb.l_2> {
    public final InstantGameDaoImpl dao;
    public final InstantGameSessionEntity session;

    public GameSessionInsertTask(InstantGameDaoImpl instantGameDaoImpl, InstantGameSessionEntity instantGameSessionEntity) {
        this.dao = instantGameDaoImpl;
        this.session = instantGameSessionEntity;
    }

    @Override // java.util.concurrent.Callable
    public final pb.l_2 call() {
        InstantGameDaoImpl instantGameDaoImpl = this.dao;
        y1.s_2 roomDatabase = instantGameDaoImpl.database;
        roomDatabase.c();
        try {
            instantGameDaoImpl.sessionInserter.a(this.session);
            roomDatabase.r();
            return pb.l_2.a;
        } finally {
            roomDatabase.m();
        }
    }
}
