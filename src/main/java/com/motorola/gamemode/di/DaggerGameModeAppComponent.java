/*
 * Builds the app's object graph and uses it to inject activities, services and fragments. Builder
 * collects the Application and fills in default modules. The constructor then runs initialize,
 * which wires one Provider per dependency in dependency order. Providers wrapped in DoubleCheck
 * give one shared instance per component; the unwrapped ones go back to their factory or module on
 * every request. inject(GameModeApplication) gives the application four class-keyed dispatching
 * injectors. Each later injection goes through a new subcomponent builder that must be seeded
 * before build, and every subcomponent reads the enclosing component's providers, so they all
 * share its singletons.
 */
package com.motorola.gamemode.di;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.FirstLaunchManager;
import com.motorola.gamemode.FirstLaunchManager_Factory;
import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.GMPersistentService_MembersInjector;
import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.GMPreferenceManager_Factory;
import com.motorola.gamemode.GMPreferenceManager_MembersInjector;
import com.motorola.gamemode.GameModeApplication;
import com.motorola.gamemode.GameModeApplication_MembersInjector;
import com.motorola.gamemode.GameModeManager;
import com.motorola.gamemode.GameModeManager_Factory;
import com.motorola.gamemode.GameModeManager_MembersInjector;
import com.motorola.gamemode.actvitydetection.ActivityDetectionManager;
import com.motorola.gamemode.actvitydetection.ActivityDetectionManager_Factory;
import com.motorola.gamemode.actvitydetection.ActivityDetectionService;
import com.motorola.gamemode.actvitydetection.ActivityDetectionService_MembersInjector;
import com.motorola.gamemode.actvitydetection.GameListManager;
import com.motorola.gamemode.actvitydetection.GameListManager_Factory;
import com.motorola.gamemode.actvitydetection.GameListUpdater;
import com.motorola.gamemode.actvitydetection.GameListUpdater_Factory;
import com.motorola.gamemode.actvitydetection.database.GameRepository;
import com.motorola.gamemode.actvitydetection.receiver.PackageUpdateReceiver;
import com.motorola.gamemode.actvitydetection.receiver.PackageUpdateReceiver_Factory;
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule;
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule_ProvideCameraManagerFactory;
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule_ProvideNotificationManagerFactory;
import com.motorola.gamemode.di.screenrecorder.ScreenRecorderModule_ProvideWindowManagerFactory;
import com.motorola.gamemode.features.AdaptiveBrightnessHelper;
import com.motorola.gamemode.features.AdaptiveBrightnessHelper_Factory;
import com.motorola.gamemode.features.DNDHelper;
import com.motorola.gamemode.features.DNDHelper_Factory;
import com.motorola.gamemode.features.FeatureManager;
import com.motorola.gamemode.features.FeatureManager_Factory;
import com.motorola.gamemode.features.FreeformHelper;
import com.motorola.gamemode.features.FreeformHelper_Factory;
import com.motorola.gamemode.overlay.OverlayManager;
import com.motorola.gamemode.overlay.OverlayManager_Factory;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.overlay.OverlayService_MembersInjector;
import com.motorola.gamemode.overlay.OverlaySettingsManager;
import com.motorola.gamemode.overlay.OverlaySettingsManager_Factory;
import com.motorola.gamemode.screenrecorder.FloatingControlsService;
import com.motorola.gamemode.screenrecorder.FloatingControlsService_MembersInjector;
import com.motorola.gamemode.screenrecorder.PermissionHelper;
import com.motorola.gamemode.screenrecorder.PermissionHelper_PermissionRequestActivity_MembersInjector;
import com.motorola.gamemode.screenrecorder.RecorderService;
import com.motorola.gamemode.screenrecorder.RecorderService_MembersInjector;
import com.motorola.gamemode.ui.AnimationHelper;
import com.motorola.gamemode.ui.AppSelectFragment;
import com.motorola.gamemode.ui.AppSelectFragment_MembersInjector;
import com.motorola.gamemode.ui.GameListFragment;
import com.motorola.gamemode.ui.GameListFragment_MembersInjector;
import com.motorola.gamemode.ui.MainActivity;
import com.motorola.gamemode.ui.MainActivity_MembersInjector;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.PreferenceSettingsFragment_MembersInjector;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment;
import com.motorola.gamemode.ui.ToolkitAccessSettingFragment_MembersInjector;
import com.motorola.gamemode.ui.ValuePropFinalFragment;
import com.motorola.gamemode.ui.ValuePropFinalFragment_MembersInjector;
import com.motorola.gamemode.ui.ValuePropFirstFragment;
import com.motorola.gamemode.ui.ValuePropFirstFragment_MembersInjector;
import com.motorola.gamemode.ui.ValuePropSecondFragment;
import com.motorola.gamemode.ui.ValuePropSecondFragment_MembersInjector;
import com.motorola.gamemode.ui.ValuePropThirdFragment;
import com.motorola.gamemode.ui.ValuePropThirdFragment_MembersInjector;
import com.motorola.gamemode.ui.adapter.AppListAdapter;
import com.motorola.gamemode.ui.adapter.AppListAdapter_Factory;
import com.motorola.gamemode.ui.adapter.AppListAdapter_MembersInjector;
import com.motorola.gamemode.ui.adapter.SelectAppListAdapter;
import com.motorola.gamemode.ui.adapter.SelectAppListAdapter_Factory;
import com.motorola.gamemode.ui.adapter.SelectAppListAdapter_MembersInjector;
import com.motorola.gamemode.ui.adapter.ToolkitSettingsAdapter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every provider is a field so the inner subcomponent classes can reach it through the enclosing
 * instance. The outer fields are assigned only in initialize, once, while the constructor runs,
 * and nothing reassigns them later.
 */
public final class DaggerGameModeAppComponent implements GameModeAppComponent {
  /**
   * Stored next to application so getContext and getSharedPreferences can call the module methods
   * directly instead of going through the provider chain. Builder.build creates an AppModule when
   * none is set, so this field is non-null once the component exists.
   */
  private AppModule appModule;

  /**
   * The same Application passed to Builder.application; getContext hands it to the module method
   * on every call.
   */
  private Application application;

  /**
   * InstanceFactory returns this same Application object on every get. It is the root of the
   * Context provider chain that initialize builds.
   */
  private Provider<Application> applicationProvider;

  /**
   * Not wrapped in DoubleCheck, so each get resolves the Context again through the module method
   * instead of caching it.
   */
  private AppModule_ProvideContext$GameMode_ureleaseFactory
      provideContext$GameMode_ureleaseProvider;

  /**
   * Wrapped in DoubleCheck, so the GameRepository is created on the first get and that one
   * instance is then shared by GameListUpdater, OverlaySettingsManager and any other consumer in
   * this component.
   */
  private Provider<GameRepository> provideGameRepositoryProvider;

  /**
   * A bare factory with no DoubleCheck, so each get asks the module for SharedPreferences again
   * rather than caching the result.
   */
  private AppModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  /**
   * Also unwrapped, so every consumer built from this provider gets its own GMPreferenceManager,
   * made by the factory from the context and shared-preferences providers.
   */
  private GMPreferenceManager_Factory gMPreferenceManagerProvider;

  /**
   * Unwrapped, and used only as an argument to the ActivityDetectionManager factory. Direct
   * injections call getGameModeManager instead, which builds the object by a different route.
   */
  private GameModeManager_Factory gameModeManagerProvider;

  /**
   * This provider and each one below it, down to overlaySettingsManagerProvider, is wrapped in
   * DoubleCheck in initialize. Each therefore yields a single instance per component that is
   * created lazily on first get.
   */
  private Provider<GameListUpdater> gameListUpdaterProvider;

  private Provider<PackageUpdateReceiver> packageUpdateReceiverProvider;

  private Provider<GameListManager> gameListManagerProvider;

  private Provider<FirstLaunchManager> firstLaunchManagerProvider;

  private Provider<OverlayManager> overlayManagerProvider;

  private Provider<DNDHelper> dNDHelperProvider;

  private Provider<AdaptiveBrightnessHelper> adaptiveBrightnessHelperProvider;

  private Provider<FreeformHelper> freeformHelperProvider;

  private Provider<FeatureManager> featureManagerProvider;

  private Provider<ActivityDetectionManager> activityDetectionManagerProvider;

  private Provider<OverlaySettingsManager> overlaySettingsManagerProvider;

  /**
   * The two activity builder providers. Each get returns a new builder, so the seed of one
   * injection never leaks into another.
   */
  private Provider<ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.Builder>
      permissionRequestActivitySubcomponentBuilderProvider;

  /**
   * The five service builder providers, registered under their service classes in
   * getServiceInjectorFactories.
   */
  private Provider<ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.Builder>
      gMPersistentServiceSubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.Builder>
      activityDetectionServiceSubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.Builder>
      overlayServiceSubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.Builder>
      recorderServiceSubcomponentBuilderProvider;

  private Provider<ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.Builder>
      floatingControlsServiceSubcomponentBuilderProvider;

  /**
   * The eight fragment builder providers, which become the entries of
   * getFragmentInjectorFactories.
   */
  private Provider<FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.Builder>
      gameListFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.Builder>
      appSelectFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.Builder>
      valuePropFirstFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.Builder>
      valuePropSecondFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.Builder>
      valuePropThirdFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.Builder>
      valuePropFinalFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.Builder>
      preferenceSettingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.Builder>
      toolkitAccessSettingFragmentSubcomponentBuilderProvider;

  /**
   * Private, so Builder.build is the only way to create the component, and it does so only after
   * checking the application and filling in default modules.
   */
  private DaggerGameModeAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. The caller must call application before build, or build throws
   * IllegalStateException.
   */
  public static GameModeAppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each activity class to the provider of its subcomponent builder. The dispatching injector
   * looks up an activity's class in this table to find the builder that will inject it.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getActivityInjectorFactories() {
    // The capacity of 2 matches the two put calls. The raw Provider casts let the typed builder
    // providers go into a map whose value type is the broader injector-factory provider, which
    // Java's invariant generics would otherwise reject.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends
        Activity>>>newMapBuilder(2)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(PermissionHelper.PermissionRequestActivity.class,
            (Provider) permissionRequestActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Builds a new map and a new dispatching injector on each call, so no two callers share one
   * instance.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getActivityInjectorFactories());
  }

  /**
   * Same pattern as the activity table, keyed by service class instead.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getServiceInjectorFactories() {
    // Five entries, one for each service builder provider set up in initialize. The capacity
    // passed to newMapBuilder matches that count.
    return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends
        Service>>>newMapBuilder(5)
        .put(GMPersistentService.class, (Provider) gMPersistentServiceSubcomponentBuilderProvider)
        .put(ActivityDetectionService.class,
            (Provider) activityDetectionServiceSubcomponentBuilderProvider)
        .put(OverlayService.class, (Provider) overlayServiceSubcomponentBuilderProvider)
        .put(RecorderService.class, (Provider) recorderServiceSubcomponentBuilderProvider)
        .put(FloatingControlsService.class,
            (Provider) floatingControlsServiceSubcomponentBuilderProvider)
        .build();
  }

  /**
   * A new service dispatching injector on each call, built over a new map.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getServiceInjectorFactories());
  }

  /**
   * Backed by an empty map, so no broadcast receiver class has an injector factory here. The
   * application still receives this injector in injectGameModeApplication.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  /**
   * Maps each support Fragment class to the provider of its subcomponent builder.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getFragmentInjectorFactories() {
    // Capacity 8 matches the eight fragment registrations. Several fragment injections below also
    // hand this table's injector back to the fragment itself.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
        Fragment>>>newMapBuilder(8)
        .put(GameListFragment.class, (Provider) gameListFragmentSubcomponentBuilderProvider)
        .put(AppSelectFragment.class, (Provider) appSelectFragmentSubcomponentBuilderProvider)
        .put(ValuePropFirstFragment.class,
            (Provider) valuePropFirstFragmentSubcomponentBuilderProvider)
        .put(ValuePropSecondFragment.class,
            (Provider) valuePropSecondFragmentSubcomponentBuilderProvider)
        .put(ValuePropThirdFragment.class,
            (Provider) valuePropThirdFragmentSubcomponentBuilderProvider)
        .put(ValuePropFinalFragment.class,
            (Provider) valuePropFinalFragmentSubcomponentBuilderProvider)
        .put(PreferenceSettingsFragment.class,
            (Provider) preferenceSettingsFragmentSubcomponentBuilderProvider)
        .put(ToolkitAccessSettingFragment.class,
            (Provider) toolkitAccessSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * The support-fragment dispatching injector, rebuilt on each call. It is also used by both
   * activity subcomponents and by most fragment subcomponents.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getFragmentInjectorFactories());
  }

  /**
   * Resolves the Context by calling the module method with the stored module and application,
   * bypassing the Context provider. getSharedPreferences, getGMPreferenceManager and the
   * subcomponents' window, camera and adapter helpers all start from this call.
   */
  private Context getContext() {
    return AppModule_ProvideContext$GameMode_ureleaseFactory.proxyProvideContext$GameMode_urelease(appModule, application);
  }

  /**
   * Goes through getContext and then asks the module for SharedPreferences. Nothing caches the
   * result, so every call repeats both module calls.
   */
  private SharedPreferences getSharedPreferences() {
    return AppModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(appModule, getContext());
  }

  /**
   * Works in two steps: it constructs the manager with the Context, then injectGMPreferenceManager
   * sets its shared-preferences field. Each call returns a new object, so two consumers filled in
   * one injection pass hold separate managers.
   */
  private GMPreferenceManager getGMPreferenceManager() {
    return injectGMPreferenceManager(GMPreferenceManager_Factory.newGMPreferenceManager(getContext()));
  }

  /**
   * Uses the no-argument constructor and then sets five fields in injectGameModeManager. This
   * differs from gameModeManagerProvider, which takes five providers in its factory. Each call
   * yields a new GameModeManager.
   */
  private GameModeManager getGameModeManager() {
    return injectGameModeManager(GameModeManager_Factory.newGameModeManager());
  }

  /**
   * Order matters here, because each factory call reads the provider fields at that moment. Moving
   * the gMPreferenceManagerProvider assignment below gameListUpdaterProvider, for example, would
   * pass a still-null field to GameListUpdater_Factory.create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The subcomponent builder providers come first. Their get only constructs an inner builder,
    // so they do not depend on the module and provider fields assigned further down.
    this.mainActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.permissionRequestActivitySubcomponentBuilderProvider = new Provider<ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.Builder get() {
        return new PermissionRequestActivitySubcomponentBuilder();
      }
    };
    this.gMPersistentServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.Builder get() {
        return new GMPersistentServiceSubcomponentBuilder();
      }
    };
    this.activityDetectionServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.Builder get() {
        return new ActivityDetectionServiceSubcomponentBuilder();
      }
    };
    this.overlayServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.Builder get() {
        return new OverlayServiceSubcomponentBuilder();
      }
    };
    this.recorderServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.Builder get() {
        return new RecorderServiceSubcomponentBuilder();
      }
    };
    this.floatingControlsServiceSubcomponentBuilderProvider = new Provider<ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.Builder get() {
        return new FloatingControlsServiceSubcomponentBuilder();
      }
    };
    this.gameListFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.Builder get() {
        return new GameListFragmentSubcomponentBuilder();
      }
    };
    this.appSelectFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.Builder get() {
        return new AppSelectFragmentSubcomponentBuilder();
      }
    };
    this.valuePropFirstFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.Builder get() {
        return new ValuePropFirstFragmentSubcomponentBuilder();
      }
    };
    this.valuePropSecondFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.Builder get() {
        return new ValuePropSecondFragmentSubcomponentBuilder();
      }
    };
    this.valuePropThirdFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.Builder get() {
        return new ValuePropThirdFragmentSubcomponentBuilder();
      }
    };
    this.valuePropFinalFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.Builder get() {
        return new ValuePropFinalFragmentSubcomponentBuilder();
      }
    };
    this.preferenceSettingsFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.Builder get() {
        return new PreferenceSettingsFragmentSubcomponentBuilder();
      }
    };
    this.toolkitAccessSettingFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.Builder get() {
        return new ToolkitAccessSettingFragmentSubcomponentBuilder();
      }
    };
    // The module and application are stored raw for the direct getContext path, which is separate
    // from the provider chain that starts on the following lines.
    this.appModule = builder.appModule;
    this.application = builder.application;
    // Must come before the Context provider, which receives applicationProvider as an argument.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Every later provider that needs a Context takes this one. Both AppModule factories receive
    // the module taken straight from the builder.
    this.provideContext$GameMode_ureleaseProvider = AppModule_ProvideContext$GameMode_ureleaseFactory.create(builder.appModule, applicationProvider);
    // DatabaseModule comes from the Builder, which creates one in build when none is set.
    // DoubleCheck makes the repository a per-component singleton.
    this.provideGameRepositoryProvider = DoubleCheck.provider(DatabaseModule_ProvideGameRepositoryFactory.create(builder.databaseModule, provideContext$GameMode_ureleaseProvider));
    // Built on the Context provider above. It is unwrapped, so each get returns whatever the
    // module produces at that moment.
    this.provideSharedPreferencesProvider = AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, provideContext$GameMode_ureleaseProvider);
    // GMPreferenceManager objects obtained from this provider come from the factory with two
    // providers. By contrast, getGMPreferenceManager constructs with the Context and injects the
    // preferences afterward.
    this.gMPreferenceManagerProvider = GMPreferenceManager_Factory.create(provideContext$GameMode_ureleaseProvider, provideSharedPreferencesProvider);
    // Needs the context, repository and preference providers, all assigned above. It must in turn
    // be set before the receiver and the list manager, which both take it.
    this.gameListUpdaterProvider = DoubleCheck.provider(GameListUpdater_Factory.create(provideContext$GameMode_ureleaseProvider, provideGameRepositoryProvider, gMPreferenceManagerProvider));
    // The receiver is built on the memoized updater provider, so the receiver and GameListManager
    // work against the same GameListUpdater instance.
    this.packageUpdateReceiverProvider = DoubleCheck.provider(PackageUpdateReceiver_Factory.create(gameListUpdaterProvider));
    // All four of its dependencies are assigned above. The single GameListManager it yields is
    // later given to two services, two fragments and both list adapters.
    this.gameListManagerProvider = DoubleCheck.provider(GameListManager_Factory.create(provideContext$GameMode_ureleaseProvider, gameListUpdaterProvider, gMPreferenceManagerProvider, packageUpdateReceiverProvider));
    // FirstLaunchManager needs only the Context and preference providers. Its one instance is
    // shared by the four value-prop fragments and by GameModeManager.
    this.firstLaunchManagerProvider = DoubleCheck.provider(FirstLaunchManager_Factory.create(provideContext$GameMode_ureleaseProvider, gMPreferenceManagerProvider));
    // OverlayManager has the same two dependencies as FirstLaunchManager. It must be assigned
    // before gameModeManagerProvider, which takes it.
    this.overlayManagerProvider = DoubleCheck.provider(OverlayManager_Factory.create(provideContext$GameMode_ureleaseProvider, gMPreferenceManagerProvider));
    // Each of the three feature helpers depends only on the preference provider. FeatureManager, a
    // few lines down, takes all three, so these must stay above it.
    this.dNDHelperProvider = DoubleCheck.provider(DNDHelper_Factory.create(gMPreferenceManagerProvider));
    this.adaptiveBrightnessHelperProvider = DoubleCheck.provider(AdaptiveBrightnessHelper_Factory.create(gMPreferenceManagerProvider));
    this.freeformHelperProvider = DoubleCheck.provider(FreeformHelper_Factory.create(gMPreferenceManagerProvider));
    // FeatureManager combines the three memoized helpers. Its single instance reaches the
    // persistent service, the overlay service, the preference settings fragment and
    // OverlaySettingsManager.
    this.featureManagerProvider = DoubleCheck.provider(FeatureManager_Factory.create(provideContext$GameMode_ureleaseProvider, dNDHelperProvider, adaptiveBrightnessHelperProvider, freeformHelperProvider));
    // Placed after the first-launch, overlay and feature providers because it takes all of them.
    // It is not memoized, so each get through this provider makes a new GameModeManager.
    this.gameModeManagerProvider = GameModeManager_Factory.create(gMPreferenceManagerProvider, firstLaunchManagerProvider, overlayManagerProvider, featureManagerProvider, provideContext$GameMode_ureleaseProvider);
    // Consumes gameModeManagerProvider and gameListManagerProvider, so it has to follow both.
    // DoubleCheck keeps one ActivityDetectionManager for the whole component.
    this.activityDetectionManagerProvider = DoubleCheck.provider(ActivityDetectionManager_Factory.create(provideContext$GameMode_ureleaseProvider, gameListManagerProvider, gMPreferenceManagerProvider, gameModeManagerProvider));
    // Five dependencies, sharing the same repository, GameListManager and FeatureManager instances
    // that the other singletons use.
    this.overlaySettingsManagerProvider = DoubleCheck.provider(OverlaySettingsManager_Factory.create(provideContext$GameMode_ureleaseProvider, gMPreferenceManagerProvider, gameListManagerProvider, provideGameRepositoryProvider, featureManagerProvider));
  }

  /**
   * The only public inject method on the component. In this file, the application's four
   * dispatching injectors are set only by this call, so it has to run before the application uses
   * them.
   */
  @Override
  public void inject(GameModeApplication application) {
    injectGameModeApplication(application);
  }

  /**
   * Builds four dispatching injectors, one each for activities, services, receivers and fragments,
   * and sets them on the application.
   */
  private GameModeApplication injectGameModeApplication(GameModeApplication instance) {
    // Each of these four getters builds a new map and a new injector. The application keeps the
    // instances it is given here.
    GameModeApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    GameModeApplication_MembersInjector.injectDispatchingServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    GameModeApplication_MembersInjector.injectDispatchReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    GameModeApplication_MembersInjector.injectDispatchFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  /**
   * Completes a manager made by getGMPreferenceManager by setting its shared-preferences field,
   * using a new getSharedPreferences call.
   */
  private GMPreferenceManager injectGMPreferenceManager(GMPreferenceManager instance) {
    GMPreferenceManager_MembersInjector.injectMSharedPreference(instance, getSharedPreferences());
    return instance;
  }

  /**
   * The preference manager and Context are resolved anew on each call. The first-launch, overlay
   * and feature managers are the component's shared singletons.
   */
  private GameModeManager injectGameModeManager(GameModeManager instance) {
    // This builds yet another GMPreferenceManager, separate from any other that the same injection
    // pass creates.
    GameModeManager_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
    GameModeManager_MembersInjector.injectMFirstLaunchManager(instance, firstLaunchManagerProvider.get());
    GameModeManager_MembersInjector.injectMOverlayManager(instance, overlayManagerProvider.get());
    GameModeManager_MembersInjector.injectMFeatureManager(instance, featureManagerProvider.get());
    GameModeManager_MembersInjector.injectMContext(instance, getContext());
    return instance;
  }

  /**
   * mainActivitySubcomponentBuilderProvider creates a new one of these for each injection.
   * seedInstance must be called with the activity before build.
   */
  private final class MainActivitySubcomponentBuilder extends ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent build() {
      // Guards build: if no activity was seeded, it throws IllegalStateException naming the
      // MainActivity class.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      // checkNotNull rejects a null activity as soon as it is seeded, so the failure appears here
      // rather than at build.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Has no fields. Everything it injects comes from the enclosing component's providers and helper
   * methods.
   */
  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeActivityInjector$GameMode_urelease.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

    }

    /**
     * Delegates to injectMainActivity, which sets the activity's fields one by one.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Empty map, so the framework android.app.Fragment injector has no bindings. Support fragments
     * go through the outer eight-entry map instead.
     */
    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    /**
     * Uses the same two-step construction as the outer getGMPreferenceManager, through the outer
     * Context and SharedPreferences. The activity gets its own new manager.
     */
    private GMPreferenceManager getGMPreferenceManager() {
      return injectGMPreferenceManager(GMPreferenceManager_Factory.newGMPreferenceManager(DaggerGameModeAppComponent.this.getContext()));
    }

    private GMPreferenceManager injectGMPreferenceManager(GMPreferenceManager instance) {
      GMPreferenceManager_MembersInjector.injectMSharedPreference(instance, DaggerGameModeAppComponent.this.getSharedPreferences());
      return instance;
    }

    /**
     * Sets the two fragment injectors first, then the activity's own fields. The
     * ActivityDetectionManager is the component singleton, the same object GMPersistentService
     * receives.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      MainActivity_MembersInjector.injectMActivityDetectionManager(instance, activityDetectionManagerProvider.get());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the MainActivity builder, applied to the permission request
   * activity.
   */
  private final class PermissionRequestActivitySubcomponentBuilder extends ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent.Builder {
    private PermissionHelper.PermissionRequestActivity seedInstance;

    @Override
    public ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PermissionHelper.PermissionRequestActivity.class.getCanonicalName() + " must be set");
      }
      return new PermissionRequestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PermissionHelper.PermissionRequestActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Mirrors MainActivitySubcomponentImpl, but has no local preference helper and calls the outer
   * getGMPreferenceManager directly.
   */
  private final class PermissionRequestActivitySubcomponentImpl implements ActivityModule_ContributePermissionActivityInjector$GameMode_urelease.PermissionRequestActivitySubcomponent {
    private PermissionRequestActivitySubcomponentImpl(
        PermissionRequestActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(PermissionHelper.PermissionRequestActivity activity) {
      injectPermissionRequestActivity(activity);
    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
    }

    private PermissionHelper.PermissionRequestActivity injectPermissionRequestActivity(
        PermissionHelper.PermissionRequestActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      // The framework-fragment injector is again backed by an empty map.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Gives this activity a new GMPreferenceManager from the outer two-step helper.
      PermissionHelper_PermissionRequestActivity_MembersInjector.injectMGMPreferenceManager(instance, DaggerGameModeAppComponent.this.getGMPreferenceManager());
      return instance;
    }
  }

  /**
   * Seed-then-build builder for the persistent service. seedInstance rejects a null service, and
   * build rejects a missing seed with IllegalStateException.
   */
  private final class GMPersistentServiceSubcomponentBuilder extends ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent.Builder {
    private GMPersistentService seedInstance;

    @Override
    public ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GMPersistentService.class.getCanonicalName() + " must be set");
      }
      return new GMPersistentServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GMPersistentService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Has no state of its own and only forwards the service to injectGMPersistentService.
   */
  private final class GMPersistentServiceSubcomponentImpl implements ServiceModule_ContributeGMServiceInjector$GameMode_urelease.GMPersistentServiceSubcomponent {
    private GMPersistentServiceSubcomponentImpl(
        GMPersistentServiceSubcomponentBuilder builder) {

    }

    @Override
    public void inject(GMPersistentService service) {
      injectGMPersistentService(service);
    }

    /**
     * Uses only memoized providers, so this service holds the same ActivityDetectionManager and
     * FeatureManager as MainActivity and the other services.
     */
    private GMPersistentService injectGMPersistentService(GMPersistentService instance) {
      GMPersistentService_MembersInjector.injectMActivityDetectionManager(instance, activityDetectionManagerProvider.get());
      GMPersistentService_MembersInjector.injectMFeatureManager(instance, featureManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the activity detection service, with the same null and missing-seed checks as the
   * others.
   */
  private final class ActivityDetectionServiceSubcomponentBuilder extends ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent.Builder {
    private ActivityDetectionService seedInstance;

    @Override
    public ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ActivityDetectionService.class.getCanonicalName() + " must be set");
      }
      return new ActivityDetectionServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ActivityDetectionService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Stateless subcomponent that draws everything from the outer component.
   */
  private final class ActivityDetectionServiceSubcomponentImpl implements ServiceModule_ContributeADServiceInjector$GameMode_urelease.ActivityDetectionServiceSubcomponent {
    private ActivityDetectionServiceSubcomponentImpl(
        ActivityDetectionServiceSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ActivityDetectionService service) {
      injectActivityDetectionService(service);
    }

    /**
     * Worked case: one injection makes two separate GMPreferenceManager objects.
     * getGameModeManager creates one inside the new GameModeManager, and getGMPreferenceManager
     * creates another for the service. The single GameListManager is reused.
     */
    private ActivityDetectionService injectActivityDetectionService(
        ActivityDetectionService instance) {
      ActivityDetectionService_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      // A new GameModeManager per injection, built through the outer constructor-plus-fields path
      // rather than gameModeManagerProvider.
      ActivityDetectionService_MembersInjector.injectMGameModeManager(instance, getGameModeManager());
      ActivityDetectionService_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      // AnimationHelper is constructed directly with no arguments, a new one for each injection.
      ActivityDetectionService_MembersInjector.injectMAnimationHelper(instance, new AnimationHelper());
      return instance;
    }
  }

  /**
   * Builder for the overlay service, following the same seed-then-build rule.
   */
  private final class OverlayServiceSubcomponentBuilder extends ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent.Builder {
    private OverlayService seedInstance;

    @Override
    public ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OverlayService.class.getCanonicalName() + " must be set");
      }
      return new OverlayServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OverlayService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Stateless, like the other plain service subcomponents.
   */
  private final class OverlayServiceSubcomponentImpl implements ServiceModule_ContributeOverlayServiceInjector$GameMode_urelease.OverlayServiceSubcomponent {
    private OverlayServiceSubcomponentImpl(OverlayServiceSubcomponentBuilder builder) {

    }

    @Override
    public void inject(OverlayService service) {
      injectOverlayService(service);
    }

    /**
     * Mixes shared singletons (overlay settings, feature and list managers) with a
     * GMPreferenceManager that is new for each injection.
     */
    private OverlayService injectOverlayService(OverlayService instance) {
      OverlayService_MembersInjector.injectMOverlaySettingsManager(instance, overlaySettingsManagerProvider.get());
      OverlayService_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      OverlayService_MembersInjector.injectMFeatureManager(instance, featureManagerProvider.get());
      OverlayService_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      return instance;
    }
  }

  /**
   * Besides the seed, this builder holds a ScreenRecorderModule, which build supplies when it is
   * absent.
   */
  private final class RecorderServiceSubcomponentBuilder extends ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent.Builder {
    private RecorderService seedInstance;

    @Override
    public ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent build() {
      // The module default is filled in before the seed check, so an unseeded build still throws,
      // but only after creating the module.
      if (screenRecorderModule == null) {
        this.screenRecorderModule = new ScreenRecorderModule();
      }
      // Same missing-seed guard as every other builder here.
      if (seedInstance == null) {
        throw new IllegalStateException(RecorderService.class.getCanonicalName() + " must be set");
      }
      return new RecorderServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecorderService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }

    /**
     * Only build assigns this field, so each recorder injection gets its own new
     * ScreenRecorderModule.
     */
    private ScreenRecorderModule screenRecorderModule;
  }

  /**
   * Unlike the plain subcomponents, this one holds state: a memoized NotificationManager provider
   * and the module copied from its builder.
   */
  private final class RecorderServiceSubcomponentImpl implements ServiceModule_ContributesRecorderService.RecorderServiceSubcomponent {
    /**
     * DoubleCheck here is scoped to this subcomponent instance. Since each injection builds a new
     * subcomponent, this memoization does not carry over from one RecorderService injection to the
     * next.
     */
    private Provider<NotificationManager> provideNotificationManagerProvider;

    private ScreenRecorderModule screenRecorderModule;

    /**
     * initialize must run in the constructor because getWindowManager and injectRecorderService
     * read the fields it sets.
     */
    private RecorderServiceSubcomponentImpl(RecorderServiceSubcomponentBuilder builder) {
      initialize(builder);

    }

    /**
     * Asks the module for a WindowManager on each call, using the outer component's Context.
     */
    private WindowManager getWindowManager() {
      return ScreenRecorderModule_ProvideWindowManagerFactory.proxyProvideWindowManager(screenRecorderModule, DaggerGameModeAppComponent.this.getContext());
    }

    /**
     * Reads the outer component's Context provider, which the outer initialize has already set,
     * because the component exists before any subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RecorderServiceSubcomponentBuilder builder) {
      // Takes the module from the builder argument rather than from the field assigned on the next
      // line, so swapping these two lines would not change the result.
      this.provideNotificationManagerProvider = DoubleCheck.provider(ScreenRecorderModule_ProvideNotificationManagerFactory.create(builder.screenRecorderModule, provideContext$GameMode_ureleaseProvider));
      this.screenRecorderModule = builder.screenRecorderModule;
    }

    @Override
    public void inject(RecorderService service) {
      injectRecorderService(service);
    }

    /**
     * The NotificationManager comes from the memoized provider. SharedPreferences and
     * WindowManager come from new module calls.
     */
    private RecorderService injectRecorderService(RecorderService instance) {
      RecorderService_MembersInjector.injectMNotificationManager(instance, provideNotificationManagerProvider.get());
      RecorderService_MembersInjector.injectMSharedPreferences(instance, getSharedPreferences());
      RecorderService_MembersInjector.injectMWindowManager(instance, getWindowManager());
      return instance;
    }
  }

  /**
   * Same shape as the recorder builder: build creates its own ScreenRecorderModule when needed,
   * then requires the seed.
   */
  private final class FloatingControlsServiceSubcomponentBuilder extends ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent.Builder {
    private FloatingControlsService seedInstance;

    @Override
    public ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent build() {
      // The default module is created before the seed check, as in the recorder builder.
      if (screenRecorderModule == null) {
        this.screenRecorderModule = new ScreenRecorderModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(FloatingControlsService.class.getCanonicalName() + " must be set");
      }
      return new FloatingControlsServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FloatingControlsService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }

    /**
     * Assigned only in build, so each floating-controls injection gets a new module.
     */
    private ScreenRecorderModule screenRecorderModule;
  }

  /**
   * Holds only the module and no memoized providers, so the window and camera managers are
   * requested from the module on every injection.
   */
  private final class FloatingControlsServiceSubcomponentImpl implements ServiceModule_ContributesFloatingControlsService.FloatingControlsServiceSubcomponent {
    private ScreenRecorderModule screenRecorderModule;

    private FloatingControlsServiceSubcomponentImpl(
        FloatingControlsServiceSubcomponentBuilder builder) {
      initialize(builder);

    }

    /**
     * Same WindowManager lookup as the recorder subcomponent, through this subcomponent's own
     * module.
     */
    private WindowManager getWindowManager() {
      return ScreenRecorderModule_ProvideWindowManagerFactory.proxyProvideWindowManager(screenRecorderModule, DaggerGameModeAppComponent.this.getContext());
    }

    /**
     * Resolves a CameraManager through the module, using the outer component's Context.
     */
    private CameraManager getCameraManager() {
      return ScreenRecorderModule_ProvideCameraManagerFactory.proxyProvideCameraManager(screenRecorderModule, DaggerGameModeAppComponent.this.getContext());
    }

    /**
     * Only copies the module across. It has no providers to build, unlike the recorder
     * subcomponent's initialize.
     */
    private void initialize(final FloatingControlsServiceSubcomponentBuilder builder) {
      this.screenRecorderModule = builder.screenRecorderModule;
    }

    @Override
    public void inject(FloatingControlsService service) {
      injectFloatingControlsService(service);
    }

    /**
     * Sets the window and camera managers first, then a new GMPreferenceManager from the outer
     * helper.
     */
    private FloatingControlsService injectFloatingControlsService(FloatingControlsService instance) {
      FloatingControlsService_MembersInjector.injectMWindowManager(instance, getWindowManager());
      FloatingControlsService_MembersInjector.injectMCameraManager(instance, getCameraManager());
      FloatingControlsService_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      return instance;
    }
  }

  /**
   * Builder for the game list fragment, with the same null and missing-seed checks as the other
   * builders.
   */
  private final class GameListFragmentSubcomponentBuilder extends FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent.Builder {
    private GameListFragment seedInstance;

    @Override
    public FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GameListFragment.class.getCanonicalName() + " must be set");
      }
      return new GameListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GameListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Has no fields. It builds the fragment's adapter on demand from the outer Context and the
   * shared list manager.
   */
  private final class GameListFragmentSubcomponentImpl implements FragmentModule_ContributeGameListFragmentInjector$GameMode_urelease.GameListFragmentSubcomponent {
    private GameListFragmentSubcomponentImpl(GameListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(GameListFragment fragment) {
      injectGameListFragment(fragment);
    }

    /**
     * Constructs the adapter with the outer Context, then injects the shared GameListManager. Each
     * fragment injection gets a new adapter.
     */
    private AppListAdapter getAppListAdapter() {
      return injectAppListAdapter(AppListAdapter_Factory.newAppListAdapter(DaggerGameModeAppComponent.this.getContext()));
    }

    /**
     * Sets only one field on the adapter: the memoized GameListManager.
     */
    private AppListAdapter injectAppListAdapter(AppListAdapter instance) {
      AppListAdapter_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      return instance;
    }

    /**
     * Worked case: the adapter and the fragment both receive gameListManagerProvider.get().
     * DoubleCheck makes that the same object, so both hold one GameListManager instance.
     */
    private GameListFragment injectGameListFragment(GameListFragment instance) {
      GameListFragment_MembersInjector.injectMApplistAdapter(instance, getAppListAdapter());
      GameListFragment_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      // The fragment receives the outer support-fragment injector, newly built from the
      // eight-entry map.
      GameListFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Builder for the app-select fragment, following the same seed-then-build rule.
   */
  private final class AppSelectFragmentSubcomponentBuilder extends FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent.Builder {
    private AppSelectFragment seedInstance;

    @Override
    public FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AppSelectFragment.class.getCanonicalName() + " must be set");
      }
      return new AppSelectFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AppSelectFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Stateless subcomponent whose adapter, unlike the game list adapter, also receives a preference
   * manager.
   */
  private final class AppSelectFragmentSubcomponentImpl implements FragmentModule_ContributeAppSelectFraggmentInjector$GameMode_urelease.AppSelectFragmentSubcomponent {
    private AppSelectFragmentSubcomponentImpl(AppSelectFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(AppSelectFragment fragment) {
      injectAppSelectFragment(fragment);
    }

    /**
     * A new SelectAppListAdapter for each injection, constructed with the outer Context and then
     * field-injected.
     */
    private SelectAppListAdapter getSelectAppListAdapter() {
      return injectSelectAppListAdapter(SelectAppListAdapter_Factory.newSelectAppListAdapter(DaggerGameModeAppComponent.this.getContext()));
    }

    /**
     * Each call sets a newly built GMPreferenceManager on the adapter, plus the shared
     * GameListManager.
     */
    private SelectAppListAdapter injectSelectAppListAdapter(SelectAppListAdapter instance) {
      SelectAppListAdapter_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      SelectAppListAdapter_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      return instance;
    }

    /**
     * Worked case: getGMPreferenceManager runs twice during one injection, once for the fragment
     * and once inside getSelectAppListAdapter. The fragment and adapter therefore hold two
     * different preference managers while sharing one GameListManager.
     */
    private AppSelectFragment injectAppSelectFragment(AppSelectFragment instance) {
      AppSelectFragment_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      AppSelectFragment_MembersInjector.injectMSelectAppListAdapter(instance, getSelectAppListAdapter());
      AppSelectFragment_MembersInjector.injectMGameListManager(instance, gameListManagerProvider.get());
      AppSelectFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Builder for the first value-prop fragment. The other three value-prop builders repeat this
   * contract.
   */
  private final class ValuePropFirstFragmentSubcomponentBuilder extends FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent.Builder {
    private ValuePropFirstFragment seedInstance;

    @Override
    public FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ValuePropFirstFragment.class.getCanonicalName() + " must be set");
      }
      return new ValuePropFirstFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValuePropFirstFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The four value-prop subcomponents below are identical in shape, each injecting one shared
   * manager and the fragment injector.
   */
  private final class ValuePropFirstFragmentSubcomponentImpl implements FragmentModule_ContributeFirstValuePropFraggmentInjector$GameMode_urelease.ValuePropFirstFragmentSubcomponent {
    private ValuePropFirstFragmentSubcomponentImpl(
        ValuePropFirstFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ValuePropFirstFragment fragment) {
      injectValuePropFirstFragment(fragment);
    }

    /**
     * Sets the memoized FirstLaunchManager, so all four value-prop fragments see the same
     * instance, then the outer fragment injector.
     */
    private ValuePropFirstFragment injectValuePropFirstFragment(ValuePropFirstFragment instance) {
      ValuePropFirstFragment_MembersInjector.injectMFirstLaunchManager(instance, firstLaunchManagerProvider.get());
      ValuePropFirstFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Same seed-then-build builder, for the second value-prop fragment.
   */
  private final class ValuePropSecondFragmentSubcomponentBuilder extends FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent.Builder {
    private ValuePropSecondFragment seedInstance;

    @Override
    public FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ValuePropSecondFragment.class.getCanonicalName() + " must be set");
      }
      return new ValuePropSecondFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValuePropSecondFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class ValuePropSecondFragmentSubcomponentImpl implements FragmentModule_ContributeSecondValuePropFraggmentInjector$GameMode_urelease.ValuePropSecondFragmentSubcomponent {
    private ValuePropSecondFragmentSubcomponentImpl(
        ValuePropSecondFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ValuePropSecondFragment fragment) {
      injectValuePropSecondFragment(fragment);
    }

    /**
     * Same two fields as the first value-prop fragment, from the same shared sources.
     */
    private ValuePropSecondFragment injectValuePropSecondFragment(ValuePropSecondFragment instance) {
      ValuePropSecondFragment_MembersInjector.injectMFirstLaunchManager(instance, firstLaunchManagerProvider.get());
      ValuePropSecondFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Same seed-then-build builder, for the third value-prop fragment.
   */
  private final class ValuePropThirdFragmentSubcomponentBuilder extends FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent.Builder {
    private ValuePropThirdFragment seedInstance;

    @Override
    public FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ValuePropThirdFragment.class.getCanonicalName() + " must be set");
      }
      return new ValuePropThirdFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValuePropThirdFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class ValuePropThirdFragmentSubcomponentImpl implements FragmentModule_ContributeThirdValuePropFraggmentInjector$GameMode_urelease.ValuePropThirdFragmentSubcomponent {
    private ValuePropThirdFragmentSubcomponentImpl(
        ValuePropThirdFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ValuePropThirdFragment fragment) {
      injectValuePropThirdFragment(fragment);
    }

    /**
     * Same pattern again: the shared FirstLaunchManager and a new fragment injector.
     */
    private ValuePropThirdFragment injectValuePropThirdFragment(ValuePropThirdFragment instance) {
      ValuePropThirdFragment_MembersInjector.injectMFirstLaunchManager(instance, firstLaunchManagerProvider.get());
      ValuePropThirdFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Same seed-then-build builder, for the final value-prop fragment.
   */
  private final class ValuePropFinalFragmentSubcomponentBuilder extends FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent.Builder {
    private ValuePropFinalFragment seedInstance;

    @Override
    public FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ValuePropFinalFragment.class.getCanonicalName() + " must be set");
      }
      return new ValuePropFinalFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValuePropFinalFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class ValuePropFinalFragmentSubcomponentImpl implements FragmentModule_ContributeFinalValuePropFraggmentInjector$GameMode_urelease.ValuePropFinalFragmentSubcomponent {
    private ValuePropFinalFragmentSubcomponentImpl(
        ValuePropFinalFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ValuePropFinalFragment fragment) {
      injectValuePropFinalFragment(fragment);
    }

    /**
     * Same pattern as the other three value-prop injections.
     */
    private ValuePropFinalFragment injectValuePropFinalFragment(ValuePropFinalFragment instance) {
      ValuePropFinalFragment_MembersInjector.injectMFirstLaunchManager(instance, firstLaunchManagerProvider.get());
      ValuePropFinalFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Builder for the preference settings fragment.
   */
  private final class PreferenceSettingsFragmentSubcomponentBuilder extends FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent.Builder {
    private PreferenceSettingsFragment seedInstance;

    @Override
    public FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PreferenceSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new PreferenceSettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PreferenceSettingsFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class PreferenceSettingsFragmentSubcomponentImpl implements FragmentModule_ContributePrefFraggmentInjector$GameMode_urelease.PreferenceSettingsFragmentSubcomponent {
    private PreferenceSettingsFragmentSubcomponentImpl(
        PreferenceSettingsFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(PreferenceSettingsFragment fragment) {
      injectPreferenceSettingsFragment(fragment);
    }

    /**
     * The fragment injector is set first, then the shared FeatureManager, then a
     * GMPreferenceManager that is new for each injection.
     */
    private PreferenceSettingsFragment injectPreferenceSettingsFragment(
        PreferenceSettingsFragment instance) {
      PreferenceSettingsFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      PreferenceSettingsFragment_MembersInjector.injectMFeatureManager(instance, featureManagerProvider.get());
      PreferenceSettingsFragment_MembersInjector.injectMGMPreferenceManager(instance, getGMPreferenceManager());
      return instance;
    }
  }

  /**
   * Builder for the toolkit access setting fragment, with the usual seed check.
   */
  private final class ToolkitAccessSettingFragmentSubcomponentBuilder extends FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent.Builder {
    private ToolkitAccessSettingFragment seedInstance;

    @Override
    public FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ToolkitAccessSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new ToolkitAccessSettingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ToolkitAccessSettingFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Stateless subcomponent whose only local helper builds the toolkit adapter.
   */
  private final class ToolkitAccessSettingFragmentSubcomponentImpl implements FragmentModule_ContributeToolFraggmentInjector$GameMode_urelease.ToolkitAccessSettingFragmentSubcomponent {
    private ToolkitAccessSettingFragmentSubcomponentImpl(
        ToolkitAccessSettingFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ToolkitAccessSettingFragment fragment) {
      injectToolkitAccessSettingFragment(fragment);
    }

    /**
     * Constructed directly with the outer Context and given no members injection afterward. Each
     * injection gets a new adapter.
     */
    private ToolkitSettingsAdapter getToolkitSettingsAdapter() {
      return new ToolkitSettingsAdapter(DaggerGameModeAppComponent.this.getContext());
    }

    /**
     * Sets the fragment injector, then a new preference manager from the outer helper, then the
     * new toolkit adapter.
     */
    private ToolkitAccessSettingFragment injectToolkitAccessSettingFragment(
        ToolkitAccessSettingFragment instance) {
      ToolkitAccessSettingFragment_MembersInjector.injectDispatchFragmentInjector(instance, DaggerGameModeAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      ToolkitAccessSettingFragment_MembersInjector.injectMGMPreferenceManager(instance, DaggerGameModeAppComponent.this.getGMPreferenceManager());
      ToolkitAccessSettingFragment_MembersInjector.injectMToolkitSettingsAdapter(instance, getToolkitSettingsAdapter());
      return instance;
    }
  }

  /**
   * Collects the Application and the two modules. Only application has a setter, and build fills
   * in module defaults before checking it.
   */
  private static final class Builder implements GameModeAppComponent.Builder {
    /**
     * Assigned only in build, which creates a new AppModule because nothing else sets it.
     */
    private AppModule appModule;

    private Application application;

    /**
     * Like appModule, this is filled in by build. It is passed to the repository factory in
     * initialize.
     */
    private DatabaseModule databaseModule;

    /**
     * Returns this builder for chaining. checkNotNull rejects a null application at once instead
     * of waiting for build.
     */
    @Override
    public DaggerGameModeAppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Runs in a fixed order: module defaults, then the application check, then construction, which
     * runs initialize.
     */
    @Override
    public GameModeAppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // If application() was never called, build ends here with IllegalStateException naming
      // android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Each build makes a separate component with its own DoubleCheck singletons. Objects
      // obtained from two components are never shared between them.
      return new DaggerGameModeAppComponent(this);
    }
  }
}
