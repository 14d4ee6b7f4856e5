/*
 * Registers RecorderService in the Service injector map, using a subcomponent that installs
 * ScreenRecorderModule and is annotated @ScreenRecorderScope.
 */
package com.motorola.gamemode.di;

import android.app.Service;

import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule;
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderScope;
import com.motorola.gamemode.screenrecorder.RecorderService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.class)
public abstract class ServiceModule_ContributesRecorderService {
    private ServiceModule_ContributesRecorderService() {
    }

    /**
     * Bindings marked with this scope are created once per subcomponent. Because each injected
     * service gets a new subcomponent, such objects are shared only within one RecorderService
     * injection, never across service instances.
     */
    @ScreenRecorderScope
    @Subcomponent(modules = ScreenRecorderModule.class)
    public interface RecorderServiceSubcomponent extends AndroidInjector<RecorderService> {
        abstract class Builder extends AndroidInjector.Builder<RecorderService> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.Builder builder);
}
