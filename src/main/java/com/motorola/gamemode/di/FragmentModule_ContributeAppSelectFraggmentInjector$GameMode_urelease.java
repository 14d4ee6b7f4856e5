/*
 * Contributes an injector for AppSelectFragment into a map of AndroidInjector factories typed on
 * androidx Fragment rather than Activity, so lookups for androidx fragments find it. Each
 * injection builds one subcomponent seeded with the fragment.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.AppSelectFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface AppSelectFragmentSubcomponent extends AndroidInjector<AppSelectFragment> {
        abstract class Builder extends AndroidInjector.Builder<AppSelectFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.Builder builder);
}
