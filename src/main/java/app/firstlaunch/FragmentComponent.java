/*
 * Routes each fragment's injection request to a single abstract method: every interface method
 * implemented here is final and only forwards its argument, so a concrete subclass supplies the
 * abstract inject methods and cannot change the routing. The entry methods carry varied names
 * (inject, bind, accept, on...Ready), but each forwards in the same way. A fragment type therefore
 * shows up in three places, its interface in the implements list, a final forwarder, and an
 * abstract inject method, and all three must be kept in step. The view model factory handed to
 * fragments comes only from getComponentBuilder.
 */
package app.firstlaunch;

import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;
import com.motorola.gamemode.ui.FreeformSelectFragment;
import com.motorola.gamemode.ui.LockedModeFragment;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.SwipeToolkitFragment;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;
import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;
import com.motorola.gamemode.ui.VirtualTriggerFragment;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
import com.motorola.gamemode.ui.launcher.fragment.DownScalingFragment;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import com.motorola.gamemode.ui.launcher.fragment.FeatureTutorialFragment;
import com.motorola.gamemode.ui.launcher.GameManageFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingGMOffFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;
import com.motorola.gamemode.ui.launcher.fragment.OptimizedFeaturesFragment;
import com.motorola.gamemode.ui.launcher.fragment.PerformanceModeFragment;

import app.callbacks.ForbiddenActionsInjector;
import app.callbacks.FreeformSelectCallback;
import app.callbacks.LockedModeCallback;
import app.callbacks.PreferenceSettingsCallback;
import app.callbacks.SwipeToolkitCallback;
import app.callbacks.ToolkitAccessSettingCallback;
import app.callbacks.VirtualTriggerCallback;
import app.callbacks.VirtualTriggerControlCallback;
import app.hilt.CornerDetectionBinder;
import app.hilt.DownScalingFragmentInjector;
import app.hilt.ExploreGamesFragmentInjector;
import app.hilt.FeatureTutorialFragmentInjector;
import app.hilt.GameManageEntryPoint;
import app.hilt.GameSpaceEntryPoint;
import app.hilt.GameSpecificSettingGMOffInjector;
import app.hilt.GameSpecificSettingsFragmentInjector;
import app.hilt.GameUninstallFragmentInjector;
import app.hilt.LiveMomentsFragment;
import app.hilt.LiveMomentsFragmentInjector;
import app.hilt.MyGamesEntryPoint;
import app.hilt.MyMomentsFragmentInjector;
import app.hilt.OptimizedFeaturesFragmentInjector;
import app.hilt.PerformanceModeFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Type of the fragment component: each fragment base casts the component from its
 * FragmentComponentManager to its own entry interface, and each of those lands on the inject
 * method FragmentInjector writes for that fragment. A fragment with nothing to inject lands on
 * injectNothing().
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, CornerDetectionBinder, DownScalingFragmentInjector,
        ExploreGamesFragmentInjector, FeatureTutorialFragmentInjector, GameManageEntryPoint, GameSpaceEntryPoint,
        GameSpecificSettingGMOffInjector, GameSpecificSettingsFragmentInjector, GameUninstallFragmentInjector,
        LiveMomentsFragmentInjector, MyGamesEntryPoint, MyMomentsFragmentInjector, OptimizedFeaturesFragmentInjector,
        PerformanceModeFragmentInjector, ForbiddenActionsInjector, FreeformSelectCallback, SwipeToolkitCallback,
        VirtualTriggerCallback, LockedModeCallback, VirtualTriggerControlCallback, PreferenceSettingsCallback,
        ToolkitAccessSettingCallback {

    /**
     * Takes no argument, so any fragment routed here is dropped and receives no fields.
     */
    public abstract void injectNothing();

    /**
     * Whatever the subclass returns here is what getHiltInternalFactoryFactory gives to every
     * fragment of this component.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getComponentBuilder();

    public abstract void injectGameManageFragment(GameManageFragment fragment);

    public abstract void injectFeatureTutorialFragment(FeatureTutorialFragment fragment);

    public abstract void injectToolkitAccessSettingFragment(ToolkitAccessSettingFragment fragment);

    public abstract void injectSwipeToolkitFragment(SwipeToolkitFragment fragment);

    public abstract void injectLockedModeFragment(LockedModeFragment fragment);

    public abstract void injectPreferenceSettingsFragment(PreferenceSettingsFragment fragment);

    public abstract void injectGameSpecificSettingsFragment(GameSpecificSettingsFragment fragment);

    public abstract void injectPerformanceModeFragment(PerformanceModeFragment fragment);

    public abstract void injectOptimizedFeaturesFragment(OptimizedFeaturesFragment fragment);

    public abstract void injectGameSpaceFragment(GameSpaceFragment fragment);

    /**
     * Takes a LiveMomentsFragment despite its name; it is the target of
     * inject(LiveMomentsFragment).
     */
    public abstract void injectTutorialDialog(LiveMomentsFragment fragment);

    public abstract void injectGameUninstallFragment(GameUninstallFragment fragment);

    public abstract void injectMyMomentsFragment(MyMomentsFragment fragment);

    public abstract void injectForbiddenActionsSettingsFragment(ForbiddenActionsSettingsFragment fragment);

    public abstract void injectFreeformSelectFragment(FreeformSelectFragment fragment);

    public abstract void injectExploreGamesFragment(ExploreGamesFragment fragment);

    public abstract void injectGameSpecificSettingGMOffFragment(GameSpecificSettingGMOffFragment fragment);

    public abstract void injectVirtualTriggerControlSettingFragment(VirtualTriggerControlSettingFragment fragment);

    public abstract void injectAdvCornerDetectionFragment(AdvCornerDetectionFragment fragment);

    public abstract void injectVirtualTriggerFragment(VirtualTriggerFragment fragment);

    public abstract void injectMyGamesFragment(MyGamesFragment fragment);

    /**
     * Final, so the fragment factory cannot differ from getComponentBuilder; the subclass changes
     * it by overriding that method alone.
     */
    @Override // DefaultViewModelFactories.FragmentEntryPoint
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getComponentBuilder();
    }

    /**
     * Entry from CornerDetectionBinder; the name differs but it injects AdvCornerDetectionFragment
     * like the others.
     */
    @Override
    public final void bindFragment(AdvCornerDetectionFragment fragment) {
        injectAdvCornerDetectionFragment(fragment);
    }

    /**
     * The DownScalingFragment argument goes unused: the call ends in injectNothing, so the
     * fragment receives no injected fields.
     */
    @Override
    public final void inject(DownScalingFragment fragment) {
        injectNothing();
    }

    /**
     * Several entries share the name inject and differ only by parameter type; Java picks the
     * overload from the argument's static type at compile time, so a caller holding only a plain
     * Fragment reference will not compile against these.
     */
    @Override
    public final void inject(ExploreGamesFragment fragment) {
        injectExploreGamesFragment(fragment);
    }

    @Override
    public final void inject(FeatureTutorialFragment fragment) {
        injectFeatureTutorialFragment(fragment);
    }

    /**
     * GameManage, GameSpace and MyGames use distinct entry names instead of an inject overload,
     * but forward in the same way.
     */
    @Override
    public final void injectGameManage(GameManageFragment fragment) {
        injectGameManageFragment(fragment);
    }

    @Override
    public final void injectGameSpace(GameSpaceFragment fragment) {
        injectGameSpaceFragment(fragment);
    }

    @Override
    public final void inject(GameSpecificSettingGMOffFragment fragment) {
        injectGameSpecificSettingGMOffFragment(fragment);
    }

    @Override
    public final void inject(GameSpecificSettingsFragment fragment) {
        injectGameSpecificSettingsFragment(fragment);
    }

    @Override
    public final void inject(GameUninstallFragment fragment) {
        injectGameUninstallFragment(fragment);
    }

    /**
     * Forwards to injectTutorialDialog, the only abstract method whose name does not match its
     * fragment.
     */
    @Override
    public final void inject(LiveMomentsFragment fragment) {
        injectTutorialDialog(fragment);
    }

    @Override
    public final void injectMyGames(MyGamesFragment fragment) {
        injectMyGamesFragment(fragment);
    }

    @Override
    public final void inject(MyMomentsFragment fragment) {
        injectMyMomentsFragment(fragment);
    }

    @Override
    public final void inject(OptimizedFeaturesFragment fragment) {
        injectOptimizedFeaturesFragment(fragment);
    }

    @Override
    public final void inject(PerformanceModeFragment fragment) {
        injectPerformanceModeFragment(fragment);
    }

    /**
     * ForbiddenActionsSettingsFragment comes in through the inject overload of
     * ForbiddenActionsInjector, one of the callback-named interfaces.
     */
    @Override
    public final void inject(ForbiddenActionsSettingsFragment fragment) {
        injectForbiddenActionsSettingsFragment(fragment);
    }

    /**
     * Entry from FreeformSelectCallback; the bind name is that interface's and has no other
     * effect.
     */
    @Override
    public final void bindFreeformSelect(FreeformSelectFragment fragment) {
        injectFreeformSelectFragment(fragment);
    }

    /**
     * Named accept by SwipeToolkitCallback, yet it only forwards the fragment to its inject
     * method.
     */
    @Override
    public final void accept(SwipeToolkitFragment fragment) {
        injectSwipeToolkitFragment(fragment);
    }

    /**
     * The VirtualTriggerCallback entry; a fragment of this type gets its fields only through this
     * call.
     */
    @Override
    public final void onVirtualTriggerReady(VirtualTriggerFragment fragment) {
        injectVirtualTriggerFragment(fragment);
    }

    @Override
    public final void injectLockedMode(LockedModeFragment fragment) {
        injectLockedModeFragment(fragment);
    }

    /**
     * Entry from VirtualTriggerControlCallback; it is kept apart from the VirtualTriggerFragment
     * entry above.
     */
    @Override
    public final void onFragmentReady(VirtualTriggerControlSettingFragment fragment) {
        injectVirtualTriggerControlSettingFragment(fragment);
    }

    /**
     * PreferenceSettingsCallback's entry; its fragment reaches injectPreferenceSettingsFragment
     * only through this method.
     */
    @Override
    public final void onPreferenceFragmentReady(PreferenceSettingsFragment fragment) {
        injectPreferenceSettingsFragment(fragment);
    }

    /**
     * Last of the entries; like the others it only forwards, so any per-fragment behavior belongs
     * in the subclass's abstract method.
     */
    @Override
    public final void injectToolkitAccessSetting(ToolkitAccessSettingFragment fragment) {
        injectToolkitAccessSettingFragment(fragment);
    }
}
