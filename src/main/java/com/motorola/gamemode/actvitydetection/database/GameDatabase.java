/*
 * Defines the Room database that holds a single table, game_table, keyed by package name, and
 * hands out one shared instance of it. Callers go through getDatabase, which builds the database
 * once from the application context and stores it in the volatile instance field; later calls
 * return that same object. The four Migration fields move an existing file from schema version 1
 * up to 5 one step at a time, and the DAO is obtained from the built instance through GameListDAO.
 */
package com.motorola.gamemode.actvitydetection.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GameDatabase extends RoomDatabase {
    private static volatile GameDatabase instance;
    public static final GameDatabase.Companion Companion = new GameDatabase.Companion(null);
    /**
     * Dropping and recreating game_table means any rows stored under version 1 are lost; the table
     * restarts empty, with is_game and is_whitelisted defaulting to 2.
     */
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `game_table`");
            database.execSQL("CREATE TABLE `game_table` (`pkgName` TEXT NOT NULL PRIMARY KEY, `is_game` INTEGER NOT NULL DEFAULT 2, `is_whitelisted` INTEGER NOT NULL  DEFAULT 2)");
        }
    };
    /**
     * Existing rows get -1 in each new coordinate column through the DEFAULT clause, which SQLite
     * requires when a NOT NULL column is added to a table that may already hold rows.
     */
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `game_table` ADD COLUMN `tool_x` INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE `game_table` ADD COLUMN `tool_y` INTEGER NOT NULL DEFAULT -1");
        }
    };
    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `game_table` ADD COLUMN `vb_controls` TEXT NOT NULL DEFAULT '0,0,0,0,2,2,0,0'");
        }
    };
    /**
     * ALTER TABLE cannot change a column default, so the table is rebuilt: create game_temp with
     * the new vb_controls default, copy the other columns, drop the old table and rename. Because
     * vb_controls is left out of the INSERT, each copied row takes the new default rather than its
     * earlier value.
     */
    private static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `game_temp` (`pkgName` TEXT NOT NULL PRIMARY KEY, `is_game` INTEGER NOT NULL DEFAULT 2, `is_whitelisted` INTEGER NOT NULL  DEFAULT 2, `tool_x` INTEGER NOT NULL DEFAULT -1, `tool_y` INTEGER NOT NULL DEFAULT -1, `vb_controls` TEXT NOT NULL DEFAULT '0,0,0,0,2,2,3,0')");
            database.execSQL("INSERT INTO `game_temp` (`pkgName`, `is_game`, `is_whitelisted`, `tool_x`, `tool_y`) SELECT `pkgName`, `is_game`, `is_whitelisted`, `tool_x`, `tool_y` FROM `game_table`");
            database.execSQL("DROP TABLE `game_table`");
            database.execSQL("ALTER TABLE `game_temp` RENAME TO `game_table`");
        }
    };

    /**
     * Room supplies the body of this accessor in GameDatabase_Impl.
     */
    public abstract GameListDAO GameListDAO();

    /**
     * The one database, built on first use; Kotlin callers (DatabaseModule) reach the companion's
     * getDatabase through this static form.
     */
    public static final GameDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    /**
     * Replaces the shared instance without locking; getDatabase returns whatever is stored here on
     * its fast path.
     */
    public static final void setInstance(GameDatabase database) {
        instance = database;
    }

    public static final GameDatabase getInstance() {
        return instance;
    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }

    public static final Migration getMigration3To4() {
        return migration3To4;
    }

    public static final Migration getMigration4To5() {
        return migration4To5;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GameDatabase getDatabase(Context context) {
            GameDatabase database = GameDatabase.getInstance();
            if (database != null) {
                return database;
            }
            GameDatabase createdDatabase;
            // The second read inside the lock stops two threads that both saw null from each
            // building a database; the first, unlocked read keeps later calls from taking the lock
            // at all.
            synchronized (this) {
                database = GameDatabase.getInstance();
                if (database != null) {
                    return database;
                }
                // Room applies the migrations in sequence, so a version 2 file runs 2→3, 3→4 and
                // 4→5. A file whose version is above the current one is wiped and recreated
                // instead of failing to open.
                RoomDatabase builtDatabase = Room.databaseBuilder(context.getApplicationContext(), GameDatabase.class, "game_database")
                        .addMigrations(GameDatabase.getMigration1To2(), GameDatabase.getMigration2To3(), GameDatabase.getMigration3To4(), GameDatabase.getMigration4To5())
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build();
                createdDatabase = (GameDatabase) builtDatabase;
                // Published before the lock is released, so the next caller's fast path sees the
                // built database.
                GameDatabase.setInstance(createdDatabase);
            }
            return createdDatabase;
        }
    }
}
