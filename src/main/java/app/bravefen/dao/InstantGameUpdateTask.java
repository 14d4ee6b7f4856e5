package app.bravefen.dao;

import c2.g_2;
import pb.l_2;
import y1.s_2;
import y1.y_2;

import java.util.concurrent.Callable;

/**
 * Runs the shared sessionDeleteAdapter statement for one game and provider inside a begin/commit
 * pair.
 */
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
        y_2 sharedStatement = instantGameDaoImpl.sessionDeleteAdapter;
        s_2 roomDatabase = instantGameDaoImpl.database;
        g_2 statement = sharedStatement.a();
        String gameId = this.gameId;
        // gameId always goes to index 1 and provider to index 2. A null value takes the t path
        // instead of M.
        if (gameId == null) {
            statement.t(1);
        } else {
            statement.M(gameId, 1);
        }
        String provider = this.provider;
        if (provider == null) {
            statement.t(2);
        } else {
            statement.M(provider, 2);
        }
        try {
            roomDatabase.c();
            try {
                // r is reached only after n returns; if n throws, r is skipped but m still runs.
                statement.n();
                roomDatabase.r();
                return l_2.a;
            } finally {
                roomDatabase.m();
            }
        } finally {
            // The statement goes back to the shared adapter even when the transaction body throws.
            sharedStatement.c(statement);
        }
    }
}
