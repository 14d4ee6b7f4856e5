/*
 * Adds ValuePropSecondFragment to the multibound Fragment injector factories. Injecting one
 * fragment creates one subcomponent through the bound builder, whose inherited create seeds the
 * fragment and then builds.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.ValuePropSecondFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease() {
    }

    /**
     * Typed on ValuePropSecondFragment, so the inject method inherited from AndroidInjector
     * accepts only that class.
     */
    @Subcomponent
    public interface ValuePropSecondFragmentSubcomponent extends AndroidInjector<ValuePropSecondFragment> {
        abstract class Builder extends AndroidInjector.Builder<ValuePropSecondFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.Builder builder);
}
