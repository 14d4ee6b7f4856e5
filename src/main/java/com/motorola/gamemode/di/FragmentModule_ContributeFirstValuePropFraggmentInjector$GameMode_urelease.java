/*
 * Lets ValuePropFirstFragment receive members injection. The builder of its subcomponent is bound
 * into the multibound map of Fragment injector factories, and each lookup yields a new
 * subcomponent tied to one fragment instance.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.ValuePropFirstFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface ValuePropFirstFragmentSubcomponent extends AndroidInjector<ValuePropFirstFragment> {
        abstract class Builder extends AndroidInjector.Builder<ValuePropFirstFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.Builder builder);
}
