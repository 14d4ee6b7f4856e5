/*
 * Gives ValuePropThirdFragment an injector. The module declares its subcomponent and binds the
 * subcomponent's builder into the map of factories typed on androidx Fragment. A new subcomponent
 * is built for each fragment injected.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.ValuePropThirdFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface ValuePropThirdFragmentSubcomponent extends AndroidInjector<ValuePropThirdFragment> {
        /**
         * AndroidInjector.Builder provides seedInstance and build, so this empty subclass is all
         * Dagger needs to implement.
         */
        abstract class Builder extends AndroidInjector.Builder<ValuePropThirdFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.Builder builder);
}
