/*
 * Registers an injector for MainActivity. The module declares a subcomponent and binds that
 * subcomponent's builder into a multibound map of Activity injector factories, so the framework
 * can build a fresh subcomponent for each activity instance.
 */
package com.motorola.gamemode.di;

import android.app.Activity;

import com.motorola.gamemode.ui.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeActivityInjector$GameMode_urelease {
    private ActivityModule_ContributeActivityInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        /**
         * The body can stay empty because AndroidInjector.Builder supplies seedInstance and build,
         * and its create method runs both.
         */
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.Builder builder);
}
