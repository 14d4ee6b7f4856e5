/*
 * Declares the Room database that holds moments_table and game_detail_table, and builds it once
 * per process under the file name moments_database. Companion.getInstance uses double-checked
 * locking on the volatile INSTANCE, so concurrent first callers share one build bound to the
 * application context. The four migrations chain schema versions 1 to 5 one step at a time, so a
 * file at any of those versions is upgraded in order, while a downgrade wipes the data and
 * recreates it.
 */
package com.motorola.gamemode.moments.database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.moments3.GameDetailDao;
import app.moments3.MomentsDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class MomentsDatabase extends RoomDatabase {
  /**
   * Written only inside the lock in getInstance but read without it; volatile makes a built
   * instance visible to other threads.
   */
  public static volatile MomentsDatabase INSTANCE;
  public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
  public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
  public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();
  public static final Migration4To5 MIGRATION_4_5 = new Migration4To5();
  public static final Companion companion = new Companion();

  public abstract GameDetailDao getGameDetailDao();

  public abstract MomentsDao getMomentsDao();

  public static final class Companion {
    public final MomentsDatabase getInstance(Context context) {
      MomentsDatabase momentsDatabase = MomentsDatabase.INSTANCE;
      if (momentsDatabase == null) {
        // The second read inside the lock stops a thread that waited on it from building a second
        // database.
        synchronized (this) {
          momentsDatabase = MomentsDatabase.INSTANCE;
          if (momentsDatabase != null) {
            return momentsDatabase;
          }
          // Keeping only the application context stops the long-lived database from holding on to
          // a caller's activity or service.
          Context applicationContext = context.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
          RoomDatabase.Builder builder =
              Room.databaseBuilder(applicationContext, MomentsDatabase.class, "moments_database");
          builder.addMigrations(MomentsDatabase.MIGRATION_1_2);
          builder.addMigrations(MomentsDatabase.MIGRATION_2_3);
          builder.addMigrations(MomentsDatabase.MIGRATION_3_4);
          builder.addMigrations(MomentsDatabase.MIGRATION_4_5);
          // Only downgrades are destructive; an upgrade with no registered migration path still
          // fails when the database opens.
          builder.fallbackToDestructiveMigrationOnDowngrade();
          MomentsDatabase instance = (MomentsDatabase) builder.build();
          MomentsDatabase.INSTANCE = instance;
          momentsDatabase = instance;
        }
      }
      return momentsDatabase;
    }
  }

  public static final class Migration1To2 extends Migration {
    public Migration1To2() {
      super(1, 2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase database) {
      // Adding a NOT NULL column needs a DEFAULT, so existing rows get trash_type 0 and
      // is_game_time_on 1, the same defaults the rebuilt table declares in Migration4To5.
      database.execSQL("ALTER TABLE `moments_table` ADD COLUMN `trash_type` INTEGER NOT NULL DEFAULT 0");
      database.execSQL("ALTER TABLE `moments_table` ADD COLUMN `is_game_time_on` INTEGER NOT NULL DEFAULT 1");
    }
  }

  public static final class Migration2To3 extends Migration {
    public Migration2To3() {
      super(2, 3);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE `moments_table` ADD COLUMN `app_name` TEXT NOT NULL DEFAULT ''");
      database.execSQL(
          "CREATE TABLE `game_uninstall_table` (`pkg_name` TEXT PRIMARY KEY NOT NULL,`app_name`"
              + " TEXT NOT NULL,`img_url` TEXT NOT NULL,`timestamp` INTEGER NOT NULL)");
    }
  }

  public static final class Migration3To4 extends Migration {
    public Migration3To4() {
      super(3, 4);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE `moments_table` ADD COLUMN `sr_duration` INTEGER NOT NULL DEFAULT 0");
    }
  }

  public static final class Migration4To5 extends Migration {
    public Migration4To5() {
      super(4, 5);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase database) {
      // The order of these steps matters. game_detail_table is filled from moments_table's
      // app_name before the table copy drops that column, and game_uninstall_table rows then
      // overwrite those rows by pkg_name before that table is dropped. Example: pkgName p with
      // app_name values 'A' and 'B' gives ('p','B',''), and a game_uninstall_table row for p then
      // replaces it with that row's app_name and img_url.
      database.execSQL("DROP TABLE IF EXISTS game_detail_table");
      database.execSQL(
          "CREATE TABLE `game_detail_table` (`pkg_name` TEXT PRIMARY KEY NOT NULL,`app_name` TEXT"
              + " NOT NULL DEFAULT '',`img_url` TEXT NOT NULL DEFAULT '')");
      database.execSQL(
          "INSERT INTO `game_detail_table`(pkg_name,app_name)\n"
              + "SELECT  pkgName, MAX(app_name)  FROM `moments_table` GROUP BY pkgName");
      database.execSQL(
          "INSERT OR REPLACE INTO `game_detail_table`(pkg_name, app_name, img_url)\n"
              + "SELECT  pkg_name, app_name, img_url  FROM `game_uninstall_table`");
      database.execSQL("DROP TABLE game_uninstall_table");
      // The table is rebuilt through a copy so that app_name, added in 2 to 3, is removed: the
      // seven kept columns are copied, the old table is dropped and the copy takes its name.
      database.execSQL("CREATE TABLE `moments_table_copy` (uri TEXT PRIMARY KEY NOT NULL,pkgName TEXT NOT NULL,timestamp INTEGER NOT NULL,media_type INTEGER NOT NULL,trash_type INTEGER NOT NULL DEFAULT 0,is_game_time_on INTEGER NOT NULL DEFAULT 1,sr_duration INTEGER NOT NULL DEFAULT 0)");
      database.execSQL("INSERT OR REPLACE INTO `moments_table_copy` (uri, pkgName, timestamp,media_type,trash_type,is_game_time_on,sr_duration)\n   SELECT uri, pkgName, timestamp,media_type,trash_type,is_game_time_on,sr_duration FROM `moments_table`");
      database.execSQL("DROP TABLE `moments_table`");
      database.execSQL("ALTER TABLE `moments_table_copy` RENAME TO `moments_table`");
    }
  }
}
