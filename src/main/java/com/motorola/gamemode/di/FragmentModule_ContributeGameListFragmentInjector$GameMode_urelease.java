/*
 * Registers GameListFragment with the Fragment injector map. The bound builder creates a separate
 * subcomponent for each fragment it injects, so no subcomponent is shared between two fragment
 * instances.
 */
package com.motorola.gamemode.di;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.ui.GameListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease {
    private FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease() {
    }

    @Subcomponent
    public interface GameListFragmentSubcomponent extends AndroidInjector<GameListFragment> {
        abstract class Builder extends AndroidInjector.Builder<GameListFragment> {
        }
    }

    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.Builder builder);
}
