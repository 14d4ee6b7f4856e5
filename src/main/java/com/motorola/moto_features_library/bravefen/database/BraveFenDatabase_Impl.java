package com.motorola.moto_features_library.bravefen.database;

import android.content.Context;

import androidx.room.d_2;

import app.bravefen.dao.InstantGameDaoImpl;
import app.bravefen.dao.BraveFenDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y1.g_2;
import y1.s_2;
import y1.u_2;

/**
 * Room implementation of the instant games database: creates and checks the three tables and hands
 * out a single DAO.
 */
public final class BraveFenDatabase_Impl extends BraveFenDatabase {
    public volatile InstantGameDaoImpl instantGameDaoImpl;

    // Builds the open helper that creates, opens and validates the schema
    @Override
    public final c2.d_2 g(g_2 databaseConfiguration) {
        u_2 openHelperDelegate = new u_2(databaseConfiguration, new u_2.a_2(1) {
            // Creates all tables
            @Override
            public final void a(d2.c_2 db) {
                // The primary key is (game_id, provider), so one game id can be stored once per
                // provider. Only ownership and the three media sources may be NULL.
                db.j("CREATE TABLE IF NOT EXISTS `instant_game_info` (`game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `game_name` TEXT NOT NULL, `category` TEXT NOT NULL, `description` TEXT NOT NULL, `launch_url` TEXT NOT NULL, `orientation` INTEGER NOT NULL, `icon_src` TEXT NOT NULL, `rank` INTEGER NOT NULL, `ownership` TEXT, `horizontal_banner_src` TEXT, `vertical_banner_src` TEXT, `trailer_src` TEXT, PRIMARY KEY(`game_id`, `provider`))");
                db.j("CREATE TABLE IF NOT EXISTS `instant_game_played` (`game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `last_played_time` INTEGER NOT NULL, `toolkit_position` TEXT NOT NULL, PRIMARY KEY(`game_id`, `provider`))");
                // game_id and provider are not a key here, so one game can have many sessions,
                // each with its own auto-increment session_id.
                db.j("CREATE TABLE IF NOT EXISTS `instant_game_session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `launch_time` INTEGER NOT NULL, `play_time` INTEGER NOT NULL)");
                db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash given to the open helper below.
                // Change both together with any schema edit, or Room will refuse to open an
                // existing file.
                db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4e84400964fa5687b462b4bf455f5bd')");
            }

            // Drops all tables
            @Override
            public final void b(d2.c_2 db) {
                // room_master_table is not dropped here.
                db.j("DROP TABLE IF EXISTS `instant_game_info`");
                db.j("DROP TABLE IF EXISTS `instant_game_played`");
                db.j("DROP TABLE IF EXISTS `instant_game_session`");
                // The callback list may be null; each callback is only null-checked here, not
                // notified.
                if (BraveFenDatabase_Impl.this.g != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) BraveFenDatabase_Impl.this.g) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void c(d2.c_2 db) {
                if (BraveFenDatabase_Impl.this.g != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) BraveFenDatabase_Impl.this.g) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void d(d2.c_2 db) {
                // The handle is stored before n(db) and before the callbacks run, so callbacks see
                // the opened database.
                BraveFenDatabase_Impl.this.a = db;
                BraveFenDatabase_Impl.this.n(db);
                if (BraveFenDatabase_Impl.this.g != null) {
                    for (s_2.b_2 callback : (List<s_2.b_2>) BraveFenDatabase_Impl.this.g) {
                        callback.a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(d2.c_2 db) {
                a2.b_2.a(db);
            }

            // Checks that the tables on disk match the expected schema
            @Override
            public final u_2.b_2 g(d2.c_2 db) {
                HashMap infoColumns = new HashMap<>(13);
                // The first argument is the column's position in the primary key (0 when it is not
                // part of the key), and the last says whether it is NOT NULL. Both must mirror the
                // CREATE TABLE statements above.
                infoColumns.put("game_id", new a2.d_2.a_2(1, 1, "game_id", "TEXT", null, true));
                infoColumns.put("provider", new a2.d_2.a_2(2, 1, "provider", "TEXT", null, true));
                infoColumns.put("game_name", new a2.d_2.a_2(0, 1, "game_name", "TEXT", null, true));
                infoColumns.put("category", new a2.d_2.a_2(0, 1, "category", "TEXT", null, true));
                infoColumns.put("description", new a2.d_2.a_2(0, 1, "description", "TEXT", null, true));
                infoColumns.put("launch_url", new a2.d_2.a_2(0, 1, "launch_url", "TEXT", null, true));
                infoColumns.put("orientation", new a2.d_2.a_2(0, 1, "orientation", "INTEGER", null, true));
                infoColumns.put("icon_src", new a2.d_2.a_2(0, 1, "icon_src", "TEXT", null, true));
                infoColumns.put("rank", new a2.d_2.a_2(0, 1, "rank", "INTEGER", null, true));
                infoColumns.put("ownership", new a2.d_2.a_2(0, 1, "ownership", "TEXT", null, false));
                infoColumns.put("horizontal_banner_src", new a2.d_2.a_2(0, 1, "horizontal_banner_src", "TEXT", null, false));
                infoColumns.put("vertical_banner_src", new a2.d_2.a_2(0, 1, "vertical_banner_src", "TEXT", null, false));
                infoColumns.put("trailer_src", new a2.d_2.a_2(0, 1, "trailer_src", "TEXT", null, false));
                // The empty sets mean the table on disk must have no foreign keys and no indices
                // to match.
                a2.d_2 expectedInfo = new a2.d_2("instant_game_info", infoColumns, new HashSet<>(0), new HashSet<>(0));
                a2.d_2 foundInfo = a2.d_2.a(db, "instant_game_info");
                // Validation stops at the first table that differs. The message shows the expected
                // and the found schema.
                if (!expectedInfo.equals(foundInfo)) {
                    return new u_2.b_2("instant_game_info(com.motorola.moto_features_library.bravefen.database.InstantGameInfoEntity).\n Expected:\n" + expectedInfo + "\n Found:\n" + foundInfo, false);
                }
                HashMap playedColumns = new HashMap<>(4);
                playedColumns.put("game_id", new a2.d_2.a_2(1, 1, "game_id", "TEXT", null, true));
                playedColumns.put("provider", new a2.d_2.a_2(2, 1, "provider", "TEXT", null, true));
                playedColumns.put("last_played_time", new a2.d_2.a_2(0, 1, "last_played_time", "INTEGER", null, true));
                playedColumns.put("toolkit_position", new a2.d_2.a_2(0, 1, "toolkit_position", "TEXT", null, true));
                a2.d_2 expectedPlayed = new a2.d_2("instant_game_played", playedColumns, new HashSet<>(0), new HashSet<>(0));
                a2.d_2 foundPlayed = a2.d_2.a(db, "instant_game_played");
                if (!expectedPlayed.equals(foundPlayed)) {
                    return new u_2.b_2("instant_game_played(com.motorola.moto_features_library.bravefen.database.InstantGamePlayedEntity).\n Expected:\n" + expectedPlayed + "\n Found:\n" + foundPlayed, false);
                }
                HashMap sessionColumns = new HashMap<>(5);
                sessionColumns.put("session_id", new a2.d_2.a_2(1, 1, "session_id", "INTEGER", null, true));
                sessionColumns.put("game_id", new a2.d_2.a_2(0, 1, "game_id", "TEXT", null, true));
                sessionColumns.put("provider", new a2.d_2.a_2(0, 1, "provider", "TEXT", null, true));
                sessionColumns.put("launch_time", new a2.d_2.a_2(0, 1, "launch_time", "INTEGER", null, true));
                sessionColumns.put("play_time", new a2.d_2.a_2(0, 1, "play_time", "INTEGER", null, true));
                a2.d_2 expectedSession = new a2.d_2("instant_game_session", sessionColumns, new HashSet<>(0), new HashSet<>(0));
                a2.d_2 foundSession = a2.d_2.a(db, "instant_game_session");
                // Success is returned only when all three tables match.
                if (expectedSession.equals(foundSession)) {
                    return new u_2.b_2(null, true);
                }
                return new u_2.b_2("instant_game_session(com.motorola.moto_features_library.bravefen.database.InstantGameSessionEntity).\n Expected:\n" + expectedSession + "\n Found:\n" + foundSession, false);
            }
        }, "a4e84400964fa5687b462b4bf455f5bd", "72e0bd1e4d942527db06226318bd425f");
        Context context = databaseConfiguration.a;
        String name = databaseConfiguration.b;
        c2.d_2.b_2 helperConfiguration = new c2.d_2.b_2(context, name, openHelperDelegate, false, false);
        return databaseConfiguration.c.a(helperConfiguration);
    }

    @Override
    public final d_2 f() {
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        // These table names must stay in step with the CREATE TABLE statements.
        return new d_2(this, shadowTablesMap, viewTables, "instant_game_info", "instant_game_played", "instant_game_session");
    }

    @Override
    public final List h(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<Object>> j() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> k() {
        HashMap hashMap = new HashMap<>();
        hashMap.put(BraveFenDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final BraveFenDao instantGameDao() {
        // Lazy creation: the volatile read skips the lock once the DAO exists. The re-check under
        // the lock makes sure only one DAO is built per database.
        InstantGameDaoImpl dao;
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
