/*
 * Registers the settings, game-list, app-selection and value-proposition fragments with Dagger
 * Android so that their fields can be injected. Each method generates a subcomponent whose only
 * job is member injection of the returned fragment type. A new fragment that needs injection
 * requires its own abstract method here; otherwise injecting it fails at runtime because no
 * factory is bound for its class.
 */
package com.motorola.gamemode.di

import com.motorola.gamemode.ui.AppSelectFragment
import com.motorola.gamemode.ui.GameListFragment
import com.motorola.gamemode.ui.PreferenceSettingsFragment
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment
import com.motorola.gamemode.ui.ValuePropFinalFragment
import com.motorola.gamemode.ui.ValuePropFirstFragment
import com.motorola.gamemode.ui.ValuePropSecondFragment
import com.motorola.gamemode.ui.ValuePropThirdFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class FragmentModule {
    @ContributesAndroidInjector()
    internal abstract fun contributePrefFraggmentInjector(): PreferenceSettingsFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeToolFraggmentInjector(): ToolkitAccessSettingFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeGameListFragmentInjector(): GameListFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeAppSelectFraggmentInjector(): AppSelectFragment

    /**
     * The four value-proposition screens each get a separate subcomponent, and the declaration
     * order has no effect on injection.
     */
    @ContributesAndroidInjector()
    internal abstract fun contributeFirstValuePropFraggmentInjector(): ValuePropFirstFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeSecondValuePropFraggmentInjector(): ValuePropSecondFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeThirdValuePropFraggmentInjector(): ValuePropThirdFragment

    @ContributesAndroidInjector()
    internal abstract fun contributeFinalValuePropFraggmentInjector(): ValuePropFinalFragment
}
