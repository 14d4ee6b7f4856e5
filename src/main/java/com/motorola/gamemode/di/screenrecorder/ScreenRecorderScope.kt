package com.motorola.gamemode.di.screenrecorder

import javax.inject.Scope

/**
 * Scope for bindings shared by the screen recorder services.
 */

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenRecorderScope
