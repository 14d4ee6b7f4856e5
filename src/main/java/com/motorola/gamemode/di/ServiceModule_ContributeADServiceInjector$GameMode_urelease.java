/*
 * Contributes ActivityDetectionService to a map of injector factories typed on
 * android.app.Service, separate from the Activity and Fragment maps. Its bound builder creates one
 * subcomponent for each service instance injected.
 */
package com.motorola.gamemode.di;

import android.app.Service;

import com.motorola.gamemode.actvitydetection.ActivityDetectionService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.class)
public abstract class ServiceModule_ContributeADServiceInjector$GameMode_urelease {
    private ServiceModule_ContributeADServiceInjector$GameMode_urelease() {
    }

    /**
     * Has no modules or scope, so the service is injected only from parent bindings.
     */
    @Subcomponent
    public interface ActivityDetectionServiceSubcomponent extends AndroidInjector<ActivityDetectionService> {
        abstract class Builder extends AndroidInjector.Builder<ActivityDetectionService> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.Builder builder);
}
