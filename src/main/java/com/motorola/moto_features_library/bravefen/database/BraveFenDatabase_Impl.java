/*
 * Room implementation of the instant-game database: it creates and validates three tables (game
 * info, played games, sessions), tracks them for invalidation, clears them, and hands out one
 * lazily created DAO. Room calls createOpenHelper when the database is built. The returned helper
 * runs createAllTables on a new file and onValidateSchema when an existing file is opened, then
 * runs onOpen, which stores the handle and starts the invalidation tracker. The SQL in
 * createAllTables, the expected columns in onValidateSchema and the identity hash must all agree.
 */
package com.motorola.moto_features_library.bravefen.database;

import android.content.Context;

import app.bravefen.dao.InstantGameDaoImpl;
import app.bravefen.dao.BraveFenDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class BraveFenDatabase_Impl extends BraveFenDatabase {
    /**
     * Cached DAO, created on the first call to instantGameDao; volatile because that method reads
     * it without a lock.
     */
    public volatile InstantGameDaoImpl instantGameDaoImpl;

    // Builds the open helper that creates, opens and validates the schema
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 passed to the delegate is the schema version recorded in the file.
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The info and played tables are keyed by the pair (game_id, provider), so a game
                // appears at most once per provider in each. In the info table, ownership and the
                // three media columns are the only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `instant_game_info` (`game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `game_name` TEXT NOT NULL, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `launch_url` TEXT NOT NULL, `orientation` INTEGER NOT NULL, `icon_src` TEXT NOT NULL, `rank` INTEGER NOT NULL, `ownership` TEXT, `horizontal_banner_src` TEXT, `vertical_banner_src` TEXT, `trailer_src` TEXT, PRIMARY KEY(`game_id`, `provider`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `instant_game_played` (`game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `last_played_time` INTEGER NOT NULL, `toolkit_position` TEXT NOT NULL, PRIMARY KEY(`game_id`, `provider`))");
                // Sessions are keyed by an auto-incremented id instead, so one game can have many
                // session rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `instant_game_session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `launch_time` INTEGER NOT NULL, `play_time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here must equal the first hash passed to RoomOpenHelper
                // at the end of this constructor call; Room compares them on open to detect a
                // schema that does not match this code.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4e84400964fa5687b462b4bf455f5bd')");
            }

            // Drops all tables
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `instant_game_info`");
                db.execSQL("DROP TABLE IF EXISTS `instant_game_played`");
                db.execSQL("DROP TABLE IF EXISTS `instant_game_session`");
                if (BraveFenDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) BraveFenDatabase_Impl.this.mCallbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (BraveFenDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) BraveFenDatabase_Impl.this.mCallbacks) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before internalInitInvalidationTracker(db) and before the
                // callbacks run, so callbacks see the opened database.
                BraveFenDatabase_Impl.this.mDatabase = db;
                BraveFenDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (BraveFenDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) BraveFenDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Before a migration Room drops its full-text sync triggers; this schema declares
                // no FTS tables of its own.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks that the tables on disk match the expected schema
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected table is compared with what TableInfo.read finds on disk. The
                // first mismatch returns a failure naming that table and giving both descriptions,
                // and later tables are not checked.
                HashMap infoColumns = new HashMap<>(13);
                // The fourth argument is the column's position in the primary key (0 when it is not
                // part of the key), and the third says whether it is NOT NULL. Both must mirror the
                // CREATE TABLE statements above.
                infoColumns.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 1, null, 1));
                infoColumns.put("provider", new TableInfo.Column("provider", "TEXT", true, 2, null, 1));
                infoColumns.put("game_name", new TableInfo.Column("game_name", "TEXT", true, 0, null, 1));
                infoColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                infoColumns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                infoColumns.put("launch_url", new TableInfo.Column("launch_url", "TEXT", true, 0, null, 1));
                infoColumns.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, 1));
                infoColumns.put("icon_src", new TableInfo.Column("icon_src", "TEXT", true, 0, null, 1));
                infoColumns.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                infoColumns.put("ownership", new TableInfo.Column("ownership", "TEXT", false, 0, null, 1));
                infoColumns.put("horizontal_banner_src", new TableInfo.Column("horizontal_banner_src", "TEXT", false, 0, null, 1));
                infoColumns.put("vertical_banner_src", new TableInfo.Column("vertical_banner_src", "TEXT", false, 0, null, 1));
                infoColumns.put("trailer_src", new TableInfo.Column("trailer_src", "TEXT", false, 0, null, 1));
                // The two empty sets mean the expected table has no foreign keys and no indices.
                TableInfo expectedInfo = new TableInfo("instant_game_info", infoColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo foundInfo = TableInfo.read(db, "instant_game_info");
                if (!expectedInfo.equals(foundInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "instant_game_info(com.motorola.moto_features_library.bravefen.database.InstantGameInfoEntity).\n Expected:\n" + expectedInfo + "\n Found:\n" + foundInfo);
                }
                HashMap playedColumns = new HashMap<>(4);
                playedColumns.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 1, null, 1));
                playedColumns.put("provider", new TableInfo.Column("provider", "TEXT", true, 2, null, 1));
                playedColumns.put("last_played_time", new TableInfo.Column("last_played_time", "INTEGER", true, 0, null, 1));
                playedColumns.put("toolkit_position", new TableInfo.Column("toolkit_position", "TEXT", true, 0, null, 1));
                TableInfo expectedPlayed = new TableInfo("instant_game_played", playedColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo foundPlayed = TableInfo.read(db, "instant_game_played");
                if (!expectedPlayed.equals(foundPlayed)) {
                    return new RoomOpenHelper.ValidationResult(false, "instant_game_played(com.motorola.moto_features_library.bravefen.database.InstantGamePlayedEntity).\n Expected:\n" + expectedPlayed + "\n Found:\n" + foundPlayed);
                }
                HashMap sessionColumns = new HashMap<>(5);
                // Unlike the other two tables, only session_id is in the primary key here; game_id
                // and provider have key position 0.
                sessionColumns.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 1, null, 1));
                sessionColumns.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 0, null, 1));
                sessionColumns.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
                sessionColumns.put("launch_time", new TableInfo.Column("launch_time", "INTEGER", true, 0, null, 1));
                sessionColumns.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, 1));
                TableInfo expectedSession = new TableInfo("instant_game_session", sessionColumns, new HashSet<>(0), new HashSet<>(0));
                TableInfo foundSession = TableInfo.read(db, "instant_game_session");
                // A true result is reached only when all three tables match.
                if (expectedSession.equals(foundSession)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "instant_game_session(com.motorola.moto_features_library.bravefen.database.InstantGameSessionEntity).\n Expected:\n" + expectedSession + "\n Found:\n" + foundSession);
            }
        }, "a4e84400964fa5687b462b4bf455f5bd", "72e0bd1e4d942527db06226318bd425f");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // The two false flags keep the file in the normal database directory and disallow data
        // loss during corruption recovery; the helper itself comes from the factory set on the
        // Room builder.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelperDelegate, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // The tracker watches the three tables by name, with no shadow tables and no views, so
        // observers are notified after writes to any of them.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "instant_game_info", "instant_game_played", "instant_game_session");
    }

    @Override
    public final void clearAllTables() {
        // Same steps as AppsDatabase_Impl.clearAllTables: the three tables empty in one
        // transaction, then the WAL is checkpointed and the file shrunk when no outer transaction
        // is open.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `instant_game_info`");
            _db.execSQL("DELETE FROM `instant_game_played`");
            _db.execSQL("DELETE FROM `instant_game_session`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs in finally, so the checkpoint happens even when a DELETE threw and the
            // transaction rolled back.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                // VACUUM cannot run inside a transaction, hence the check that no outer
                // transaction of the caller is still open.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO needs no type converters, as its empty list records.
        HashMap hashMap = new HashMap<>();
        hashMap.put(BraveFenDAO.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final BraveFenDAO instantGameDao() {
        InstantGameDaoImpl dao;
        // Double-checked creation: the unlocked read serves later calls, and the check under the
        // lock makes concurrent first calls share one DAO.
        if (this.instantGameDaoImpl != null) {
            return this.instantGameDaoImpl;
        }
        synchronized (this) {
            if (this.instantGameDaoImpl == null) {
                this.instantGameDaoImpl = new InstantGameDaoImpl(this);
            }
            dao = this.instantGameDaoImpl;
        }
        return dao;
    }
}
