/*
 * Lets OverlayService be members-injected. Its subcomponent's builder joins the Service injector
 * factory map, and each service instance gets its own subcomponent seeded with it.
 */
package com.motorola.gamemode.di;

import android.app.Service;

import com.motorola.gamemode.overlay.OverlayService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.class)
public abstract class ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease {
    private ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface OverlayServiceSubcomponent extends AndroidInjector<OverlayService> {
        /**
         * Inherits seedInstance, build and create from AndroidInjector.Builder, which is why its
         * body is empty.
         */
        abstract class Builder extends AndroidInjector.Builder<OverlayService> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
            ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.Builder builder);
}
