/*
 * Builds one GameRepository for the singleton component, backed by the GameListDAO from
 * GameDatabase.getDatabase and using the Context that AppModule provides.
 */
package com.motorola.gamemode.di

import android.content.Context

import com.motorola.gamemode.actvitydetection.database.GameDatabase
import com.motorola.gamemode.actvitydetection.database.GameRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideGameRepository(context: Context) = GameRepository(
        GameDatabase.getDatabase(context).GameListDAO()
    )
}
