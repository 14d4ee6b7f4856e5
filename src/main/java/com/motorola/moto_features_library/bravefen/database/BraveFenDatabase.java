package com.motorola.moto_features_library.bravefen.database;

import android.content.Context;

import bc.l_2;

import app.bravefen.dao.BraveFenDao;

import y1.r_2;
import y1.s_2;

public abstract class BraveFenDatabase extends s_2 {
    public static final Companion Companion = new Companion();
    public static volatile BraveFenDatabase INSTANCE;

    public static final class Companion {
        public final BraveFenDatabase getInstance(Context context) {
            l_2.f(context, "context");
            // Fast path: once an instance is published through the volatile field, callers get it
            // without taking the lock.
            BraveFenDatabase braveFenDatabase = BraveFenDatabase.INSTANCE;
            if (braveFenDatabase != null) {
                return braveFenDatabase;
            }
            BraveFenDatabase build;
            synchronized (this) {
                // The application context is used so the database does not keep a shorter-lived
                // context such as an activity alive.
                Context applicationContext = context.getApplicationContext();
                l_2.e(applicationContext, "getApplicationContext(...)");
                s_2.a_2 builder = r_2.a(applicationContext, BraveFenDatabase.class, "instant_games_database");
                builder.l = true;
                builder.m = true;
                build = (BraveFenDatabase) builder.b();
                BraveFenDatabase.INSTANCE = build;
            }
            return build;
        }
    }

    public abstract BraveFenDao instantGameDao();
}
