/*
 * Implements the game DAO on a Room database: each query method binds its arguments into a pooled
 * RoomSQLiteQuery, then runs it directly, hands a Callable to CoroutinesRoom.execute for a
 * suspending result, or hands one to CoroutinesRoom.createFlow for a stream that re-queries when a
 * named table changes. The upsert methods write through adapters built in the constructor. Inline
 * one-shot callables release their query in finally, while the flow callables keep it bound until
 * finalize. countSessions and deleteSessionsByIds block the calling thread and refuse to run
 * inside a suspending transaction.
 */
package app.bravefen.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class InstantGameDaoImpl extends BraveFenDAO {
    /**
     * One converter instance is shared by every mapping callable, which reach it through this DAO.
     */
    public final InstantGameConvertersKt converter = new InstantGameConvertersKt();
    /**
     * Every query, flow and transaction issued by this DAO runs on this database.
     */
    public final RoomDatabase database;
    public final DeleteGameInfoStatement gameDeleteAdapter;
    /**
     * Each upsert adapter pairs an insert statement with an update statement; Room's
     * EntityUpsertionAdapter tries the insert and falls back to the update when the insert hits a
     * unique-constraint conflict.
     */
    public final EntityUpsertionAdapter<InstantGameInfoEntity> gameInfoInserter;
    public final EntityUpsertionAdapter<InstantGamePlayedEntity> playedInserter;
    public final DeletePlayedStatement sessionDeleteAdapter;
    public final EntityUpsertionAdapter<InstantGameSessionEntity> sessionInserter;

    public InstantGameDaoImpl(BraveFenDatabase braveFenDatabase) {
        this.database = braveFenDatabase;
        this.gameDeleteAdapter = new DeleteGameInfoStatement(braveFenDatabase);
        this.sessionDeleteAdapter = new DeletePlayedStatement(braveFenDatabase);
        this.gameInfoInserter = new EntityUpsertionAdapter<>(new InsertGameInfoStatement(this, braveFenDatabase), new UpdateGameInfoStatement(this, braveFenDatabase));
        this.playedInserter = new EntityUpsertionAdapter<>(new InsertPlayedStatement(this, braveFenDatabase), new UpdatePlayedStatement(this, braveFenDatabase));
        this.sessionInserter = new EntityUpsertionAdapter<>(new InsertSessionStatement(braveFenDatabase), new UpdateSessionStatement(braveFenDatabase));
    }

    /**
     * Runs SessionInsertFunction inside a database transaction. The dispatcher is looked up in the
     * caller's coroutine context, so a call made from within another transaction joins it rather
     * than opening a second one.
     */
    @Override
    public final Object addSession(InstantGameSessionEntity instantGameSessionEntity, Continuation<? super Unit> continuation) {
        SessionInsertFunction transaction = new SessionInsertFunction(this, instantGameSessionEntity);
        RoomDatabase roomDatabase = this.database;
        // withTransaction looks up the transaction dispatcher in the caller's context and runs the
        // block on it; without one it starts a new transaction on the database's transaction
        // executor.
        return RoomDatabaseKt.withTransaction(roomDatabase, transaction, continuation);
    }

    @Override
    public final Object countAllSessions(Continuation<? super Integer> continuation) {
        // No arguments, so the query is acquired with zero bind slots; NullableIntCallable turns
        // the cursor into the result.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM instant_game_session ", 0);
        // false keeps the read on the query executor outside a transaction, and the
        // CancellationSignal lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NullableIntCallable(this, acquire), continuation);
    }

    @Override
    public final int countSessions(String str) {
        // Counts rows of instant_game_info for one provider. A null provider is bound as NULL, and
        // provider = NULL is never true in SQL, so the count is then 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // This blocking read checks first that it is not being called from inside a suspending
        // transaction block.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        // COUNT(*) without GROUP BY yields exactly one row, so the 0 default only holds if
        // moveToFirst() finds nothing.
        int i10 = 0;
        try {
            if (query.moveToFirst()) {
                i10 = query.getInt(0);
            }
            return i10;
        } finally {
            query.close();
            // The pooled query is released after the cursor is closed, on every path including
            // exceptions.
            acquire.release();
        }
    }

    @Override
    public final Object deleteOverflowSessions(Continuation<? super List<InstantGameSessionEntity>> continuation) {
        // Sorts by launch_time ascending, so the first row is the earliest launched session.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_session ORDER BY launch_time LIMIT ?", 1);
        // LIMIT is bound to 1, so at most one session, the earliest launched, is handed to
        // SessionListCallable.
        acquire.bindLong(1, 1);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SessionListCallable(this, acquire), continuation);
    }

    @Override
    public final void deleteSessionsByIds(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("DELETE from instant_game_session WHERE session_id in (");
        // One placeholder per id: for ids [3, 7] the SQL becomes "DELETE from instant_game_session
        // WHERE session_id in (?,?)", with 3 bound at index 1 and 7 at index 2.
        StringUtil.appendPlaceholders(sb2, arrayList.size());
        sb2.append(")");
        // Compiling and binding happen before roomDatabase.beginTransaction() and outside the try.
        // A binding failure therefore never reaches the finally that runs endTransaction().
        SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(sb2.toString());
        int size = arrayList.size();
        int i10 = 1;
        for (int i11 = 0; i11 < size; i11++) {
            // Each element is cast to Integer; a null element is bound as NULL, which matches no
            // session_id under IN.
            Integer num = (Integer) arrayList.get(i11);
            if (num == null) {
                compileStatement.bindNull(i10);
            } else {
                compileStatement.bindLong(i10, num.intValue());
            }
            i10++;
        }
        roomDatabase.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if the delete returns without throwing,
            // while endTransaction() runs on every path.
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final Object deleteSessionsBetween(long j10, long j11, Continuation<? super List<InstantGameSessionEntity>> continuation) {
        // BETWEEN is inclusive at both ends, so bounds 100 and 200 select launch times 100 through
        // 200; if the first bound exceeds the second, no row matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_session WHERE launch_time BETWEEN ? AND ?", 2);
        acquire.bindLong(1, j10);
        acquire.bindLong(2, j11);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SessionListCallableAlt(this, acquire), continuation);
    }

    @Override
    public final Object getGameSessions(String str, Continuation<? super List<InstantGameInfoEntity>> continuation) {
        // A null provider is bound as NULL and then matches no rows, giving an empty list.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // This inline callable releases acquire in its own finally, so unlike
        // ProviderGameInfoQuery it is meant for a single run.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<ArrayList<InstantGameInfoEntity>>() {
            @Override // java.util.concurrent.Callable
            public final ArrayList<InstantGameInfoEntity> call() {
                Cursor query = DBUtil.query(InstantGameDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "game_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "game_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "launch_url");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "icon_src");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "rank");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ownership");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "horizontal_banner_src");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "vertical_banner_src");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "trailer_src");
                    // Presized from getCount(), so no matching rows give an empty list.
                    ArrayList<InstantGameInfoEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        InstantGameConvertersKt instantGameConvertersKt = InstantGameDaoImpl.this.converter;
                        String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        instantGameConvertersKt.getClass();
                        // The row is mapped in the same constructor order as the flow callables:
                        // ints for orientation and rank, converted category, nullable strings
                        // elsewhere.
                        arrayList.add(new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getLatestSession(String str, Continuation continuation) {
        // Selects one provider's played entries, newest last_played_time first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_played WHERE provider = ? ORDER BY last_played_time DESC LIMIT ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Integer.MAX_VALUE as the LIMIT leaves the row count effectively unbounded, so every
        // played entry for the provider is returned.
        acquire.bindLong(2, Integer.MAX_VALUE);
        // ProviderPlayedListQuery does not release in call(), so this one-shot query stays bound
        // until that callable is finalized.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ProviderPlayedListQuery(this, acquire), continuation);
    }

    @Override
    public final Flow getPlayedGames(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_played WHERE provider = ? ORDER BY last_played_time DESC LIMIT ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Caps the flow at the five most recently played games for the provider.
        acquire.bindLong(2, 5);
        // createFlow runs the callable once and again after each change to instant_game_played,
        // reusing the same bound query each time.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"instant_game_played"}, new ProviderPlayedListQuery(this, acquire));
    }

    @Override
    public final Object getSessionDetails(String str, String str2, Continuation<? super InstantGameInfoEntity> continuation) {
        // Looks up one game by game_id and provider; a null for either is bound as NULL and then
        // matches nothing.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_info WHERE game_id = ? AND provider = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<InstantGameInfoEntity>() {
            @Override // java.util.concurrent.Callable
            public final InstantGameInfoEntity call() {
                InstantGameInfoEntity instantGameInfoEntity = null;
                Cursor query = DBUtil.query(InstantGameDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "game_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "game_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "launch_url");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "icon_src");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "rank");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ownership");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "horizontal_banner_src");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "vertical_banner_src");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "trailer_src");
                    // Only the first row is mapped; with no match instantGameInfoEntity keeps its
                    // initial null and null is returned.
                    if (query.moveToFirst()) {
                        InstantGameConvertersKt instantGameConvertersKt = InstantGameDaoImpl.this.converter;
                        String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        instantGameConvertersKt.getClass();
                        instantGameInfoEntity = new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                    }
                    return instantGameInfoEntity;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getSessionState(String str, String str2, Continuation<? super InstantGamePlayedEntity> continuation) {
        // Same key pair as getSessionDetails, but against instant_game_played; GamePlayedQuery
        // maps the first row or gives null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_played WHERE game_id = ? AND provider = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GamePlayedQuery(this, acquire), continuation);
    }

    /**
     * Hands DeleteGameTask, built from both string arguments, to the database together with
     * brameTiaRefresh as the continuation.
     */
    @Override
    public final Object insertGameRecord(String str, String str2, Continuation<? super Unit> brameTiaRefresh) {
        // true makes execute pick the database's transaction executor instead of the query
        // executor, and no cancellation signal is passed.
        return CoroutinesRoom.execute(this.database, true, new DeleteGameTask(this, str, str2), brameTiaRefresh);
    }

    @Override
    public final Object insertSession(final InstantGameSessionEntity instantGameSessionEntity, Continuation<? super Unit> continuation) {
        // true selects the transaction executor; GameSessionInsertTask itself begins and ends the
        // transaction around its upsert.
        return CoroutinesRoom.execute(this.database, true, new GameSessionInsertTask(this, instantGameSessionEntity), continuation);
    }

    @Override
    public final Flow observeSession(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_info WHERE provider = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The returned flow re-runs ProviderGameInfoQuery after each change to instant_game_info,
        // so observers see updated rows without calling again.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"instant_game_info"}, new ProviderGameInfoQuery(this, acquire));
    }

    @Override
    public final Flow observeSessionByKey(String str, String str2) {
        // LIKE with % on both sides matches any category text that contains the key, e.g. key
        // "card" matches "card games"; a % or _ inside the key also acts as a wildcard.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM instant_game_info where provider = ? AND category LIKE '%' || ? || '%'", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // The flow re-runs CategoryGameInfoQuery on the same bound provider and key whenever
        // instant_game_info changes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"instant_game_info"}, new CategoryGameInfoQuery(this, acquire));
    }

    /**
     * Hands InstantGameUpdateTask, built from both string arguments, to the database with
     * brameTiaRefresh as the continuation.
     */
    @Override
    public final Object updateGameRecord(String str, String str2, Continuation<? super Unit> brameTiaRefresh) {
        // Dispatched like insertGameRecord: true picks the transaction executor for
        // InstantGameUpdateTask.
        return CoroutinesRoom.execute(this.database, true, new InstantGameUpdateTask(this, str, str2), brameTiaRefresh);
    }

    /**
     * Writes one game-info row through gameInfoInserter. setTransactionSuccessful() is reached only
     * when the write returns normally, while endTransaction() runs on every path.
     */
    @Override
    public final Object upsertGameRecord(final InstantGameInfoEntity instantGameInfoEntity, Continuation<? super Unit> continuation) {
        // true puts this callable on the transaction executor, where it opens and ends the
        // transaction itself.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                InstantGameDaoImpl instantGameDaoImpl = InstantGameDaoImpl.this;
                RoomDatabase roomDatabase = instantGameDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    instantGameDaoImpl.gameInfoInserter.upsert(instantGameInfoEntity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object saveSettings(final InstantGamePlayedEntity instantGamePlayedEntity, Continuation<? super Unit> continuation) {
        // Upserts one played entry through playedInserter, so a save that conflicts on a unique
        // constraint becomes an update instead of a failed insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                InstantGameDaoImpl instantGameDaoImpl = InstantGameDaoImpl.this;
                RoomDatabase roomDatabase = instantGameDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    instantGameDaoImpl.playedInserter.upsert(instantGamePlayedEntity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }
}
