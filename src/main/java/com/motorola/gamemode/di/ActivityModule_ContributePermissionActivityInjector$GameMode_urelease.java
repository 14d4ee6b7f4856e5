/*
 * Makes PermissionHelper.PermissionRequestActivity injectable through the same Activity injector
 * map. A @Binds method exposes the subcomponent's builder as an AndroidInjector.Factory, so each
 * injection creates one subcomponent seeded with that activity.
 */
package com.motorola.gamemode.di;

import android.app.Activity;

import com.motorola.gamemode.screenrecorder.PermissionHelper;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.class)
public abstract class ActivityModule_ContributePermissionActivityInjector$GameMode_urelease {
    private ActivityModule_ContributePermissionActivityInjector$GameMode_urelease() {
    }

    /**
     * Lists no modules, so only bindings inherited from the parent component and the seeded
     * activity are visible here.
     */
    @Subcomponent
    public interface PermissionRequestActivitySubcomponent extends AndroidInjector<PermissionHelper.PermissionRequestActivity> {
        abstract class Builder extends AndroidInjector.Builder<PermissionHelper.PermissionRequestActivity> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.Builder builder);
}
