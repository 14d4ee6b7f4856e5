/*
 * Implements the abstract MomentsDatabase for Room. It creates the two DAOs lazily, tells the
 * invalidation tracker which tables to watch, and builds the open helper that creates, validates
 * and opens schema version 5. On a fresh file, createAllTables runs the CREATE statements and
 * records the identity hash. RoomOpenHelper uses onValidateSchema to compare both tables with the
 * expected layout and refuses to open on a mismatch. onOpen stores the database and starts
 * invalidation tracking. clearAllTables empties both tables, and the remaining overrides declare
 * no auto-migrations and no type converters.
 */
package com.motorola.gamemode.moments.database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.moments3.GameDetailDao;
import app.moments3.GameDetailDatabase;
import app.moments3.MomentsDao;
import app.moments3.MomentsDatabase2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentsDatabase_Impl extends MomentsDatabase {
    // volatile lets the unlocked null checks in the getters see a DAO that another thread has
    // published; the locked recheck creates each DAO at most once per database object.
    public volatile GameDetailDatabase gameDetailDao;
    public volatile MomentsDatabase2 momentsDao;


    @Override
    public final GameDetailDao getGameDetailDao() {
        GameDetailDatabase gameDetailDatabase;
        if (this.gameDetailDao != null) {
            return this.gameDetailDao;
        }
        // Locking on the database object means that two threads that both miss the fast path still
        // end up with the same DAO.
        synchronized (this) {
            if (this.gameDetailDao == null) {
                this.gameDetailDao = new GameDetailDatabase(this);
            }
            gameDetailDatabase = this.gameDetailDao;
        }
        return gameDetailDatabase;
    }

    @Override
    public final MomentsDao getMomentsDao() {
        MomentsDao momentsDao = this.momentsDao;
        if (this.momentsDao != null) {
            return momentsDao;
        }
        synchronized (this) {
            if (this.momentsDao == null) {
                this.momentsDao = new MomentsDatabase2(this);
            }
            momentsDao = this.momentsDao;
        }
        return momentsDao;
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Listing both tables makes Room-backed observers of moments_table or game_detail_table
        // run again when those tables change; the two empty maps declare no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "moments_table", "game_detail_table");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(5) fixes the schema version, which must equal the version the last migration in
        // MomentsDatabase reaches. The first hash after the delegate is the identity hash that
        // createAllTables writes, and the second is the legacy hash Room also accepts.
        RoomOpenHelper openHelper =
                new RoomOpenHelper(
                        configuration,
                        new RoomOpenHelper.Delegate(5) {
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                                // Seven expected columns, the same set that Migration4To5 copies
                                // into the rebuilt moments_table.
                                HashMap momentsColumns = new HashMap(7);
                                // uri alone gets 1 as its fourth argument, matching PRIMARY
                                // KEY(`uri`) in the CREATE statement below; every other column
                                // gets 0.
                                momentsColumns.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
                                momentsColumns.put(
                                        "pkgName",
                                        new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
                                momentsColumns.put(
                                        "timestamp",
                                        new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                                momentsColumns.put(
                                        "media_type",
                                        new TableInfo.Column("media_type", "INTEGER", true, 0, null, 1));
                                momentsColumns.put(
                                        "trash_type",
                                        new TableInfo.Column("trash_type", "INTEGER", true, 0, null, 1));
                                momentsColumns.put(
                                        "is_game_time_on",
                                        new TableInfo.Column("is_game_time_on", "INTEGER", true, 0, null, 1));
                                momentsColumns.put(
                                        "sr_duration",
                                        new TableInfo.Column("sr_duration", "INTEGER", true, 0, null, 1));
                                HashSet momentsForeignKeys = new HashSet(0);
                                HashSet momentsIndices = new HashSet(0);
                                TableInfo expectedMoments =
                                        new TableInfo(
                                                "moments_table", momentsColumns, momentsForeignKeys, momentsIndices);
                                // TableInfo.read loads the columns, foreign keys and indices
                                // actually in the file, so equals compares the real table with the
                                // expected one.
                                TableInfo existingMoments =
                                        TableInfo.read(database, "moments_table");
                                // A mismatch means a migration left moments_table different from
                                // the CREATE statement in createAllTables(), for example an extra
                                // app_name column.
                                if (!expectedMoments.equals(existingMoments)) {
                                    return new RoomOpenHelper.ValidationResult(false, "moments_table(com.motorola.gamemode.moments.database.MomentsEntity).\n Expected:\n"
                                                    + expectedMoments
                                                    + "\n Found:\n"
                                                    + existingMoments);
                                }
                                // pkg_name is the only column given 1 as its fourth argument,
                                // matching PRIMARY KEY(`pkg_name`).
                                HashMap gameDetailColumns = new HashMap(3);
                                gameDetailColumns.put(
                                        "pkg_name",
                                        new TableInfo.Column("pkg_name", "TEXT", true, 1, null, 1));
                                gameDetailColumns.put(
                                        "app_name",
                                        new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
                                gameDetailColumns.put(
                                        "img_url",
                                        new TableInfo.Column("img_url", "TEXT", true, 0, null, 1));
                                HashSet gameDetailForeignKeys = new HashSet(0);
                                HashSet gameDetailIndices = new HashSet(0);
                                TableInfo expectedGameDetail =
                                        new TableInfo(
                                                "game_detail_table",
                                                gameDetailColumns,
                                                gameDetailForeignKeys,
                                                gameDetailIndices);
                                TableInfo existingGameDetail =
                                        TableInfo.read(database, "game_detail_table");
                                // game_detail_table is checked only after moments_table passes, so
                                // only the first mismatching table is reported.
                                if (!expectedGameDetail.equals(existingGameDetail)) {
                                    return new RoomOpenHelper.ValidationResult(false, "game_detail_table(com.motorola.gamemode.moments.database.GameDetailEntity).\n"
                                                    + " Expected:\n"
                                                    + expectedGameDetail
                                                    + "\n"
                                                    + " Found:\n"
                                                    + existingGameDetail);
                                }
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void createAllTables(SupportSQLiteDatabase database) {
                                // IF NOT EXISTS leaves a table that is already present untouched
                                // instead of failing the whole creation.
                                database.execSQL(
                                        "CREATE TABLE IF NOT EXISTS `moments_table` (`uri` TEXT"
                                                + " NOT NULL, `pkgName` TEXT NOT NULL, `timestamp`"
                                                + " INTEGER NOT NULL, `media_type` INTEGER NOT NULL,"
                                                + " `trash_type` INTEGER NOT NULL, `is_game_time_on`"
                                                + " INTEGER NOT NULL, `sr_duration` INTEGER NOT NULL,"
                                                + " PRIMARY KEY(`uri`))");
                                database.execSQL(
                                        "CREATE TABLE IF NOT EXISTS `game_detail_table` (`pkg_name`"
                                                + " TEXT NOT NULL, `app_name` TEXT NOT NULL, `img_url`"
                                                + " TEXT NOT NULL, PRIMARY KEY(`pkg_name`))");
                                database.execSQL(
                                        "CREATE TABLE IF NOT EXISTS room_master_table"
                                                + " (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                                // INSERT OR REPLACE keeps room_master_table at a single row with
                                // the fixed id, holding the hash that matches the identity hash
                                // passed to RoomOpenHelper. A file whose stored hash differs is
                                // not treated as this schema.
                                database.execSQL(
                                        "INSERT OR REPLACE INTO room_master_table"
                                                + " (id,identity_hash) VALUES(42,"
                                                + " 'bbf669efc81c946a11935b6a385e0093')");
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void dropAllTables(SupportSQLiteDatabase database) {
                                // Room runs this on destructive paths, such as the downgrade
                                // fallback set in MomentsDatabase; both tables are dropped, and
                                // createAllTables then rebuilds them empty.
                                database.execSQL("DROP TABLE IF EXISTS `moments_table`");
                                database.execSQL("DROP TABLE IF EXISTS `game_detail_table`");
                                List list =
                                        MomentsDatabase_Impl.this.mCallbacks;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((RoomDatabase.Callback) it.next()).getClass();
                                    }
                                }
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void onCreate(SupportSQLiteDatabase database) {
                                List list =
                                        MomentsDatabase_Impl.this.mCallbacks;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((RoomDatabase.Callback) it.next()).getClass();
                                    }
                                }
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void onOpen(SupportSQLiteDatabase database) {
                                // The opened database is stored on the field before
                                // internalInitInvalidationTracker() runs and before the callbacks
                                // receive it.
                                MomentsDatabase_Impl.this.mDatabase = database;
                                // Tracking must start before the callbacks run, so a callback that
                                // queries in onOpen already has its changes tracked.
                                MomentsDatabase_Impl.this.internalInitInvalidationTracker(database);
                                List list =
                                        MomentsDatabase_Impl.this.mCallbacks;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((RoomDatabase.Callback) it.next()).onOpen(database);
                                    }
                                }
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void onPreMigrate(SupportSQLiteDatabase database) {
                                // Room removes full-text-search sync triggers before migrating;
                                // this schema declares no FTS tables of its own.
                                DBUtil.dropFtsSyncTriggers(database);
                            }

                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public final void onPostMigrate(SupportSQLiteDatabase database) {
                            }
                        },
                        "bbf669efc81c946a11935b6a385e0093",
                        "50e92b72b67b0a03df6153f1b8d02593");
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The configured factory builds the SQLite helper around openHelper, with
        // configuration.name as the file name; the two false flags leave the no-backup directory
        // and data-loss-on-recovery options off.
        return configuration.sqliteOpenHelperFactory.create(
                new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false));
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Same steps as AppsDatabase_Impl.clearAllTables: both tables empty in one transaction,
        // then the WAL is checkpointed and the file shrunk when no outer transaction is open.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `moments_table`");
            _db.execSQL("DELETE FROM `game_detail_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These run in finally, so the checkpoint happens even if a DELETE throws; SQLite
            // refuses VACUUM inside a transaction, which is why it is guarded.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Empty because every upgrade goes through the hand-written migrations registered in
        // MomentsDatabase.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Both DAOs are registered with empty lists, so Room has no converters it must find before
        // handing them out.
        hashMap.put(MomentsDao.class, Collections.emptyList());
        hashMap.put(GameDetailDao.class, Collections.emptyList());
        return hashMap;
    }
}
