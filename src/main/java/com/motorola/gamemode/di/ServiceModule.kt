/*
 * Declares injection subcomponents for the game mode, activity detection, overlay and
 * screen-recorder services. Only the two recorder services install ScreenRecorderModule.
 */
package com.motorola.gamemode.di

import com.motorola.gamemode.GMPersistentService
import com.motorola.gamemode.actvitydetection.ActivityDetectionService
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderScope
import com.motorola.gamemode.overlay.OverlayService
import com.motorola.gamemode.screenrecorder.FloatingControlsService
import com.motorola.gamemode.screenrecorder.RecorderService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ServiceModule {
    @ContributesAndroidInjector()
    internal abstract fun contributeGMServiceInjector(): GMPersistentService

    @ContributesAndroidInjector()
    internal abstract fun contributeADServiceInjector(): ActivityDetectionService
    @ContributesAndroidInjector()
    internal abstract fun contributeOverlayServiceInjector(): OverlayService

    /**
     * The scope annotation applies to the generated subcomponent, so ScreenRecorderScope bindings
     * are kept once per RecorderService subcomponent.
     */
    @ScreenRecorderScope
    @ContributesAndroidInjector(modules = [ScreenRecorderModule::class])
    abstract fun contributesRecorderService(): RecorderService

    /**
     * This subcomponent is unscoped and separate from RecorderService's, so it never shares
     * ScreenRecorderModule instances with that service.
     */
    @ContributesAndroidInjector(modules = [ScreenRecorderModule::class])
    abstract fun contributesFloatingControlsService(): FloatingControlsService
}
