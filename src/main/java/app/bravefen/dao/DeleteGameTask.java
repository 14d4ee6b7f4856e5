package app.bravefen.dao;

import java.util.concurrent.Callable;

import c2.g_2;
import pb.l_2;
import y1.s_2;
import y1.y_2;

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
        y_2 gameDeleteAdapter = dao.gameDeleteAdapter;
        s_2 database = dao.database;
        g_2 _stmt = gameDeleteAdapter.a();
        String str = this.gameId;
        // The binding order follows the SQL: game id at position 1, provider at position 2.
        if (str == null) {
            _stmt.t(1);
        } else {
            _stmt.M(str, 1);
        }
        String str2 = this.provider;
        if (str2 == null) {
            _stmt.t(2);
        } else {
            _stmt.M(str2, 2);
        }
        l_2 unit;
        try {
            database.c();
            try {
                // r() is reached only if the statement runs without throwing; m() runs either way.
                _stmt.n();
                database.r();
                unit = l_2.a;
            } finally {
                database.m();
            }
        } finally {
            // The statement is handed back in the outer finally, even if c() or the delete throws.
            gameDeleteAdapter.c(_stmt);
        }
        return unit;
    }
}
