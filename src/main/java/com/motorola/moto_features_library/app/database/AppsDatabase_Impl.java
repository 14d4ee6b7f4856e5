/*
 * Supplies the concrete database behind AppsDatabase. It builds the open helper that creates,
 * migrates and checks the schema, plus a tracker that reports changes to the four tables, a bulk
 * clear and a lazily created DAO. On open, RoomOpenHelper either creates all tables at version 10
 * or runs the migrations declared in AppsDatabase, calling onPreMigrate before them and checking
 * the result in onValidateSchema. onOpen then stores the database and starts invalidation tracking
 * before user callbacks run. The table names repeated in createAllTables, dropAllTables, the
 * tracker and clearAllTables must stay in step with each other.
 */
package com.motorola.moto_features_library.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDaoImpl;
import app.database.AppsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppsDatabase_Impl extends AppsDatabase {
    /**
     * Volatile backing field for getDao; it is null until the first call, then holds the one DAO
     * for this database.
     */
    public volatile AppDaoImpl _appsDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 10 must equal the highest migration target in AppsDatabase, so that a
        // stored version below it is upgraded through those migrations.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs for a fresh file and writes the final version-10 layout directly, so its
                // columns and defaults have to match what the migrations produce and what
                // onValidateSchema expects.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_table` (`package_name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `category` INTEGER NOT NULL DEFAULT 0, `last_used_time` INTEGER NOT NULL DEFAULT -1, `counter` INTEGER NOT NULL DEFAULT 0, `install_time` INTEGER, PRIMARY KEY(`package_name`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mode_table` (`package_name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `modes` TEXT NOT NULL, PRIMARY KEY(`package_name`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `image_table` (`package_name` TEXT NOT NULL, `iconURL` TEXT NOT NULL DEFAULT '', `iconB64` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`package_name`))");
                // game_mode_table keeps one row per package_name, unlike app_table and mode_table,
                // which are keyed per package and user.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `game_mode_table` (`package_name` TEXT NOT NULL, `toolkit_position` TEXT NOT NULL, `vb_controls` TEXT NOT NULL DEFAULT '0,0,0,0,2,2,3,0', `al_controls` TEXT NOT NULL DEFAULT '2', `display_enhancement_state` INTEGER NOT NULL DEFAULT 0, `touch_sensitivity_state` INTEGER NOT NULL DEFAULT 0, `high_performance_state` INTEGER NOT NULL DEFAULT 0, `display_refresh_rate` INTEGER NOT NULL DEFAULT -1, `corner_detection_mode` INTEGER NOT NULL DEFAULT 1, `twitch_id` INTEGER NOT NULL DEFAULT 0, `scale_factor` INTEGER NOT NULL DEFAULT 100, `setting_enabled` INTEGER NOT NULL DEFAULT 0, `wifi_low_latency` INTEGER NOT NULL DEFAULT 0, `last_toast_time` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`package_name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash that RoomOpenHelper compares on later opens; it must
                // match the hash passed to RoomOpenHelper at the end of this call, or opening
                // fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9acd21094fdcdc8bf76fbd3dd0335dc4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room recreates the database destructively, as on a downgrade with the
                // fallback set in AppsDatabase. room_master_table is not dropped; createAllTables
                // later overwrites its row with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `app_table`");
                _db.execSQL("DROP TABLE IF EXISTS `mode_table`");
                _db.execSQL("DROP TABLE IF EXISTS `image_table`");
                _db.execSQL("DROP TABLE IF EXISTS `game_mode_table`");
                List list = AppsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        // Only a null check remains for each callback here.
                        callback.getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List list = AppsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored first so the database is usable when user callbacks receive onOpen, and
                // the invalidation tracker is set up on the same connection before them.
                AppsDatabase_Impl.this.mDatabase = _db;
                AppsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List list = AppsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any FTS sync triggers in the file before migrations run; none of the four
                // tables here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected layout of each table and compares it with TableInfo.read on
                // the open file, and the first mismatch stops the check. Each Column takes name,
                // type, NOT NULL flag, primary key position and default text; position 0 means the
                // column is not in the key.
                HashMap _columnsAppTable = new HashMap(6);
                // package_name at key position 1 and userId at position 2 express the composite
                // PRIMARY KEY(package_name, userId).
                _columnsAppTable.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                _columnsAppTable.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                _columnsAppTable.put("category", new TableInfo.Column("category", "INTEGER", true, 0, "0", 1));
                _columnsAppTable.put("last_used_time", new TableInfo.Column("last_used_time", "INTEGER", true, 0, "-1", 1));
                _columnsAppTable.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, "0", 1));
                // install_time is the only nullable column in app_table, so its NOT NULL flag is
                // false and it has no default.
                _columnsAppTable.put("install_time", new TableInfo.Column("install_time", "INTEGER", false, 0, null, 1));
                // The expected table lists no foreign keys or indices, so one present in the file
                // but missing here makes the comparison fail.
                HashSet _foreignKeysAppTable = new HashSet(0);
                HashSet _indicesAppTable = new HashSet(0);
                TableInfo _infoAppTable = new TableInfo("app_table", _columnsAppTable, _foreignKeysAppTable, _indicesAppTable);
                TableInfo _existingAppTable = TableInfo.read(db, "app_table");
                // Returning here leaves later tables unchecked; RoomOpenHelper turns a false
                // result into an error that carries this message with both layouts.
                if (!_infoAppTable.equals(_existingAppTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_table(com.motorola.moto_features_library.app.database.AppInfoEntity).\n Expected:\n" + _infoAppTable + "\n Found:\n" + _existingAppTable);
                }
                HashMap _columnsModeTable = new HashMap(3);
                _columnsModeTable.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                _columnsModeTable.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                _columnsModeTable.put("modes", new TableInfo.Column("modes", "TEXT", true, 0, null, 1));
                HashSet _foreignKeysModeTable = new HashSet(0);
                HashSet _indicesModeTable = new HashSet(0);
                TableInfo _infoModeTable = new TableInfo("mode_table", _columnsModeTable, _foreignKeysModeTable, _indicesModeTable);
                TableInfo _existingModeTable = TableInfo.read(db, "mode_table");
                if (!_infoModeTable.equals(_existingModeTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "mode_table(com.motorola.moto_features_library.app.database.ModeEntity).\n Expected:\n" + _infoModeTable + "\n Found:\n" + _existingModeTable);
                }
                HashMap _columnsImageTable = new HashMap(3);
                _columnsImageTable.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                _columnsImageTable.put("iconURL", new TableInfo.Column("iconURL", "TEXT", true, 0, "''", 1));
                _columnsImageTable.put("iconB64", new TableInfo.Column("iconB64", "TEXT", true, 0, "''", 1));
                HashSet _foreignKeysImageTable = new HashSet(0);
                HashSet _indicesImageTable = new HashSet(0);
                TableInfo _infoImageTable = new TableInfo("image_table", _columnsImageTable, _foreignKeysImageTable, _indicesImageTable);
                TableInfo _existingImageTable = TableInfo.read(db, "image_table");
                if (!_infoImageTable.equals(_existingImageTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_table(com.motorola.moto_features_library.app.database.ImageEntity).\n Expected:\n" + _infoImageTable + "\n Found:\n" + _existingImageTable);
                }
                // There are fourteen entries, one per column in the CREATE statement for
                // game_mode_table; a column added by a new migration must be added here and in
                // createAllTables too.
                HashMap _columnsGameModeTable = new HashMap(14);
                _columnsGameModeTable.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                _columnsGameModeTable.put("toolkit_position", new TableInfo.Column("toolkit_position", "TEXT", true, 0, null, 1));
                _columnsGameModeTable.put("vb_controls", new TableInfo.Column("vb_controls", "TEXT", true, 0, "'0,0,0,0,2,2,3,0'", 1));
                _columnsGameModeTable.put("al_controls", new TableInfo.Column("al_controls", "TEXT", true, 0, "'2'", 1));
                _columnsGameModeTable.put("display_enhancement_state", new TableInfo.Column("display_enhancement_state", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("touch_sensitivity_state", new TableInfo.Column("touch_sensitivity_state", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("high_performance_state", new TableInfo.Column("high_performance_state", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("display_refresh_rate", new TableInfo.Column("display_refresh_rate", "INTEGER", true, 0, "-1", 1));
                _columnsGameModeTable.put("corner_detection_mode", new TableInfo.Column("corner_detection_mode", "INTEGER", true, 0, "1", 1));
                _columnsGameModeTable.put("twitch_id", new TableInfo.Column("twitch_id", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("scale_factor", new TableInfo.Column("scale_factor", "INTEGER", true, 0, "100", 1));
                _columnsGameModeTable.put("setting_enabled", new TableInfo.Column("setting_enabled", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("wifi_low_latency", new TableInfo.Column("wifi_low_latency", "INTEGER", true, 0, "0", 1));
                _columnsGameModeTable.put("last_toast_time", new TableInfo.Column("last_toast_time", "INTEGER", true, 0, "-1", 1));
                HashSet _foreignKeysGameModeTable = new HashSet(0);
                HashSet _indicesGameModeTable = new HashSet(0);
                TableInfo _infoGameModeTable = new TableInfo("game_mode_table", _columnsGameModeTable, _foreignKeysGameModeTable, _indicesGameModeTable);
                TableInfo _existingGameModeTable = TableInfo.read(db, "game_mode_table");
                if (!_infoGameModeTable.equals(_existingGameModeTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_mode_table(com.motorola.moto_features_library.app.database.GameModeEntity).\n Expected:\n" + _infoGameModeTable + "\n Found:\n" + _existingGameModeTable);
                }
                // Reached only when all four tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9acd21094fdcdc8bf76fbd3dd0335dc4", "b2ec6a83955e2b2fcf782f85cb9d42fa"), false, false));
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and only the four named
        // tables are observed for changes.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "app_table", "mode_table", "image_table", "game_mode_table");
    }

    @Override
    public final void clearAllTables() {
        // This throws on the main thread unless main-thread queries were allowed on the builder,
        // which the builder in AppsDatabase does not do.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all; no foreign keys link the tables, so
            // their order does not matter.
            beginTransaction();
            _db.execSQL("DELETE FROM `app_table`");
            _db.execSQL("DELETE FROM `mode_table`");
            _db.execSQL("DELETE FROM `image_table`");
            _db.execSQL("DELETE FROM `game_mode_table`");
            setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. After an exception the
            // deletes roll back, yet the checkpoint and VACUUM below still run.
            endTransaction();
            // A full WAL checkpoint writes the log back into the main file before VACUUM; the
            // cursor is closed at once since its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because getAutoMigrations declares no auto-migrations that would need specs.
        HashSet<Class<? extends AutoMigrationSpec>> _hashSetOfClassObject = new HashSet<>();
        return _hashSetOfClassObject;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typesMap = new HashMap();
        // AppsDao maps to an empty list, so its queries need no type converters.
        _typesMap.put(AppsDao.class, Collections.emptyList());
        return _typesMap;
    }

    @Override
    public final List getAutoMigrations(Map _autoMigrationSpecsMap) {
        // No auto-migrations; every upgrade comes from the manual migrations added in
        // AppsDatabase.
        return new ArrayList();
    }

    @Override
    public final AppsDao getDao() {
        // Double-checked creation: the volatile read skips the lock once the DAO exists, and the
        // second check under the lock stops two threads from each creating one.
        if (this._appsDao != null) {
            return this._appsDao;
        }
        synchronized (this) {
            if (this._appsDao == null) {
                this._appsDao = new AppDaoImpl(this);
            }
            return this._appsDao;
        }
    }
}
