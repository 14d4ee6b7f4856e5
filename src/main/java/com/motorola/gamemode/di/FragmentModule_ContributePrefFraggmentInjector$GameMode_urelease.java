/*
 * Provides the injector path for PreferenceSettingsFragment. Its subcomponent builder is exposed
 * as an AndroidInjector.Factory in the androidx Fragment map, and creating it with a fragment
 * seeds that instance and builds the subcomponent.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease {
    /**
     * The private constructor keeps this abstract, method-only module from being instantiated.
     */
    private FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease() {
    }

    /**
     * Has no modules, so it resolves every dependency from its parent.
     */
    @Subcomponent
    public interface PreferenceSettingsFragmentSubcomponent extends AndroidInjector<PreferenceSettingsFragment> {
        abstract class Builder extends AndroidInjector.Builder<PreferenceSettingsFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.Builder builder);
}
