/*
 * Puts GMPersistentService into the Service injector factory map by binding its subcomponent
 * builder as an AndroidInjector.Factory. Creating the factory seeds the service and builds the
 * subcomponent that injects it.
 */
package com.motorola.gamemode.di;

import android.app.Service;

import com.motorola.gamemode.GMPersistentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.class)
public abstract class ServiceModule_ContributeGMServiceInjector$GameMode_urelease {
    private ServiceModule_ContributeGMServiceInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface GMPersistentServiceSubcomponent extends AndroidInjector<GMPersistentService> {
        abstract class Builder extends AndroidInjector.Builder<GMPersistentService> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.Builder builder);
}
