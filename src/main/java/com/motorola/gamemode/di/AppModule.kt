/*
 * Supplies the application Context, and a private settings_pref SharedPreferences obtained from
 * that Context, to the graph.
 */
package com.motorola.gamemode.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

@Module
class AppModule {
    @Provides
    internal fun provideContext(application: Application): Context {
        return application.applicationContext
    }

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // This provider is unscoped, so it runs again for every injection request.
        return context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
    }
}
