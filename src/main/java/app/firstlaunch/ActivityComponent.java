/*
 * Copies instances from the GameModeComponent's providers into the fields of whichever activity
 * Hilt hands to one of the inject methods, one method per activity type. Requests for fragment or
 * view model components are answered with new builder objects that carry the same app and retained
 * components, so every fragment and view model is wired to the graph that serves its host
 * activity. Hilt reads getHiltInternalFactoryFactory to decide which view models it creates
 * itself, and that decision rests only on the class names listed in getViewModelKeys.
 */
package app.firstlaunch;

import android.app.Activity;

import com.google.common.collect.ImmutableSet;
import com.motorola.gamemode.acousticlight.GMRecorderActivity;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;
import com.motorola.gamemode.ui.CTADialogActivity;
import com.motorola.gamemode.ui.FeaturesTutorialActivity;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import com.motorola.gamemode.ui.MediaViewerActivity;
import com.motorola.gamemode.ui.PermissionActivity;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import com.motorola.gamemode.ui.VBCustomizeActivity;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import app.hilt.GameCenterActivityInjector;

import gamemode.ui.list.MediaListAdapter;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

/**
 * The component of one activity: fills each injected activity's fields from the app component,
 * builds the component of each fragment the activity hosts, and gives the activity and its
 * fragments the view model factory that knows the app's view models.
 */
public final class ActivityComponent extends AppComponent implements dagger.hilt.android.components.ActivityComponent,
        GameCenterActivityInjector {
    /**
     * Source of every injected instance; each field below is filled by calling get() on one of its
     * providers or on getPreferenceManager().
     */
    public final GameModeComponent appComponent;
    /**
     * Not read by any inject method here; it is only handed on to the view model and fragment
     * builders.
     */
    public final RetainedComponent retainedComponent;
    /**
     * The hosting activity; among the inject methods only the media viewer uses it, as the
     * argument of its new adapter.
     */
    public final Activity activity;

    /**
     * The three arguments are stored as given, so the component is only as complete as the
     * GameModeComponent passed in.
     */
    public ActivityComponent(GameModeComponent gameModeComponent, RetainedComponent retainedComponent, Activity activity) {
        this.appComponent = gameModeComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    /**
     * The factory Hilt puts in front of the default view model factory: view models named in
     * getViewModelKeys() are built by the view model component.
     */
    public DefaultViewModelFactories.InternalFactoryFactory componentBuilder() {
        // A new factory is made on each call, pairing the current key set with a fresh
        // ViewModelBuilder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /**
     * Hilt's activity entry point; it forwards to componentBuilder, so both return an equivalent
     * new factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return componentBuilder();
    }

    /**
     * The set is rebuilt on every call. Entries are fully qualified class names, so a renamed or
     * moved view model class must be renamed here too, or Hilt will not create it from the view
     * model map.
     */
    @Override
    public Set<String> getViewModelKeys() {
        return ImmutableSet.of(
                "com.motorola.gamemode.ui.launcher.viewmodel.AppListViewModel",
                "com.motorola.gamemode.ui.launcher.viewmodel.ExploreGamesViewModel",
                "com.motorola.gamemode.ui.FreeformAppListViewModel",
                "com.motorola.gamemode.ui.launcher.viewmodel.GameUninstallViewmodel",
                "com.motorola.gamemode.moments.MediaViewerViewModel",
                "com.motorola.gamemode.moments.MomentsViewModel",
                "com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel");
    }

    /**
     * A new builder per call, so the saved state and lifecycle set on one view model's builder
     * never leak into another's.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelBuilder(this.appComponent, this.retainedComponent);
    }

    /**
     * The fragment builder gets this activity component as well as the app and retained
     * components, so each fragment component is built under its host.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new ComponentHolder(this.appComponent, this.retainedComponent, this);
    }

    @Override
    public void injectActivity(GMRecorderActivity activity) {
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
    }

    /**
     * The restore screen reads everything it needs from its intent.
     */
    @Override
    public void onTrashRestored(MomentsTrashRestoreActivity activity) {
    }

    @Override
    public void injectCtaDialog(CTADialogActivity activity) {
        activity.preferenceManager = this.appComponent.getPreferenceManager();
    }

    @Override
    public void onActivityReady(FeaturesTutorialActivity activity) {
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        // Providers are picked per field here and their names do not follow the field names, so a
        // change of provider type must be checked against each field that reads it.
        activity.mOverlayManager = this.appComponent.reportProvider.get();
        activity.mFeatureManager = this.appComponent.storageProvider.get();
    }

    @Override
    public void inject(FirstLaunchActivity activity) {
        activity.featureManager = this.appComponent.storageProvider.get();
        activity.odfLogger = this.appComponent.commonProvider.get();
        activity.gmPreferenceManager = this.appComponent.getPreferenceManager();
        activity.gameStats = this.appComponent.settingsProvider.get();
    }

    @Override
    public void injectMediaViewerActivity(MediaViewerActivity activity) {
        activity.mMomentsHelper = this.appComponent.pollerProvider.get();
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        // Built directly instead of from a provider, so each injection gets its own adapter bound
        // to this activity.
        activity.mMediaViewerAdapter = new MediaListAdapter(this.activity);
    }

    @Override
    public void onPermissionResult(PermissionActivity activity) {
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        activity.permissionHelper = this.appComponent.storageProvider.get();
    }

    @Override
    public void injectPreferenceSettings(PreferenceSettingsActivity activity) {
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        activity.mActivityDetectionManager = this.appComponent.notificationProvider.get();
        activity.mMomentsDatabaseManager = this.appComponent.stateProvider.get();
    }

    /**
     * The settings host has no injected fields; its fragments are injected by their own
     * component.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void injectVBCustomize(VBCustomizeActivity activity) {
        activity.featureManager = this.appComponent.storageProvider.get();
        activity.vbOverlayManager = this.appComponent.gameInfoProvider.get();
    }

    /**
     * Seven fields are filled from seven different sources; all must be set before the activity
     * first reads them.
     */
    @Override
    public void injectGameCenterActivity(GameCenterActivity activity) {
        activity.momentsDBManager = this.appComponent.stateProvider.get();
        activity.mInstrumentationHelper = this.appComponent.prefsProvider.get();
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        activity.mODFLogger = this.appComponent.commonProvider.get();
        activity.mODFManager = this.appComponent.bannerProvider.get();
        activity.mMomentsInstruHelper = this.appComponent.sessionStoreProvider.get();
        activity.mH5GameStats = this.appComponent.deviceStateProvider.get();
    }

    @Override
    public void attachActivity(BradaNexActivity activity) {
        activity.mGMPreferenceManager = this.appComponent.getPreferenceManager();
        activity.mH5GameStats = this.appComponent.deviceStateProvider.get();
    }
}
