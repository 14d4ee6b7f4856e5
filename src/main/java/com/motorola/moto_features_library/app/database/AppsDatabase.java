/*
 * Declares the app database and hands out one shared instance of it, built lazily through the
 * companion. The data lives in four tables: app_table, mode_table, image_table and
 * game_mode_table. Callers reach it through getInstance, which builds the database once under a
 * lock, using the file name, all nine step migrations and destructive handling on downgrade. The
 * migrations move a stored schema from version 1 up to 10 one step at a time. Along the way they
 * add columns with defaults, rebuild app_table where its key or columns change, and split modes
 * into their own table.
 */
package com.motorola.moto_features_library.app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.database.AppsDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract so that AppsDatabase_Impl can supply the open helper, invalidation tracker and DAO; the
 * builder in Companion produces an instance of that subclass.
 */
public abstract class AppsDatabase extends RoomDatabase {

    /**
     * Volatile so a thread that reads it without holding the companion lock sees either null or a
     * fully built database; it is written only inside Companion.getInstance.
     */
    public static volatile AppsDatabase INSTANCE;

    public static final Companion COMPANION = new Companion();

    /**
     * SQLite needs a non-null DEFAULT to add a NOT NULL column, so every existing game_mode_table
     * row gets 0 in each of the three new columns.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `display_enhancement_state` INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `touch_sensitivity_state` INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `high_performance_state` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * SQLite cannot change a primary key in place, so app_table is rebuilt as a copy keyed on
     * (package_name, userId). userId is first added to the old table with default 0 so the SELECT
     * has a value to copy; every existing row therefore arrives with userId 0, not the copy's -1
     * default.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE app_table_copy (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT -1,category INTEGER NOT NULL DEFAULT 0 , last_used_time INTEGER NOT NULL DEFAULT -1,counter INTEGER NOT NULL DEFAULT 0, modes TEXT NOT NULL,install_time INTEGER,PRIMARY KEY (package_name, userId)  )");
            db.execSQL("ALTER TABLE app_table ADD COLUMN userId INTEGER NOT NULL DEFAULT 0");
            db.execSQL("INSERT INTO app_table_copy (package_name, userId, category,last_used_time,counter,modes,install_time)\n   SELECT package_name, userId, category,last_used_time,counter,modes,install_time FROM app_table");
            db.execSQL("DROP TABLE app_table");
            db.execSQL("ALTER TABLE app_table_copy RENAME TO app_table");
        }
    };

    /**
     * Existing rows get different starting values: display_refresh_rate -1 and
     * corner_detection_mode 1.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `display_refresh_rate` INTEGER NOT NULL DEFAULT -1");
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `corner_detection_mode` INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Empties image_table without changing its shape, so every stored image row is lost on this
     * step.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("DELETE FROM `image_table`");
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `twitch_id` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Existing rows get scale_factor 100 and setting_enabled 0.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `scale_factor` INTEGER NOT NULL DEFAULT 100");
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `setting_enabled` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Moves the modes column out of app_table into a new mode_table with the same (package_name,
     * userId) key. Any earlier mode_table is dropped first so the CREATE cannot fail on an
     * existing table, and both copies read from the old app_table before it is dropped, so the
     * statement order matters.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS mode_table");
            db.execSQL("CREATE TABLE app_table_copy (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT 0,category INTEGER NOT NULL DEFAULT 0,last_used_time INTEGER NOT NULL DEFAULT -1,counter INTEGER NOT NULL DEFAULT 0,install_time INTEGER,PRIMARY KEY (package_name, userId))");
            db.execSQL("CREATE TABLE mode_table (package_name TEXT NOT NULL,userId INTEGER NOT NULL DEFAULT 0,modes TEXT NOT NULL,PRIMARY KEY (package_name, userId))");
            db.execSQL("INSERT OR REPLACE INTO mode_table (package_name,userId,modes)\n SELECT package_name,userId,modes FROM app_table");
            db.execSQL("INSERT OR REPLACE INTO app_table_copy (package_name,userId,category,last_used_time,counter,install_time)\n SELECT package_name,userId,category,last_used_time,counter,install_time FROM app_table");
            db.execSQL("DROP TABLE app_table");
            db.execSQL("ALTER TABLE app_table_copy RENAME TO app_table");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `wifi_low_latency` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * last_toast_time starts at -1 for existing rows, the same default the schema check in
     * AppsDatabase_Impl expects.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `game_mode_table` ADD COLUMN `last_toast_time` INTEGER NOT NULL DEFAULT -1");
        }
    };

    public abstract AppsDao getDao();

    // The shared database, for callers that reach it without the companion.
    public static AppsDatabase getInstance(Context context) {
        return COMPANION.getInstance(context);
    }

    /**
     * Holds the lazy, locked construction of the shared instance; COMPANION is the only instance
     * created here, so synchronized(this) always locks the same object.
     */
    public static final class Companion {
        // Returns the shared database, building it with all migrations on first use.
        public final AppsDatabase getInstance(Context context) {
            // Fast path: one read of the volatile field avoids taking the lock once the database
            // exists.
            AppsDatabase instance = AppsDatabase.INSTANCE;
            if (instance != null) {
                return instance;
            }
            AppsDatabase database;
            synchronized (this) {
                // Checked again under the lock because another thread may have built the database
                // between the first read and entering this block.
                if (AppsDatabase.INSTANCE != null) {
                    return AppsDatabase.INSTANCE;
                }
                // The application context is used so the database does not hold on to a
                // shorter-lived context passed by the caller.
                Context applicationContext = context.getApplicationContext();
                RoomDatabase.Builder<AppsDatabase> builder = Room.databaseBuilder(applicationContext, AppsDatabase.class, "apps_database");
                // Room chains these from the stored version up to 10, for example 7 to 8 to 9 to
                // 10; an upgrade with no path through them makes Room fail when opening.
                builder.addMigrations(AppsDatabase.MIGRATION_1_2, AppsDatabase.MIGRATION_2_3, AppsDatabase.MIGRATION_3_4,
                        AppsDatabase.MIGRATION_4_5, AppsDatabase.MIGRATION_5_6, AppsDatabase.MIGRATION_6_7,
                        AppsDatabase.MIGRATION_7_8, AppsDatabase.MIGRATION_8_9, AppsDatabase.MIGRATION_9_10);
                // A file with a version above 10 has its tables dropped and recreated instead of
                // failing to open; upgrades get no such fallback.
                builder.fallbackToDestructiveMigrationOnDowngrade();
                // Assigned before leaving the lock so a waiting thread finds the built instance on
                // its second check.
                database = AppsDatabase.INSTANCE = builder.build();
            }
            return database;
        }
    }
}
