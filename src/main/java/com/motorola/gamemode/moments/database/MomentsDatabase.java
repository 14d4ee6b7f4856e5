package com.motorola.gamemode.moments.database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.moments3.GameDetailDao;
import app.moments3.MomentsDao;

import y1.r_2;
import y1.s_2;

/**
 * Database for moments_table and game_detail_table. The migration constants chain versions 1 to 5;
 * every step must exist for older installs to open.
 */
public abstract class MomentsDatabase extends s_2 {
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
        synchronized (this) {
          // Built from the application context so the shared instance does not hold on to a
          // shorter-lived context.
          Context applicationContext = context.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
          s_2.a_2 builder =
              r_2.a(applicationContext, MomentsDatabase.class, "moments_database");
          builder.a(MomentsDatabase.MIGRATION_1_2);
          builder.a(MomentsDatabase.MIGRATION_2_3);
          builder.a(MomentsDatabase.MIGRATION_3_4);
          builder.a(MomentsDatabase.MIGRATION_4_5);
          builder.l = true;
          builder.m = true;
          MomentsDatabase instance = (MomentsDatabase) builder.b();
          MomentsDatabase.INSTANCE = instance;
          momentsDatabase = instance;
        }
      }
      return momentsDatabase;
    }
  }

  public static final class Migration1To2 extends z1.a_2 {
    public Migration1To2() {
      super(1, 2);
    }

    @Override // z1.a_2
    public final void a(d2.c_2 database) {
      // NOT NULL columns added to existing rows need a DEFAULT, which fills them in for every row
      // already stored.
      database.j("ALTER TABLE `moments_table` ADD COLUMN `trash_type` INTEGER NOT NULL DEFAULT 0");
      database.j("ALTER TABLE `moments_table` ADD COLUMN `is_game_time_on` INTEGER NOT NULL DEFAULT 1");
    }
  }

  public static final class Migration2To3 extends z1.a_2 {
    public Migration2To3() {
      super(2, 3);
    }

    @Override // z1.a_2
    public final void a(d2.c_2 database) {
      database.j("ALTER TABLE `moments_table` ADD COLUMN `app_name` TEXT NOT NULL DEFAULT ''");
      database.j(
          "CREATE TABLE `game_uninstall_table` (`pkg_name` TEXT PRIMARY KEY NOT NULL,`app_name`"
              + " TEXT NOT NULL,`img_url` TEXT NOT NULL,`timestamp` INTEGER NOT NULL)");
    }
  }

  public static final class Migration3To4 extends z1.a_2 {
    public Migration3To4() {
      super(3, 4);
    }

    @Override // z1.a_2
    public final void a(d2.c_2 database) {
      database.j("ALTER TABLE `moments_table` ADD COLUMN `sr_duration` INTEGER NOT NULL DEFAULT 0");
    }
  }

  public static final class Migration4To5 extends z1.a_2 {
    public Migration4To5() {
      super(4, 5);
    }

    @Override // z1.a_2
    public final void a(d2.c_2 database) {
      // Version 5 replaces game_uninstall_table with game_detail_table: it is seeded with names
      // from moments_table, then uninstall rows overwrite the same package and bring img_url.
      database.j("DROP TABLE IF EXISTS game_detail_table");
      database.j(
          "CREATE TABLE `game_detail_table` (`pkg_name` TEXT PRIMARY KEY NOT NULL,`app_name` TEXT"
              + " NOT NULL DEFAULT '',`img_url` TEXT NOT NULL DEFAULT '')");
      database.j(
          "INSERT INTO `game_detail_table`(pkg_name,app_name)\n"
              + "SELECT  distinct(pkgName), app_name  FROM `moments_table`");
      database.j(
          "INSERT OR REPLACE INTO `game_detail_table`(pkg_name, app_name, img_url)\n"
              + "SELECT  pkg_name, app_name, img_url  FROM `game_uninstall_table`");
      database.j("DROP TABLE game_uninstall_table");
      // The copy has no app_name, which now lives in game_detail_table. Copy, drop and rename must
      // run in this order, or rows are lost.
      database.j("CREATE TABLE `moments_table_copy` (uri TEXT PRIMARY KEY NOT NULL,pkgName TEXT NOT NULL,timestamp INTEGER NOT NULL,media_type INTEGER NOT NULL,trash_type INTEGER NOT NULL DEFAULT 0,is_game_time_on INTEGER NOT NULL DEFAULT 1,sr_duration INTEGER NOT NULL DEFAULT 0)");
      database.j("INSERT OR REPLACE INTO `moments_table_copy` (uri, pkgName, timestamp,media_type,trash_type,is_game_time_on,sr_duration)\n   SELECT uri, pkgName, timestamp,media_type,trash_type,is_game_time_on,sr_duration FROM `moments_table`");
      database.j("DROP TABLE `moments_table`");
      database.j("ALTER TABLE `moments_table_copy` RENAME TO `moments_table`");
    }
  }
}
