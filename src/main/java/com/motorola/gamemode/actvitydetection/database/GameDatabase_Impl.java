/*
 * Supplies the concrete schema and open logic for GameDatabase. createOpenHelper wraps a delegate
 * in a RoomOpenHelper: a new file gets game_table created, an older file runs the migrations
 * declared in GameDatabase, and the result is checked against the expected columns before onOpen
 * wires up the invalidation tracker. The invalidation tracker watches game_table, clearAllTables
 * empties it, and GameListDAO lazily builds one GameListDAO_Impl per database object.
 */
package com.motorola.gamemode.actvitydetection.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class GameDatabase_Impl extends GameDatabase {
    /**
     * Volatile, so the unlocked check in GameListDAO sees a DAO that another thread has fully
     * built and published.
     */
    private volatile GameListDAO _gameListDAO;

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 is the schema version; RoomOpenHelper compares it with the file's version to
        // choose between create, migrate and plain open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Version 5 shape of game_table, used only for a new file; it has to agree with
                // the TableInfo in onValidateSchema and with what the migrations produce.
                db.execSQL("CREATE TABLE IF NOT EXISTS `game_table` (`pkgName` TEXT NOT NULL, `is_game` INTEGER NOT NULL DEFAULT 2, `is_whitelisted` INTEGER NOT NULL DEFAULT 2, `tool_x` INTEGER NOT NULL DEFAULT -1, `tool_y` INTEGER NOT NULL DEFAULT -1, `vb_controls` TEXT NOT NULL DEFAULT '0,0,0,0,2,2,3,0', PRIMARY KEY(`pkgName`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash that RoomOpenHelper compares on later opens, to
                // detect a file written under a different schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb13b4f3a2d3fa293e224f49ebff55c4')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when the file is wiped, which with this builder happens on a downgrade;
                // callbacks hear of it only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `game_table`");
                if (GameDatabase_Impl.this.mCallbacks != null) {
                    int size = GameDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GameDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (GameDatabase_Impl.this.mCallbacks != null) {
                    int size = GameDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GameDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and invalidation tracker are set before the callbacks
                // run, so a callback can already query and be observed.
                GameDatabase_Impl.this.mDatabase = db;
                GameDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (GameDatabase_Impl.this.mCallbacks != null) {
                    int size = GameDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        GameDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, type, not-null flag, position in the primary key (1 for
                // pkgName, 0 for the others) and default text. Defaults are compared as SQL text,
                // hence the quotes around the vb_controls string.
                HashMap hashMap = new HashMap(6);
                hashMap.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, 1));
                hashMap.put("is_game", new TableInfo.Column("is_game", "INTEGER", true, 0, "2", 1));
                hashMap.put("is_whitelisted", new TableInfo.Column("is_whitelisted", "INTEGER", true, 0, "2", 1));
                hashMap.put("tool_x", new TableInfo.Column("tool_x", "INTEGER", true, 0, "-1", 1));
                hashMap.put("tool_y", new TableInfo.Column("tool_y", "INTEGER", true, 0, "-1", 1));
                hashMap.put("vb_controls", new TableInfo.Column("vb_controls", "TEXT", true, 0, "'0,0,0,0,2,2,3,0'", 1));
                // The empty sets mean game_table is expected to have no foreign keys and no
                // indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("game_table", hashMap, hashSet, hashSet2);
                TableInfo existingInfo = TableInfo.read(db, "game_table");
                // A mismatch, for example a migration that left vb_controls with a different
                // default, returns false with both table descriptions, and RoomOpenHelper then
                // fails the open instead of using the table.
                if (tableInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "game_table(com.motorola.gamemode.actvitydetection.database.GameEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existingInfo);
            }
        }, "fb13b4f3a2d3fa293e224f49ebff55c4", "b0fcd4077f4c2777ad246d30ea00b13c");
        // The platform helper gets the file name and the RoomOpenHelper as its callback, so
        // SQLite's create, upgrade, downgrade and open events all pass through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Only game_table is tracked; the empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "game_table");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Same steps as the other databases' clearAllTables: game_table empties in one
        // transaction, then the WAL is checkpointed and the file shrunk when no outer transaction
        // is open.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `game_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.motorola.gamemode.actvitydetection.database.GameDatabase
    public GameListDAO GameListDAO() {
        GameListDAO gameListDAO;
        // Same double-checked pattern as GameDatabase.getDatabase: the lock is taken only until
        // the first DAO exists.
        if (this._gameListDAO != null) {
            return this._gameListDAO;
        }
        synchronized (this) {
            if (this._gameListDAO == null) {
                this._gameListDAO = new GameListDAO_Impl(this);
            }
            gameListDAO = this._gameListDAO;
        }
        return gameListDAO;
    }
}
