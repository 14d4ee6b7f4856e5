/*
 * Room DAO that stores and reads per-package game details in game_detail_table, with one-shot
 * suspend reads, an observed Flow of all rows and transactional writes. Two insertion adapters
 * share one binder and differ only in their conflict clause. Each continuation method hands a
 * Callable to CoroutinesRoom.execute, which runs it off the caller and resumes the coroutine with
 * its result.
 */
package app.moments3;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over game_detail_table (one row a game package: its name and image URL). insertDetail
 * keeps a row that already exists; updateDetail replaces it.
 */
public final class GameDetailDatabase extends GameDetailDao {
    public final RoomDatabase __db;

    /**
     * On a constraint conflict, INSERT OR IGNORE skips the new row and the stored one stays
     * unchanged.
     */
    public final EntityInsertionAdapter<GameDetailEntity> __insertionAdapterOfGameDetailEntity;

    /**
     * INSERT OR REPLACE deletes a conflicting row and writes the new one in its place.
     */
    public final EntityInsertionAdapter<GameDetailEntity> __upsertionAdapterOfGameDetailEntity;

    public GameDetailDatabase(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGameDetailEntity = new EntityInsertionAdapter<GameDetailEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `game_detail_table` (`pkg_name`,`app_name`,`img_url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameDetailEntity entity) {
                bindDetail(statement, entity);
            }
        };
        this.__upsertionAdapterOfGameDetailEntity = new EntityInsertionAdapter<GameDetailEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `game_detail_table` (`pkg_name`,`app_name`,`img_url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameDetailEntity entity) {
                bindDetail(statement, entity);
            }
        };
    }

    // Both adapters bind the three columns in table order.
    static void bindDetail(SupportSQLiteStatement statement, GameDetailEntity entity) {
        // Null fields are bound as SQL NULL because bindString does not accept null; placeholder
        // numbers follow the column list, starting at 1.
        if (entity.packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.packageName);
        }
        if (entity.appName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.appName);
        }
        if (entity.imageUrl == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.imageUrl);
        }
    }

    @Override
    public final Object deleteByPackageNames(final ArrayList list, final Continuation<? super Unit> continuation) {
        // The true flag wraps the delete callable in a transaction, so an exception rolls back the
        // whole batch.
        return CoroutinesRoom.execute(__db, true, new DeleteDetailsByPackagesCallable(this, list), continuation);
    }

    /**
     * Every game detail; emits again on every change of game_detail_table.
     */
    @Override
    public final Flow<List<GameDetailEntity>> getAllDetails() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_detail_table", 0);
        // Not run in a transaction; Room reruns the query whenever a write invalidates
        // game_detail_table.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"game_detail_table"}, new QueryDetailsCallable(this, _statement));
    }

    @Override
    public final Object getDetails(final Continuation<? super List<GameDetailEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_detail_table", 0);
        // The CancellationSignal lets a cancelled coroutine interrupt the running query.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new QueryDetailsCallable(this, _statement), continuation);
    }

    @Override
    public final Object getDetailByPackage(final String packageName, final Continuation<? super GameDetailEntity> continuation) {
        // LIMIT 1 caps the result at a single row even if several match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_detail_table WHERE pkg_name = ? LIMIT 1", 1);
        // A null name is bound as NULL, and pkg_name = NULL is never true in SQL, so no row
        // matches.
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new QueryDetailByPackageCallable(this, _statement), continuation);
    }

    @Override
    public final Object insertDetail(final GameDetailEntity detail, final Continuation<? super Unit> continuation) {
        // Runs in a transaction, as does updateDetail below.
        return CoroutinesRoom.execute(__db, true, new InsertDetailInTxnCallable(this, detail), continuation);
    }

    @Override
    public final Object updateDetail(final GameDetailEntity detail, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new InsertDetailWithTxnCallable(this, detail), continuation);
    }
}
