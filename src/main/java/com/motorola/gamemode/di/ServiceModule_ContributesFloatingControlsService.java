/*
 * Registers FloatingControlsService in the Service injector map. Unlike the other service modules,
 * its subcomponent installs ScreenRecorderModule, so the service can receive bindings from that
 * module as well as from the parent.
 */
package com.motorola.gamemode.di;

import android.app.Service;

import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule;
import com.motorola.gamemode.screenrecorder.FloatingControlsService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.class)
public abstract class ServiceModule_ContributesFloatingControlsService {
    private ServiceModule_ContributesFloatingControlsService() {
    }

    /**
     * Unlike RecorderServiceSubcomponent, it carries no scope annotation, so this subcomponent
     * keeps no per-instance cache of scoped objects.
     */
    @Subcomponent(modules = ScreenRecorderModule.class)
    public interface FloatingControlsServiceSubcomponent extends AndroidInjector<FloatingControlsService> {
        abstract class Builder extends AndroidInjector.Builder<FloatingControlsService> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.Builder builder);
}
