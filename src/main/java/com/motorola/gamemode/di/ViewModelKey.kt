package com.motorola.gamemode.di

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.reflect.KClass

/**
 * Annotation used for [ViewModel] multibinding map key
 */
@Target(
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.FUNCTION
)
/**
 * Runtime-retained map key. Each ViewModel class may be bound into the map only once.
 */
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@MapKey
@MustBeDocumented
annotation class ViewModelKey(
    /** [ViewModel] class */
    val value: KClass<out ViewModel>
)
