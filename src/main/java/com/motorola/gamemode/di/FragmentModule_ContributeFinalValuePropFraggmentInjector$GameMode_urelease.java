/*
 * Wires ValuePropFinalFragment into the androidx Fragment injector map by binding its subcomponent
 * builder as an AndroidInjector.Factory. Calling create on that factory seeds the fragment and
 * builds the subcomponent that injects it.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.ValuePropFinalFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease() {
    }

    /**
     * Declares no modules of its own, so injection sees only parent bindings plus the seeded
     * fragment.
     */
    @Subcomponent
    public interface ValuePropFinalFragmentSubcomponent extends AndroidInjector<ValuePropFinalFragment> {
        abstract class Builder extends AndroidInjector.Builder<ValuePropFinalFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.Builder builder);
}
