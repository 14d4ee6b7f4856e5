/*
 * Registers ToolkitAccessSettingFragment for members injection through the androidx Fragment
 * injector map. Its subcomponent builder is bound as the factory that creates one seeded
 * subcomponent per fragment.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease {
    private FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease() {
    }

    /**
     * With no modules and no scope, it reaches only parent bindings and the seeded fragment, and
     * caches nothing of its own.
     */
    @Subcomponent
    public interface ToolkitAccessSettingFragmentSubcomponent extends AndroidInjector<ToolkitAccessSettingFragment> {
        abstract class Builder extends AndroidInjector.Builder<ToolkitAccessSettingFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.Builder builder);
}
