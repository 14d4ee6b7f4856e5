package com.motorola.gamemode.moments.database;

import android.content.Context;

import androidx.room.d_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.moments3.GameDetailDao;
import app.moments3.GameDetailDatabase;
import app.moments3.MomentsDao;
import app.moments3.MomentsDatabase2;

import y1.g_2;
import y1.s_2;
import y1.u_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentsDatabase_Impl extends MomentsDatabase {
    // volatile so a DAO created inside the lock is seen by threads reading it without the lock.
    public volatile GameDetailDatabase gameDetailDao;
    public volatile MomentsDatabase2 momentsDao;


    // Created lazily; the second null check inside the lock stops two threads each building a DAO.
    @Override
    public final GameDetailDao getGameDetailDao() {
        GameDetailDatabase gameDetailDatabase;
        if (this.gameDetailDao != null) {
            return this.gameDetailDao;
        }
        synchronized (this) {
            if (this.gameDetailDao == null) {
                this.gameDetailDao = new GameDetailDatabase(this);
            }
            gameDetailDatabase = this.gameDetailDao;
        }
        return gameDetailDatabase;
    }

    // Same lazy, lock-guarded creation as getGameDetailDao.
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

    @Override // y1.s_2
    public final d_2 f() {
        // Both table names are listed here; a table added to the schema must be added here too.
        return new d_2(this, new HashMap(0), new HashMap(0), "moments_table", "game_detail_table");
    }

    @Override // y1.s_2
    public final c2.d_2 g(g_2 configuration) {
        u_2 openHelper =
                new u_2(
                        configuration,
                        new u_2.a_2(5) {
                            @Override // y1.u_2.a_2
                            public final u_2.b_2 g(d2.c_2 database) {
                                HashMap momentsColumns = new HashMap(7);
                                // uri alone gets 1 as its first argument, matching PRIMARY
                                // KEY(`uri`) in the CREATE statement below; every other column
                                // gets 0.
                                momentsColumns.put("uri", new a2.d_2.a_2(1, 1, "uri", "TEXT", null, true));
                                momentsColumns.put(
                                        "pkgName",
                                        new a2.d_2.a_2(0, 1, "pkgName", "TEXT", null, true));
                                momentsColumns.put(
                                        "timestamp",
                                        new a2.d_2.a_2(0, 1, "timestamp", "INTEGER", null, true));
                                momentsColumns.put(
                                        "media_type",
                                        new a2.d_2.a_2(
                                                0, 1, "media_type", "INTEGER", null, true));
                                momentsColumns.put(
                                        "trash_type",
                                        new a2.d_2.a_2(
                                                0,
                                                1,
                                                "trash_type",
                                                "INTEGER",
                                                null,
                                                true));
                                momentsColumns.put(
                                        "is_game_time_on",
                                        new a2.d_2.a_2(
                                                0,
                                                1,
                                                "is_game_time_on",
                                                "INTEGER",
                                                null,
                                                true));
                                momentsColumns.put(
                                        "sr_duration",
                                        new a2.d_2.a_2(
                                                0,
                                                1,
                                                "sr_duration",
                                                "INTEGER",
                                                null,
                                                true));
                                // No foreign keys or indices are expected. Adding one to the
                                // schema without listing it here makes the comparison fail.
                                HashSet momentsForeignKeys = new HashSet(0);
                                HashSet momentsIndices = new HashSet(0);
                                a2.d_2 expectedMoments =
                                        new a2.d_2(
                                                "moments_table", momentsColumns, momentsForeignKeys, momentsIndices);
                                a2.d_2 existingMoments =
                                        a2.d_2.a(database, "moments_table");
                                // A mismatch means a migration left moments_table different from
                                // the CREATE statement in a(), for example an extra app_name
                                // column.
                                if (!expectedMoments.equals(existingMoments)) {
                                    return new u_2.b_2(
                                            "moments_table(com.motorola.gamemode.moments.database.MomentsEntity).\n Expected:\n"
                                                    + expectedMoments
                                                    + "\n Found:\n"
                                                    + existingMoments,
                                            false);
                                }
                                // pkg_name is the only column given 1 as its first argument,
                                // matching PRIMARY KEY(`pkg_name`).
                                HashMap gameDetailColumns = new HashMap(3);
                                gameDetailColumns.put(
                                        "pkg_name",
                                        new a2.d_2.a_2(1, 1, "pkg_name", "TEXT", null, true));
                                gameDetailColumns.put(
                                        "app_name",
                                        new a2.d_2.a_2(
                                                0,
                                                1,
                                                "app_name",
                                                "TEXT",
                                                null,
                                                true));
                                gameDetailColumns.put(
                                        "img_url",
                                        new a2.d_2.a_2(
                                                0,
                                                1,
                                                "img_url",
                                                "TEXT",
                                                null,
                                                true));
                                HashSet gameDetailForeignKeys = new HashSet(0);
                                HashSet gameDetailIndices = new HashSet(0);
                                a2.d_2 expectedGameDetail =
                                        new a2.d_2(
                                                "game_detail_table",
                                                gameDetailColumns,
                                                gameDetailForeignKeys,
                                                gameDetailIndices);
                                a2.d_2 existingGameDetail =
                                        a2.d_2.a(database, "game_detail_table");
                                if (!expectedGameDetail.equals(existingGameDetail)) {
                                    return new u_2.b_2(
                                            "game_detail_table(com.motorola.gamemode.moments.database.GameDetailEntity).\n"
                                                    + " Expected:\n"
                                                    + expectedGameDetail
                                                    + "\n"
                                                    + " Found:\n"
                                                    + existingGameDetail,
                                            false);
                                }
                                return new u_2.b_2(null, true);
                            }

                            @Override // y1.u_2.a_2
                            public final void a(d2.c_2 database) {
                                database.j(
                                        "CREATE TABLE IF NOT EXISTS `moments_table` (`uri` TEXT"
                                                + " NOT NULL, `pkgName` TEXT NOT NULL, `timestamp`"
                                                + " INTEGER NOT NULL, `media_type` INTEGER NOT NULL,"
                                                + " `trash_type` INTEGER NOT NULL, `is_game_time_on`"
                                                + " INTEGER NOT NULL, `sr_duration` INTEGER NOT NULL,"
                                                + " PRIMARY KEY(`uri`))");
                                database.j(
                                        "CREATE TABLE IF NOT EXISTS `game_detail_table` (`pkg_name`"
                                                + " TEXT NOT NULL, `app_name` TEXT NOT NULL, `img_url`"
                                                + " TEXT NOT NULL, PRIMARY KEY(`pkg_name`))");
                                database.j(
                                        "CREATE TABLE IF NOT EXISTS room_master_table"
                                                + " (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                                // This hash literal is the same one passed to the open helper
                                // below; change both together.
                                database.j(
                                        "INSERT OR REPLACE INTO room_master_table"
                                                + " (id,identity_hash) VALUES(42,"
                                                + " 'bbf669efc81c946a11935b6a385e0093')");
                            }

                            @Override // y1.u_2.a_2
                            public final void b(d2.c_2 database) {
                                database.j("DROP TABLE IF EXISTS `moments_table`");
                                database.j("DROP TABLE IF EXISTS `game_detail_table`");
                                List list =
                                        MomentsDatabase_Impl.this.g;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((s_2.b_2) it.next()).getClass();
                                    }
                                }
                            }

                            @Override // y1.u_2.a_2
                            public final void c(d2.c_2 database) {
                                List list =
                                        MomentsDatabase_Impl.this.g;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((s_2.b_2) it.next()).getClass();
                                    }
                                }
                            }

                            @Override // y1.u_2.a_2
                            public final void d(d2.c_2 database) {
                                // The opened database is stored on the field before n() runs and
                                // before the callbacks receive it.
                                MomentsDatabase_Impl.this.a = database;
                                MomentsDatabase_Impl.this.n(database);
                                List list =
                                        MomentsDatabase_Impl.this.g;
                                if (list != null) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        ((s_2.b_2) it.next()).a(database);
                                    }
                                }
                            }

                            @Override // y1.u_2.a_2
                            public final void f(d2.c_2 database) {
                                a2.b_2.a(database);
                            }

                            @Override // y1.u_2.a_2
                            public final void e() {
                            }
                        },
                        "bbf669efc81c946a11935b6a385e0093",
                        "50e92b72b67b0a03df6153f1b8d02593");
        Context context = configuration.a;
        Intrinsics.checkNotNullParameter(context, "context");
        return configuration.c.a(
                new c2.d_2.b_2(context, configuration.b, openHelper, false, false));
    }

    @Override // y1.s_2
    public final List h(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override // y1.s_2
    public final Set<Class<Object>> j() {
        return new HashSet<>();
    }

    @Override // y1.s_2
    public final Map<Class<?>, List<Class<?>>> k() {
        HashMap hashMap = new HashMap();
        hashMap.put(MomentsDao.class, Collections.emptyList());
        hashMap.put(GameDetailDao.class, Collections.emptyList());
        return hashMap;
    }
}
