/*
 * Declares Dagger Android subcomponents so that MainActivity and
 * PermissionHelper.PermissionRequestActivity can receive member injection from the application
 * component.
 */
package com.motorola.gamemode.di

import com.motorola.gamemode.screenrecorder.PermissionHelper
import com.motorola.gamemode.ui.MainActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ActivityModule {
    @ContributesAndroidInjector()
    internal abstract fun contributeActivityInjector(): MainActivity

    @ContributesAndroidInjector()
    internal abstract fun contributePermissionActivityInjector(): PermissionHelper.PermissionRequestActivity
}
