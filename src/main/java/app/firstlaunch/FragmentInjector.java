/*
 * Fills the dependency fields of each game-mode fragment when the fragment component injects it.
 * Shared services come from the application component's providers and getters. List adapters are
 * built anew on every injection, most of them over the hosting activity taken from the activity
 * component, and are given a provider-supplied manager before being stored on the fragment.
 * getComponentBuilder passes the view-model factory through from the activity component.
 */
package app.firstlaunch;

import android.app.Activity;
import android.content.Context;

import com.motorola.gamemode.ui.ForbiddenActionsSettingsFragment;
import com.motorola.gamemode.ui.FreeformSelectFragment;
import com.motorola.gamemode.ui.LockedModeFragment;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.SwipeToolkitFragment;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;
import com.motorola.gamemode.ui.VirtualTriggerControlSettingFragment;
import com.motorola.gamemode.ui.VirtualTriggerFragment;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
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

import app.hilt.LiveMomentsFragment;
import app.adapter.ManageGamesAdapter;
import app.adapter.TwitchStreamAdapter;
import app.adapter.GameUninstallAdapter;
import app.adapter.GameAdapter;
import app.adapter.GameCenterAdapter;
import features.FeatureManager;
import gamemode.ui.list.FreeformAppAdapter;
import gamemode.ui.list.FreeformAppIconAdapter;
import gamemode.ui.list.GameListAdapter;
import gamemode.ui.list.SelectedAppsAdapter;
import gamemode.ui.list.ToolkitSettingAdapter;
import dorvaza.GameStats;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

/**
 * Holds only the two parent components. Each injection reads from them and stores nothing here, so
 * no state carries over between calls.
 */
public final class FragmentInjector extends FragmentComponent {
    public final GameModeComponent appComponent;
    public final ActivityComponent activityComponent;

    public FragmentInjector(GameModeComponent gameModeComponent, ActivityComponent activityComponent) {
        this.appComponent = gameModeComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * This fragment type has no fields to fill, so the call returns without touching anything.
     */
    @Override
    public final void injectNothing() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getComponentBuilder() {
        // Returns whatever the activity component's componentBuilder gives, so fragment view
        // models are created through the activity-level factory.
        return this.activityComponent.componentBuilder();
    }

    @Override
    public final void injectGameManageFragment(GameManageFragment gameManageFragment) {
        Activity activity = this.activityComponent.activity;
        // The adapter is bound to the activity rather than the application context, and it is
        // created on every injection, so each fragment instance gets its own.
        ManageGamesAdapter gameManageAdapter = new ManageGamesAdapter(activity);
        GameModeComponent gameModeComponent = this.appComponent;
        // Both the adapter's gameStore and the fragment's settings come from eventBusProvider,
        // through two separate get() calls; whether they are the same object depends on that
        // provider's scope.
        gameManageAdapter.gameStore = gameModeComponent.eventBusProvider.get();
        gameManageFragment.gameManageAdapter = gameManageAdapter;
        gameManageFragment.settings = gameModeComponent.eventBusProvider.get();
        gameManageFragment.gameCenterState = gameModeComponent.storageProvider.get();
        gameManageFragment.gameManageFeature = gameModeComponent.getPreferenceManager();
    }

    @Override
    public final void injectFeatureTutorialFragment(FeatureTutorialFragment featureTutorialFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        gameModeComponent.getPreferenceManager();
        featureTutorialFragment.mFeatureManager = gameModeComponent.storageProvider.get();
    }

    @Override
    public final void injectToolkitAccessSettingFragment(ToolkitAccessSettingFragment toolkitAccessSettingFragment) {
        toolkitAccessSettingFragment.preferenceManager = this.appComponent.getPreferenceManager();
        // Like the other toolkit and list adapters, this one is built over the hosting activity
        // each time.
        toolkitAccessSettingFragment.toolkitSettingsAdapter = new ToolkitSettingAdapter(this.activityComponent.activity);
    }

    @Override
    public final void injectSwipeToolkitFragment(SwipeToolkitFragment swipeToolkitFragment) {
        swipeToolkitFragment.preferenceManager = this.appComponent.getPreferenceManager();
    }

    @Override
    public final void injectLockedModeFragment(LockedModeFragment lockedModeFragment) {
        lockedModeFragment.preferenceManager = this.appComponent.getPreferenceManager();
    }

    @Override
    public final void injectPreferenceSettingsFragment(PreferenceSettingsFragment preferenceSettingsFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        // Six fields are filled here, each from its own provider or getter on the application
        // component.
        preferenceSettingsFragment.mFeatureManager = gameModeComponent.storageProvider.get();
        preferenceSettingsFragment.mGMPreferenceManager = gameModeComponent.getPreferenceManager();
        preferenceSettingsFragment.mGameModeManager = gameModeComponent.eventBusProvider.get();
        preferenceSettingsFragment.mNotificationManager = gameModeComponent.getNotificationManager();
        GameStats gameStats = gameModeComponent.settingsProvider.get();
        preferenceSettingsFragment.mSettingsCache = gameModeComponent.commonProvider.get();
        preferenceSettingsFragment.mODFManager = gameModeComponent.bannerProvider.get();
    }

    @Override
    public final void injectGameSpecificSettingsFragment(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        gameSpecificSettingsFragment.featureManager = gameModeComponent.storageProvider.get();
        gameSpecificSettingsFragment.gmPreferenceManager = gameModeComponent.getPreferenceManager();
        gameSpecificSettingsFragment.gameListManager = gameModeComponent.eventBusProvider.get();
        // clIFeatureManager comes from clockProvider, the only place this class reads that
        // provider.
        gameSpecificSettingsFragment.clIFeatureManager = gameModeComponent.clockProvider.get();
    }

    @Override
    public final void injectPerformanceModeFragment(PerformanceModeFragment performanceModeFragment) {
        performanceModeFragment.featureManager = this.appComponent.storageProvider.get();
    }

    @Override
    public final void injectOptimizedFeaturesFragment(OptimizedFeaturesFragment optimizedFeaturesFragment) {
        optimizedFeaturesFragment.gmPreferenceManager = this.appComponent.getPreferenceManager();
    }

    @Override
    public final void injectGameSpaceFragment(GameSpaceFragment gameSpaceFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        gameSpaceFragment.gameListManager = gameModeComponent.eventBusProvider.get();
        gameSpaceFragment.gmPreferenceManager = gameModeComponent.getPreferenceManager();
        gameSpaceFragment.featureManager = gameModeComponent.storageProvider.get();
        // gameStats comes from settingsProvider, the same source used for the moments and my-games
        // fragments.
        gameSpaceFragment.gameStats = gameModeComponent.settingsProvider.get();
    }

    @Override
    public final void injectTutorialDialog(LiveMomentsFragment liveMomentsFragment) {
        // Only the adapter is set, and it is built over the hosting activity.
        liveMomentsFragment.mAdapter = new TwitchStreamAdapter(this.activityComponent.activity);
    }

    @Override
    public final void injectGameUninstallFragment(GameUninstallFragment gameUninstallFragment) {
        gameUninstallFragment.gameUninstallAdapter = new GameUninstallAdapter(this.activityComponent.activity);
        // spacer is filled from sessionStoreProvider, the provider that also supplies
        // MyGamesFragment's momentsHelper.
        gameUninstallFragment.spacer = this.appComponent.sessionStoreProvider.get();
    }

    @Override
    public final void injectMyMomentsFragment(MyMomentsFragment myMomentsFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        myMomentsFragment.gmPreferenceManager = gameModeComponent.getPreferenceManager();
        myMomentsFragment.gameStats = gameModeComponent.settingsProvider.get();
        // Here momentsHelper comes from pollerProvider, whereas MyGamesFragment's momentsHelper
        // comes from sessionStoreProvider.
        myMomentsFragment.momentsHelper = gameModeComponent.pollerProvider.get();
    }

    @Override
    public final void injectForbiddenActionsSettingsFragment(ForbiddenActionsSettingsFragment forbiddenActionsSettingsFragment) {
        forbiddenActionsSettingsFragment.mFeatureManager = this.appComponent.storageProvider.get();
    }

    @Override
    public final void injectFreeformSelectFragment(FreeformSelectFragment freeformSelectFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        freeformSelectFragment.mGMPreferenceManager = gameModeComponent.getPreferenceManager();
        FeatureManager featureManager = gameModeComponent.storageProvider.get();
        // These two adapters use the application context from appContext, each passed first
        // through checkNotNullFromProvides.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(gameModeComponent.appContext);
        Preconditions.checkNotNullFromProvides(context);
        FreeformAppAdapter freeformAppAdapter = new FreeformAppAdapter(context);
        freeformAppAdapter.mGameListManager = gameModeComponent.eventBusProvider.get();
        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(gameModeComponent.appContext);
        Preconditions.checkNotNullFromProvides(context2);
        FreeformAppIconAdapter freeformAppIconAdapter = new FreeformAppIconAdapter(context2);
        freeformAppIconAdapter.mGameListManager = gameModeComponent.eventBusProvider.get();
        freeformSelectFragment.mFreeformSelectAdapter_freeform = freeformAppIconAdapter;
        Activity activity = this.activityComponent.activity;
        // Unlike the two adapters above, which use the application context, the quick-edit adapter
        // is built over the activity.
        SelectedAppsAdapter selectedAppsAdapter = new SelectedAppsAdapter(activity);
        selectedAppsAdapter.gameListManager = gameModeComponent.eventBusProvider.get();
        freeformSelectFragment.mFreeformQuickEditAdapter = selectedAppsAdapter;
    }

    @Override
    public final void injectExploreGamesFragment(ExploreGamesFragment exploreGamesFragment) {
        // GameAdapter takes no context and gets no fields, so it is the only adapter here built
        // without the activity or a manager.
        exploreGamesFragment.mExploreGamesAdapter = new GameAdapter();
        GameModeComponent gameModeComponent = this.appComponent;
        gameModeComponent.getPreferenceManager();
        // gameDataSource comes from deviceStateProvider, the only use of that provider in this
        // class.
        exploreGamesFragment.gameDataSource = gameModeComponent.deviceStateProvider.get();
    }

    @Override
    public final void injectGameSpecificSettingGMOffFragment(GameSpecificSettingGMOffFragment gameSpecificSettingGMOffFragment) {
        GameModeComponent gameModeComponent = this.appComponent;
        gameSpecificSettingGMOffFragment.gameListManager = gameModeComponent.eventBusProvider.get();
        gameSpecificSettingGMOffFragment.gmPreferenceManager = gameModeComponent.getPreferenceManager();
    }

    @Override
    public final void injectVirtualTriggerControlSettingFragment(VirtualTriggerControlSettingFragment virtualTriggerControlSettingFragment) {
        virtualTriggerControlSettingFragment.mGameListManager = this.appComponent.eventBusProvider.get();
    }

    @Override
    public final void injectAdvCornerDetectionFragment(AdvCornerDetectionFragment advCornerDetectionFragment) {
        advCornerDetectionFragment.mGMPreferenceManager = this.appComponent.getPreferenceManager();
    }

    @Override
    public final void injectVirtualTriggerFragment(VirtualTriggerFragment virtualTriggerFragment) {
        Activity activity = this.activityComponent.activity;
        // The adapter's manager and the fragment's mGameListManager come from two separate get()
        // calls on eventBusProvider.
        GameListAdapter gameListAdapter = new GameListAdapter(activity);
        GameModeComponent gameModeComponent = this.appComponent;
        gameListAdapter.gameListManager = gameModeComponent.eventBusProvider.get();
        virtualTriggerFragment.mVirtualTriggerAdapter = gameListAdapter;
        virtualTriggerFragment.mGameListManager = gameModeComponent.eventBusProvider.get();
    }

    @Override
    public final void injectMyGamesFragment(MyGamesFragment myGamesFragment) {
        Activity activity = this.activityComponent.activity;
        // The fragment gets this adapter plus four services. The adapter's manager and the
        // fragment's own manager are each fetched from eventBusProvider separately.
        GameCenterAdapter gameCenterAdapter = new GameCenterAdapter(activity);
        GameModeComponent gameModeComponent = this.appComponent;
        gameCenterAdapter.mGameListManager = gameModeComponent.eventBusProvider.get();
        myGamesFragment.mMyGamesAdapter = gameCenterAdapter;
        myGamesFragment.mGameListManager = gameModeComponent.eventBusProvider.get();
        myGamesFragment.mGMPreferenceManager = gameModeComponent.getPreferenceManager();
        myGamesFragment.mGameStats = gameModeComponent.settingsProvider.get();
        myGamesFragment.momentsHelper = gameModeComponent.sessionStoreProvider.get();
    }
}
