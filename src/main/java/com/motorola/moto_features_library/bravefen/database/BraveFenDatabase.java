/*
 * Room database for instant-game data whose single instance is built lazily and shared through the
 * static INSTANCE field. Callers go through getInstance, which returns the cached instance or
 * builds it while holding the Companion's lock, so every caller gets the same database object
 * backed by one file.
 */
package com.motorola.moto_features_library.bravefen.database;

import android.content.Context;

import app.bravefen.dao.BraveFenDAO;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import kotlin.jvm.internal.Intrinsics;

public abstract class BraveFenDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so the unlocked read in getInstance sees a fully published instance; it is written
     * only inside the synchronized block.
     */
    public static volatile BraveFenDatabase INSTANCE;

    public static final class Companion {
        public final BraveFenDatabase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            BraveFenDatabase braveFenDatabase = BraveFenDatabase.INSTANCE;
            if (braveFenDatabase != null) {
                return braveFenDatabase;
            }
            BraveFenDatabase build;
            synchronized (this) {
                // Re-read under the lock so that a thread that lost the race returns the instance
                // the winner built instead of building a second one.
                build = BraveFenDatabase.INSTANCE;
                if (build != null) {
                    return build;
                }
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, BraveFenDatabase.class, "instant_games_database");
                builder.fallbackToDestructiveMigrationOnDowngrade();
                build = (BraveFenDatabase) builder.build();
                BraveFenDatabase.INSTANCE = build;
            }
            return build;
        }
    }

    public abstract BraveFenDAO instantGameDao();

    /** The shared database, as Kotlin callers reach it. */
    public static BraveFenDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }
}
