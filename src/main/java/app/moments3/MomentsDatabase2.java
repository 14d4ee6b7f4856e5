/*
 * Room DAO for moments_table, whose rows carry a uri, package name, media type, timestamp, trash
 * type, game-time flag and screen-recording duration. Reads come in three forms: suspend calls
 * that run a query once with a CancellationSignal, Flows that rerun their query whenever the table
 * changes, and raw Cursors returned on the calling thread. Every write passes true to
 * CoroutinesRoom.execute so it runs inside a transaction, and the inline callables here nest their
 * own begin and end around a pooled shared statement. Callables defined beside this class get this
 * DAO as their first argument.
 */
package app.moments3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over moments_table. The list queries, the batch updates and the deletes run through the
 * callables beside this class; the single-statement writes hold one shared statement each. Methods
 * taking a continuation run on Room's query executor and resume the caller with the result.
 */
public final class MomentsDatabase2 extends MomentsDao {
    public final RoomDatabase __db;

    public final InsertEntryAdapter __insertionAdapterOfMomentsEntity;

    public final UpdateTrashTypeStatement __preparedStmtOfUpdateTrashType;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSrDuration;

    public final DeleteEntryByUriStatement __preparedStmtOfDeleteEntryByUri;

    public final SetGameTimeOnStatement __preparedStmtOfSetGameTimeOn;

    public final DeleteAllEntriesStatement __preparedStmtOfDeleteAllEntries;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out again when
     * it is free, so every acquire must be paired with a release.
     */
    public MomentsDatabase2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMomentsEntity = new InsertEntryAdapter(__db);
        this.__preparedStmtOfUpdateTrashType = new UpdateTrashTypeStatement(__db);
        this.__preparedStmtOfUpdateSrDuration = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the new duration, 2 the uri; a uri without a row updates
                // nothing.
                return "UPDATE moments_table SET sr_duration = ? WHERE uri = ?";
            }
        };
        this.__preparedStmtOfDeleteEntryByUri = new DeleteEntryByUriStatement(__db);
        this.__preparedStmtOfSetGameTimeOn = new SetGameTimeOnStatement(__db);
        this.__preparedStmtOfDeleteAllEntries = new DeleteAllEntriesStatement(__db);
    }

    /**
     * Every entry of moments_table.
     */
    @Override
    public final Object upsertEntries(final Continuation<? super List<MomentsEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table", 0);
        // Not in a transaction; cancelling the calling coroutine cancels the query through the
        // signal.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new QueryAllEntriesCallable(this, _statement), continuation);
    }

    /**
     * Stores the entry; an entry with the same uri is replaced.
     */
    @Override
    public final Object updateEntry(final MomentsEntity momentsEntity, final Continuation<? super Unit> continuation) {
        // Passing true runs the insert inside a transaction.
        return CoroutinesRoom.execute(__db, true, new InsertEntryCallable(this, momentsEntity), continuation);
    }

    @Override
    public final Cursor queryCursorByUri(final String uri) {
        // Runs synchronously on the calling thread; Room rejects this call on the main thread
        // unless the database allows main-thread queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table WHERE uri = ?", 1);
        // A null uri binds NULL; uri = NULL is never true in SQL, so the cursor comes back empty.
        if (uri == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uri);
        }
        // The caller owns the cursor and closes it.
        return __db.query(_statement, null);
    }

    @Override
    public final Cursor queryAllCursor() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table", 0);
        // A null CancellationSignal leaves the query uncancellable; the caller closes the returned
        // cursor.
        return __db.query(_statement, null);
    }

    @Override
    public final Object getEntriesByPackage(final String packageName, final Continuation<? super List<MomentsEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table WHERE pkgName = ?", 1);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        // Same null rule as the uri lookups: a null package name matches no row.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new QueryEntriesCallable(this, _statement), continuation);
    }

    /**
     * The trash type stored for one uri, or null when the uri has no entry.
     */
    @Override
    public final Object updateTrashType(final String uri, final Continuation<? super Integer> continuation) {
        // Selects only trash_type, so the result has one column per matching row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT trash_type FROM moments_table WHERE uri = ?", 1);
        if (uri == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uri);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new SingleIntCallAlt(this, _statement), continuation);
    }

    @Override
    public final Object updateTrashTypes(final List<String> uris, final int value, final Continuation<? super Unit> continuation) {
        // The whole list is written under one transaction, so a failure part-way leaves none of
        // the changes applied.
        return CoroutinesRoom.execute(__db, true, new UpdateTrashTypeCall(this, uris, value), continuation);
    }

    @Override
    public final Object deleteListOfItems(final List<String> uris, final Continuation<? super Unit> continuation) {
        // Deletes for all uris share one transaction and roll back together on failure.
        return CoroutinesRoom.execute(__db, true, new DeleteMomentsCall(this, uris), continuation);
    }

    @Override
    public final Object updateTrashTypeByUri(final String uri, final int value, final Continuation<? super Unit> continuation) {
        // The callable takes value before uri, the reverse of this method's parameters.
        return CoroutinesRoom.execute(__db, true, new UpdateTrashTypeCallable(this, value, uri), continuation);
    }

    /**
     * Deletes the entry of one uri through the shared delete statement.
     */
    @Override
    public final Object deleteByPackage(final String uri, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is taken from the pool and bound before the transaction opens; a
                // null uri binds NULL and deletes nothing.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntryByUri.acquire();
                if (uri == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uri);
                }
                try {
                    // This transaction nests inside the one CoroutinesRoom.execute already opened,
                    // so the outer one decides the final commit.
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marking success before endTransaction lets the work commit; if
                        // executeUpdateDelete throws, this is skipped and endTransaction rolls
                        // back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the pooled statement is returned even when
                    // the delete or the transaction fails.
                    __preparedStmtOfDeleteEntryByUri.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * The entries of one package captured while game mode was on and not in the trash, newest first; emits again on
     * every change of moments_table.
     */
    @Override
    public final Flow<List<MomentsEntity>> observeGameTimeOn(final String packageName) {
        // Example: a row with trash_type 1, or with is_game_time_on 0, is left out; the rest are
        // ordered by timestamp, largest first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table WHERE pkgName = ? AND is_game_time_on = 1 AND trash_type = 0 ORDER BY timestamp DESC", 1);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        // Any write to moments_table, even for another package, reruns the query and emits a fresh
        // list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"moments_table"}, new QueryEntriesFlowCallable(this, _statement));
    }

    /**
     * The uris of one package's screen recordings (media type 3), whose durations are read from
     * MediaStore.
     */
    @Override
    public final Object updateGameTimeFlag(final String packageName, final Continuation<? super List<String>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT uri FROM moments_table WHERE pkgName = ? AND media_type = 3", 1);
        if (packageName == null) {
            // A null package name binds NULL and matches no row.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new StringListCall(this, _statement), continuation);
    }

    @Override
    public final Object setAllGameTimeOn(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // No arguments are bound before the statement is executed.
                final SupportSQLiteStatement _stmt = __preparedStmtOfSetGameTimeOn.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfSetGameTimeOn.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateSrDuration(final String uri, final long duration, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new UpdateSrDurationCallable(this, duration, uri), continuation);
    }

    /**
     * The entries of one package not in the trash, newest first; emits again on every change of moments_table.
     */
    @Override
    public final Flow<List<MomentsEntity>> observeSrDuration(final String packageName) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM moments_table WHERE pkgName = ? AND trash_type = 0 ORDER BY timestamp DESC", 1);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        // Unlike observeGameTimeOn, the game-time flag is not filtered, so rows with
        // is_game_time_on other than 1 are included.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"moments_table"}, new QueryEntriesSnapshotCallable(this, _statement));
    }

    /**
     * Number of stored entries.
     */
    @Override
    public final Object clearGameTimeFlags(final Continuation<? super Integer> continuation) {
        // COUNT(uri) skips rows whose uri is NULL: with three rows, one of them NULL, the result
        // is 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(uri) FROM moments_table", 0);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new SingleIntCall(this, _statement), continuation);
    }

    /**
     * Number of games that have at least one stored entry.
     */
    @Override
    public final Object countGameMoments(final Continuation<? super Integer> continuation) {
        // Example: rows for packages a, a and b give 2; rows with a NULL pkgName are not counted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT pkgName) FROM moments_table", 0);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new SingleIntCall(this, _statement), continuation);
    }

    @Override
    public final Object deleteAllEntries(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same acquire, transaction and release order as deleteByPackage, with nothing to
                // bind.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllEntries.release(_stmt);
                }
            }
        }, continuation);
    }
}
