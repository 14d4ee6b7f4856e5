/*
 * Assembles the application-wide singleton graph from the listed modules and injects
 * GameModeApplication. The builder takes the Application and binds it as an instance, and
 * AppModule derives Context from it.
 */
package com.motorola.gamemode.di

import android.app.Application

import com.motorola.gamemode.GameModeApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

/**
 * Main component to connect Android element to the app
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ActivityModule::class,
        ServiceModule::class,
        FragmentModule::class,
        AppModule::class,
        DatabaseModule::class
    ]
)
interface GameModeAppComponent: AndroidInjector<GameModeApplication> {
    @Component.Builder
    interface Builder {
        /**
         * This must be called before build(), because the Application has no other provider in the
         * graph.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): GameModeAppComponent
    }

    override fun inject(application: GameModeApplication)
}
