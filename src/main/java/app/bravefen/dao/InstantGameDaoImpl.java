package app.bravefen.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.brametia.BrameTiaRefresh;
import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;

/**
 * Room-backed DAO over three tables: instant_game_info, instant_game_played and
 * instant_game_session. Arguments are bound by position, starting at 1. A null argument always
 * takes a separate binding branch from a non-null one.
 */
public final class InstantGameDaoImpl extends BraveFenDao {
    /**
     * Field initializers run before the constructor body. So converter is already set when the
     * constructor passes this to the game-info and played statements.
     */
    public final InstantGameConvertersKt converter = new InstantGameConvertersKt();
    public final y1.s_2 database;
    public final DeleteGameInfoStatement gameDeleteAdapter;
    public final y1.k_2<InstantGameInfoEntity> gameInfoInserter;
    public final y1.k_2<InstantGamePlayedEntity> playedInserter;
    public final DeletePlayedStatement sessionDeleteAdapter;
    public final y1.k_2<InstantGameSessionEntity> sessionInserter;

    public InstantGameDaoImpl(BraveFenDatabase braveFenDatabase) {
        this.database = braveFenDatabase;
        this.gameDeleteAdapter = new DeleteGameInfoStatement(braveFenDatabase);
        this.sessionDeleteAdapter = new DeletePlayedStatement(braveFenDatabase);
        // Each inserter pairs an insert statement with an update statement for the same entity.
        // The session pair is built without a reference to this DAO.
        this.gameInfoInserter = new y1.k_2<>(new InsertGameInfoStatement(this, braveFenDatabase), new UpdateGameInfoStatement(this, braveFenDatabase));
        this.playedInserter = new y1.k_2<>(new InsertPlayedStatement(this, braveFenDatabase), new UpdatePlayedStatement(this, braveFenDatabase));
        this.sessionInserter = new y1.k_2<>(new InsertSessionStatement(braveFenDatabase), new UpdateSessionStatement(braveFenDatabase));
    }

    /**
     * Runs AddSessionTransaction inside a database transaction. The dispatcher is looked up in the
     * caller's coroutine context, so a call made from within another transaction joins it rather
     * than opening a second one.
     */
    @Override
    public final Object addSession(InstantGameSessionEntity instantGameSessionEntity, sb.d_2<? super pb.l_2> continuation) {
        AddSessionTransaction transaction = new AddSessionTransaction(this, instantGameSessionEntity);
        y1.s_2 roomDatabase = this.database;
        androidx.room.g_2 transactionBlock = new androidx.room.g_2(roomDatabase, transaction, null);
        androidx.room.TransactionElement transactionElement = continuation.b().A(androidx.room.TransactionElement.Key);
        sb.e_2 transactionDispatcher = transactionElement != null ? transactionElement.transactionDispatcher : null;
        if (transactionDispatcher != null) {
            // Already inside a transaction: run the block on its dispatcher
            return j8.b_2.l(transactionDispatcher, transactionBlock, continuation);
        }
        // Otherwise start a new transaction on the database's transaction executor
        sb.f_2 context = continuation.b();
        // Created before the executor is touched, so the rejection handler below has something to
        // deliver its exception to.
        kc.i cancellable = new kc.i<>(1, db.b_2.e(continuation));
        cancellable.u();
        try {
            y1.a0_2 transactionExecutor = roomDatabase.c;
            // A missing transaction executor ends this call with an exception. If the preceding
            // call returns normally, throw null raises a NullPointerException.
            if (transactionExecutor == null) {
                bc.l_2.j("internalTransactionExecutor");
                throw null;
            }
            transactionExecutor.execute(new y1.t_2(context, cancellable, roomDatabase, transactionBlock));
        } catch (RejectedExecutionException e) {
            cancellable.o(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        return cancellable.s();
    }

    /**
     * Counts every row of instant_game_session, with no filter.
     */
    @Override
    public final Object countAllSessions(SessionQueryContinuation continuation) {
        y1.v_2 acquire = y1.v_2.d("SELECT COUNT(*) FROM instant_game_session ", 0);
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new SessionCountQuery(this, acquire), continuation);
    }

    /**
     * Counts instant_game_info rows for one provider and runs synchronously on the calling thread.
     */
    @Override
    public final int countSessions(String str) {
        y1.v_2 acquire = y1.v_2.d("SELECT COUNT(*) FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        this.database.b();
        Cursor query = a2.b_2.b(this.database, acquire);
        int i10 = 0;
        try {
            // COUNT(*) always yields exactly one row, so the 0 fallback applies only if the cursor
            // comes back empty.
            if (query.moveToFirst()) {
                i10 = query.getInt(0);
            }
            return i10;
        } finally {
            query.close();
            acquire.e();
        }
    }

    /**
     * The SQL selects a single session: the one with the smallest launch_time. Rows that share
     * that launch_time come back in no defined order.
     */
    @Override
    public final Object deleteOverflowSessions(SessionQueryContinuation continuation) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_session ORDER BY launch_time LIMIT ?", 1);
        acquire.D(1, 1);
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new OldestSessionQuery(this, acquire), continuation);
    }

    @Override
    public final void deleteSessionsByIds(ArrayList arrayList) {
        y1.s_2 roomDatabase = this.database;
        roomDatabase.b();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("DELETE from instant_game_session WHERE session_id in (");
        a2.c_2.a(sb2, arrayList.size());
        sb2.append(")");
        // Compiling and binding happen before roomDatabase.c() and outside the try. A binding
        // failure therefore never reaches the finally that runs m().
        c2.g_2 compileStatement = roomDatabase.e(sb2.toString());
        int size = arrayList.size();
        int i10 = 1;
        for (int i11 = 0; i11 < size; i11++) {
            Integer num = (Integer) arrayList.get(i11);
            if (num == null) {
                compileStatement.t(i10);
            } else {
                compileStatement.D(i10, num.intValue());
            }
            i10++;
        }
        roomDatabase.c();
        try {
            // r() is reached only if the delete returns without throwing, while m() runs on every
            // path.
            compileStatement.n();
            roomDatabase.r();
        } finally {
            roomDatabase.m();
        }
    }

    /**
     * BETWEEN includes both ends. With 100 and 200, sessions launched at 100 and at 200 both
     * match. If j10 is greater than j11, no row matches.
     */
    @Override
    public final Object deleteSessionsBetween(long j10, long j11, SessionRangeContinuation continuation) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_session WHERE launch_time BETWEEN ? AND ?", 2);
        acquire.D(1, j10);
        acquire.D(2, j11);
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new SessionRangeQuery(this, acquire), continuation);
    }

    /**
     * Selects every instant_game_info row of one provider. The list is empty when none match.
     */
    @Override
    public final Object getGameSessions(String str, sb.d_2<? super List<InstantGameInfoEntity>> continuation) {
        final y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new Callable<ArrayList<InstantGameInfoEntity>>() {
            @Override // java.util.concurrent.Callable
            public final ArrayList<InstantGameInfoEntity> call() {
                Cursor query = a2.b_2.b(InstantGameDaoImpl.this.database, acquire);
                try {
                    // Column positions are resolved by name once per cursor, before the loop, so
                    // the order of the SELECT * columns does not matter.
                    int columnIndexOrThrow = a2.a_2.a(query, "game_id");
                    int columnIndexOrThrow2 = a2.a_2.a(query, "provider");
                    int columnIndexOrThrow3 = a2.a_2.a(query, "game_name");
                    int columnIndexOrThrow4 = a2.a_2.a(query, "category");
                    int columnIndexOrThrow5 = a2.a_2.a(query, "description");
                    int columnIndexOrThrow6 = a2.a_2.a(query, "launch_url");
                    int columnIndexOrThrow7 = a2.a_2.a(query, "orientation");
                    int columnIndexOrThrow8 = a2.a_2.a(query, "icon_src");
                    int columnIndexOrThrow9 = a2.a_2.a(query, "rank");
                    int columnIndexOrThrow10 = a2.a_2.a(query, "ownership");
                    int columnIndexOrThrow11 = a2.a_2.a(query, "horizontal_banner_src");
                    int columnIndexOrThrow12 = a2.a_2.a(query, "vertical_banner_src");
                    int columnIndexOrThrow13 = a2.a_2.a(query, "trailer_src");
                    // Presized to the cursor's row count.
                    ArrayList<InstantGameInfoEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        InstantGameConvertersKt instantGameConvertersKt = InstantGameDaoImpl.this.converter;
                        // category is read as a nullable string. A NULL column reaches
                        // stringToCategories as null.
                        String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        instantGameConvertersKt.getClass();
                        // orientation and rank are read with getInt and no null check, unlike the
                        // string columns.
                        arrayList.add(new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
                    }
                    return arrayList;
                } finally {
                    // This is a one-shot query, so the query object is released right after the
                    // cursor closes, unlike in the observable variants.
                    query.close();
                    acquire.e();
                }
            }
        }, continuation);
    }

    /**
     * LIMIT is bound to Integer.MAX_VALUE (2147483647). So the SQL selects every played row of the
     * provider, newest last_played_time first.
     */
    @Override
    public final Object getLatestSession(String str, sb.d_2 continuation) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_played WHERE provider = ? ORDER BY last_played_time DESC LIMIT ?", 2);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        acquire.D(2, Integer.MAX_VALUE);
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new AllPlayedGamesQuery(this, acquire), continuation);
    }

    /**
     * Observed on instant_game_played. The SQL keeps only the five rows with the latest
     * last_played_time for the provider.
     */
    @Override
    public final nc.n_2 getPlayedGames(String str) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_played WHERE provider = ? ORDER BY last_played_time DESC LIMIT ?", 2);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        acquire.D(2, 5);
        return com.google.gson.internal.e_2.a(this.database, new String[]{"instant_game_played"}, new ProviderPlayedListQuery(this, acquire));
    }

    /**
     * Matches on game_id and provider together, and only the first row is read.
     */
    @Override
    public final Object getSessionDetails(String str, String str2, sb.d_2<? super InstantGameInfoEntity> continuation) {
        final y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_info WHERE game_id = ? AND provider = ?", 2);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        if (str2 == null) {
            acquire.t(2);
        } else {
            acquire.M(str2, 2);
        }
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new Callable<InstantGameInfoEntity>() {
            @Override // java.util.concurrent.Callable
            public final InstantGameInfoEntity call() {
                InstantGameInfoEntity instantGameInfoEntity = null;
                Cursor query = a2.b_2.b(InstantGameDaoImpl.this.database, acquire);
                try {
                    int columnIndexOrThrow = a2.a_2.a(query, "game_id");
                    int columnIndexOrThrow2 = a2.a_2.a(query, "provider");
                    int columnIndexOrThrow3 = a2.a_2.a(query, "game_name");
                    int columnIndexOrThrow4 = a2.a_2.a(query, "category");
                    int columnIndexOrThrow5 = a2.a_2.a(query, "description");
                    int columnIndexOrThrow6 = a2.a_2.a(query, "launch_url");
                    int columnIndexOrThrow7 = a2.a_2.a(query, "orientation");
                    int columnIndexOrThrow8 = a2.a_2.a(query, "icon_src");
                    int columnIndexOrThrow9 = a2.a_2.a(query, "rank");
                    int columnIndexOrThrow10 = a2.a_2.a(query, "ownership");
                    int columnIndexOrThrow11 = a2.a_2.a(query, "horizontal_banner_src");
                    int columnIndexOrThrow12 = a2.a_2.a(query, "vertical_banner_src");
                    int columnIndexOrThrow13 = a2.a_2.a(query, "trailer_src");
                    // With no matching row, the result stays null.
                    if (query.moveToFirst()) {
                        InstantGameConvertersKt instantGameConvertersKt = InstantGameDaoImpl.this.converter;
                        String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        instantGameConvertersKt.getClass();
                        instantGameInfoEntity = new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                    }
                    return instantGameInfoEntity;
                } finally {
                    query.close();
                    acquire.e();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getSessionState(String str, String str2, PlayedGameQueryContinuation continuation) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_played WHERE game_id = ? AND provider = ?", 2);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        if (str2 == null) {
            acquire.t(2);
        } else {
            acquire.M(str2, 2);
        }
        return com.google.gson.internal.e_2.b(this.database, new CancellationSignal(), new GamePlayedQuery(this, acquire), continuation);
    }

    /**
     * Hands DeleteGameTask, built from both string arguments, to the database together with
     * brameTiaRefresh as the continuation.
     */
    @Override
    public final Object insertGameRecord(String str, String str2, BrameTiaRefresh brameTiaRefresh) {
        return com.google.gson.internal.e_2.d(this.database, new DeleteGameTask(this, str, str2), brameTiaRefresh);
    }

    @Override
    public final Object insertSession(final InstantGameSessionEntity instantGameSessionEntity, BraveFenDao.InsertSessionContinuation continuation) {
        return com.google.gson.internal.e_2.d(this.database, new GameSessionInsertTask(this, instantGameSessionEntity), continuation);
    }

    /**
     * Observes instant_game_info and yields all rows for one provider.
     */
    @Override
    public final nc.n_2 observeSession(String str) {
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        return com.google.gson.internal.e_2.a(this.database, new String[]{"instant_game_info"}, new ProviderGameInfoQuery(this, acquire));
    }

    @Override
    public final nc.n_2 observeSessionByKey(String str, String str2) {
        // LIKE against '%' || key || '%' matches the key anywhere inside category. % and _ in the
        // key act as wildcards, and SQLite compares ASCII letters case-insensitively by default.
        // Rows with a NULL category never match.
        y1.v_2 acquire = y1.v_2.d("SELECT * FROM instant_game_info where provider = ? AND category LIKE '%' || ? || '%'", 2);
        if (str == null) {
            acquire.t(1);
        } else {
            acquire.M(str, 1);
        }
        if (str2 == null) {
            acquire.t(2);
        } else {
            acquire.M(str2, 2);
        }
        return com.google.gson.internal.e_2.a(this.database, new String[]{"instant_game_info"}, new CategoryGameInfoQuery(this, acquire));
    }

    /**
     * Hands InstantGameUpdateTask, built from both string arguments, to the database with
     * brameTiaRefresh as the continuation.
     */
    @Override
    public final Object updateGameRecord(String str, String str2, BrameTiaRefresh brameTiaRefresh) {
        return com.google.gson.internal.e_2.d(this.database, new InstantGameUpdateTask(this, str, str2), brameTiaRefresh);
    }

    /**
     * Writes one game-info row through gameInfoInserter. r() is reached only when the write
     * returns normally, while m() runs on every path.
     */
    @Override
    public final Object upsertGameRecord(final InstantGameInfoEntity instantGameInfoEntity, sb.d_2<? super pb.l_2> continuation) {
        return com.google.gson.internal.e_2.d(this.database, new Callable<pb.l_2>() {
            @Override // java.util.concurrent.Callable
            public final pb.l_2 call() {
                InstantGameDaoImpl instantGameDaoImpl = InstantGameDaoImpl.this;
                y1.s_2 roomDatabase = instantGameDaoImpl.database;
                roomDatabase.c();
                try {
                    instantGameDaoImpl.gameInfoInserter.a(instantGameInfoEntity);
                    roomDatabase.r();
                    return pb.l_2.a;
                } finally {
                    roomDatabase.m();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same bracket as upsertGameRecord, writing one played row through playedInserter.
     */
    @Override
    public final Object saveSettings(final InstantGamePlayedEntity instantGamePlayedEntity, sb.d_2<? super pb.l_2> continuation) {
        return com.google.gson.internal.e_2.d(this.database, new Callable<pb.l_2>() {
            @Override // java.util.concurrent.Callable
            public final pb.l_2 call() {
                InstantGameDaoImpl instantGameDaoImpl = InstantGameDaoImpl.this;
                y1.s_2 roomDatabase = instantGameDaoImpl.database;
                roomDatabase.c();
                try {
                    instantGameDaoImpl.playedInserter.a(instantGamePlayedEntity);
                    roomDatabase.r();
                    return pb.l_2.a;
                } finally {
                    roomDatabase.m();
                }
            }
        }, continuation);
    }
}
