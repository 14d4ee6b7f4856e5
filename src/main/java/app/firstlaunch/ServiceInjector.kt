/*
 * Builds and hands out the objects that game-mode services need, reading shared singletons from
 * the app component and building overlay objects locally. Each inject method is called with a
 * service instance and assigns its fields. Eight DoubleCheck-wrapped SwitchProvider instances,
 * created in init, each build one overlay object the first time it is asked for and return that
 * same object afterwards. Building one object can pull others through the injector's own provider
 * fields, so these fields act as shared state across all inject calls on one injector. The objects
 * form a graph without cycles whose root is the OverlayHelper built by case 1.
 */
package app.firstlaunch

import android.os.UserManager
import com.motorola.gamemode.GMPersistentService
import com.motorola.gamemode.acousticlight.GMAudioCaptureService
import com.motorola.gamemode.instrumentation.InstrumentationJobService
import com.motorola.gamemode.overlay.MomentsOverlay
import com.motorola.gamemode.overlay.OverlayHost
import com.motorola.gamemode.overlay.OverlayService
import com.motorola.gamemode.overlay.OverlayToolbarManager
import com.motorola.gamemode.overlay.SidebarEditManager
import com.motorola.gamemode.overlay.ToolkitOverlayController
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay
import com.motorola.gamemode.virtualtrigger.VBOverlayService
import app.gamemode.panel.FreeformIconAdapter
import app.gamemode.panel.FreeformIconAdapter2
import app.gamemode.panel.OverlaySettingsAdapter
import app.gamemode.panel.OverlaySettingsAdapter2
import app.gamemode.panel.TileAdapter
import app.gamemode.panel.ToolkitSettingsAdapter
import app.gamemode.panel.ToolkitTileAdapter
import app.gamemode.panel.VisibilityAdapter
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import gamemode.ui.list.FreeformAppAdapter
import overlay.coroutines.FreeformTileAdapter
import overlay.coroutines.OverlayHelper
import overlay.coroutines.ToastAdapter
import overlay.coroutines.VirtualButtonController
import javax.inject.Provider

/**
 * Fills the fields of each service class from the shared app component. The eight Provider
 * fields build the overlay objects those services share.
 */
class ServiceInjector(
    val componentContainer: GameModeComponent
) : InjectorBase() {
    /**
     * Backed by case 1, so get() yields the OverlayHelper that cases 0, 3, 4, 5, 6 and 7 read
     * through the injector. Its first get() fixes the instance for this injector's lifetime.
     */
    var serviceComponentProvider: Provider<OverlayHelper>
    /**
     * Backed by case 2, a VisibilityAdapter built with no arguments and cached like the others.
     */
    var uiStateProvider: Provider<VisibilityAdapter>
    /**
     * Backed by case 3, an OverlayHost that itself reads serviceComponentProvider. It is used only
     * by the case 0 controller.
     */
    var sessionStateProvider: Provider<OverlayHost>
    /**
     * Backed by case 0, the ToolkitOverlayController that injectOverlayService gives to the
     * service as its sidebarTilesManager. Its first get() also forces cases 1, 2 and 3.
     */
    var featureControllerProvider: Provider<ToolkitOverlayController>
    /**
     * Backed by case 5, the ToolkitSettingsOverlay. Only case 4 reads it.
     */
    var settingsControllerProvider: Provider<ToolkitSettingsOverlay>
    /**
     * Backed by case 6, the MomentsOverlay. Only case 4 reads it.
     */
    var screenControllerProvider: Provider<MomentsOverlay>
    /**
     * Backed by case 7, the SidebarEditManager. Only case 4 reads it.
     */
    var blockControllerProvider: Provider<SidebarEditManager>
    /**
     * Backed by case 4, the OverlayToolbarManager. Its first get() forces cases 1, 5, 6 and 7, so
     * it is the most expensive provider to touch first.
     */
    var hapticControllerProvider: Provider<OverlayToolbarManager>

    /**
     * Only wrappers are made here and no get() runs, so these assignments can come in any order.
     * Every field must still be set before any provider's first get(), because the switch cases
     * read sibling fields through injector. DoubleCheck caches the first result, so each index
     * builds at most one object per injector.
     */
    init {
        serviceComponentProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 1))
        uiStateProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 2))
        sessionStateProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 3))
        featureControllerProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 0))
        settingsControllerProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 5))
        screenControllerProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 6))
        blockControllerProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 7))
        hapticControllerProvider = DoubleCheck.provider(SwitchProvider(componentContainer, this, 4))
    }

    /**
     * Fills the audio capture service's single field from the component's controllerProvider. The
     * service gets whatever instance that provider returns on each call.
     */
    override fun injectAudioCaptureService(service: GMAudioCaptureService) {
        service.acousticLightingHelper = componentContainer.controllerProvider.get()
        val settings = componentContainer.getPreferenceManager()
    }

    /**
     * Fills the job service's helper from the component's prefsProvider.
     */
    override fun injectJobService(service: InstrumentationJobService) {
        service.mInstrumentationHelper = componentContainer.prefsProvider.get()
    }

    /**
     * Fills five fields of the virtual trigger overlay service, each from the component. None of
     * them comes from this injector's own providers.
     */
    override fun injectVBOverlayService(service: VBOverlayService) {
        service.overlayHelper = componentContainer.gameInfoProvider.get()
        service.mGameListManager = componentContainer.eventBusProvider.get()
        service.mFeatureManager = componentContainer.storageProvider.get()
        service.mGMPreferenceManager = componentContainer.getPreferenceManager()
        service.mSwipeGestureHandler = componentContainer.launchProvider.get()
    }

    /**
     * Fills the persistent service from three component providers and gets its UserManager from
     * the application context.
     */
    override fun injectPersistentService(service: GMPersistentService) {
        service.activityDetectionManager = componentContainer.notificationProvider.get()
        service.activityDetectionHelper = componentContainer.userProvider.get()
        service.observer = componentContainer.commonStateProvider.get()
        // checkNotNullFromProvides throws NullPointerException if the context factory yields null,
        // so a missing context fails here rather than at first use.
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
        Preconditions.checkNotNullFromProvides(context)
        // The lookup key "user" is the framework name of the user service. The cast to the
        // non-null UserManager type throws if the lookup returns null.
        service.userManager =
            context.getSystemService("user")
                    as UserManager
    }

    /**
     * Builds the overlay service's object graph. The sidebar tile and icon managers come from this
     * injector's cached providers, so repeated calls on the same injector share them. Calling
     * hapticControllerProvider here builds cases 4, 5, 6, 7 and 1 on first use.
     */
    override fun injectOverlayService(service: OverlayService) {
        service.sidebarTilesManager = featureControllerProvider.get()
        service.sidebarIconManager = hapticControllerProvider.get()
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
        Preconditions.checkNotNullFromProvides(context)
        // A new VirtualButtonController is made on every call and never cached, so each injected
        // service owns its own instance. Its fields are filled from component providers before it
        // is assigned.
        val virtualButtonController =
            VirtualButtonController(context)
        val overlayManager = componentContainer.gameInfoProvider.get()
        virtualButtonController.gameModePreferences = componentContainer.getPreferenceManager()
        virtualButtonController.swipeHandler = componentContainer.launchProvider.get()
        virtualButtonController.serviceHelper = componentContainer.eventBusProvider.get()
        virtualButtonController.featureManager = componentContainer.storageProvider.get()
        virtualButtonController.gestureTriggerManager = componentContainer.settingsProvider.get()
        // The controller is attached only after all five of its fields are set, so the service
        // never sees a half-filled controller.
        service.virtualTriggerManager = virtualButtonController
        service.overlayManager = componentContainer.reportProvider.get()
        service.preferenceManager = componentContainer.getPreferenceManager()
        service.featureManager = componentContainer.storageProvider.get()
        val settings = componentContainer.eventBusProvider.get()
        val overlayHelper = serviceComponentProvider.get()
        val audioManager = componentContainer.getAudioManager()
        val gameSwipeDetector = componentContainer.launchProvider.get()
        // odfLogger comes from commonProvider, the same source that cases 0, 3, 4, 5 and 6 use for
        // their loggers.
        service.odfLogger = componentContainer.commonProvider.get()
    }

    /**
     * Builds the instance selected by [switchIndex].
     */
    class SwitchProvider<T>(
        val componentContainer: GameModeComponent,
        val injector: ServiceInjector,
        val switchIndex: Int
    ) : Provider<T> {
        /**
         * Dispatches on switchIndex to build one object with its dependencies. Cases 0, 2, 4, 5, 6
         * and 7 return from inside the when. Cases 1 and 3 leave their result in srcDest and fall
         * through to the shared return. The result is cast to T without a check, so an index
         * paired with the wrong T fails only where the caller uses the value.
         */
        override fun get(): T {
            // Only cases 1 and 3 assign these two values. Every other branch returns or throws, so
            // the compiler accepts the read after the when.
            val source: Any
            val srcDest: Any
            when (switchIndex) {
                // Builds the toolkit overlay controller. It pulls the OverlayHelper,
                // VisibilityAdapter and OverlayHost from the injector's cached providers, so the
                // first call here also builds cases 1, 2 and 3 if they do not exist yet.
                0 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
                    Preconditions.checkNotNullFromProvides(context)
                    val controller = ToolkitOverlayController(
                        context
                    )
                    controller.overlayHelper = injector.serviceComponentProvider.get()
                    controller.preferenceManager = componentContainer.getPreferenceManager()
                    controller.uiConfig = componentContainer.eventBusProvider.get()
                    controller.featureManager = componentContainer.storageProvider.get()
                    controller.shortcutTileAdapter = injector.uiStateProvider.get()
                    val gameStats = componentContainer.settingsProvider.get()
                    controller.odfLogger = componentContainer.commonProvider.get()
                    val toolkitContext = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
                    Preconditions.checkNotNullFromProvides(toolkitContext)
                    // The tile adapter gets a fresh application context lookup and is built new
                    // for each controller, with no caching.
                    controller.toolkitOverlayAdapter = FreeformTileAdapter(
                        toolkitContext
                    )
                    controller.sidePanel = injector.sessionStateProvider.get()
                    val adapterContext = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
                    Preconditions.checkNotNullFromProvides(adapterContext)
                    // The main and edit icon adapters share adapterContext. Each is built new and
                    // filled inside apply before it is assigned to the controller.
                    controller.freeFormMainAdapter = FreeformIconAdapter(
                        adapterContext
                    ).apply {
                        gameListManager = componentContainer.eventBusProvider.get()
                        injector.serviceComponentProvider.get()
                        preferenceManager = componentContainer.getPreferenceManager()
                    }
                    controller.freeformEditAdapter = FreeformIconAdapter2(
                        adapterContext
                    ).apply {
                        sessionManager = componentContainer.eventBusProvider.get()
                        injector.serviceComponentProvider.get()
                        preferenceManager = componentContainer.getPreferenceManager()
                    }
                    val selectContext = ApplicationContextModule_ProvideContextFactory.provideContext(componentContainer.appContext)
                    Preconditions.checkNotNullFromProvides(selectContext)
                    // The select adapter is built per controller and gets only its game list
                    // manager.
                    controller.freeformSelectAdapter = FreeformAppAdapter(
                        selectContext
                    ).apply {
                        mGameListManager = componentContainer.eventBusProvider.get()
                    }
                    return controller as T
                }

                // Builds the OverlayHelper. It reads only component providers and none of the
                // injector's fields, so it is the root that the other cases can depend on without
                // forming a cycle.
                1 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    source = OverlayHelper(ctx)
                    srcDest = source.apply {
                        gameListManager = container.eventBusProvider.get()
                        gmPreferenceManager = container.getPreferenceManager()
                        featureManager = container.storageProvider.get()
                        mNotificationManager = container.getNotificationManager()
                        mGameStats = container.settingsProvider.get()
                    }
                }

                // Built with no arguments. DoubleCheck still ensures that uiStateProvider returns
                // one instance per injector.
                2 -> return VisibilityAdapter() as T
                // Builds the OverlayHost, wiring the cached OverlayHelper in as uiState. That
                // makes case 1 a precondition of this case.
                3 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    source = OverlayHost(ctx)
                    srcDest = source.apply {
                        uiState = injector.serviceComponentProvider.get()
                        settings = container.getPreferenceManager()
                        featureManager = container.storageProvider.get()
                        gameStats = container.settingsProvider.get()
                        logger = container.commonProvider.get()
                    }
                }

                // Builds the toolbar manager, which gathers the three overlays from cases 5, 6 and
                // 7 plus the helper from case 1. None of those cases reads case 4 back, so the
                // nested get() calls end.
                4 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    val manager = OverlayToolbarManager(ctx)
                    manager.overlayHelper = injector.serviceComponentProvider.get()
                    manager.preferenceManager = container.getPreferenceManager()
                    manager.swipeGestureHandler = container.launchProvider.get()
                    manager.featureManager = container.storageProvider.get()
                    // Each of these injector lookups returns the cached instance if one exists, so
                    // the toolbar shares its settings, moments and edit overlays with anything
                    // else that reads those providers.
                    manager.sidebarSettingsManager = injector.settingsControllerProvider.get()
                    manager.momentsScreenManager = injector.screenControllerProvider.get()
                    manager.activityDetectionManager = container.notificationProvider.get()
                    manager.sidebarEditManager = injector.blockControllerProvider.get()
                    manager.odfLogger = container.commonProvider.get()
                    manager.gameStats = container.settingsProvider.get()
                    val toastContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(toastContext)
                    // The toast adapter is made new for each manager from its own context lookup.
                    manager.toastAdapter = ToastAdapter(
                        toastContext
                    )
                    return manager as T
                }

                // Builds the toolkit settings overlay and its three adapters. Each adapter gets a
                // separately looked-up and null-checked application context.
                5 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    val overlay = ToolkitSettingsOverlay(ctx)
                    overlay.overlayHelper = injector.serviceComponentProvider.get()
                    val settingsContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(settingsContext)
                    // This adapter takes six dependencies, including the cached OverlayHelper and
                    // the component's clockProvider value, which the overlay also stores as
                    // mCLIFeatureManger.
                    overlay.mSettingsOverlayAdapter = OverlaySettingsAdapter2(
                        settingsContext
                    ).apply {
                        gmPreferenceManager = container.getPreferenceManager()
                        activityDetector = container.notificationProvider.get()
                        featureManager = container.storageProvider.get()
                        cliFeatureManager = container.clockProvider.get()
                        overlayHelper = injector.serviceComponentProvider.get()
                        gameStats = container.settingsProvider.get()
                    }
                    val gesturesContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(gesturesContext)
                    // Only settingsStore and mBlockGestureHelper are set on this adapter.
                    overlay.mBlockGesturesAdapter = OverlaySettingsAdapter(
                        gesturesContext
                    ).apply {
                        injector.serviceComponentProvider.get()
                        container.getPreferenceManager()
                        settingsStore = container.storageProvider.get()
                        mBlockGestureHelper = container.iconProvider.get()
                    }
                    val accessContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(accessContext)
                    // The access adapter is built from the context alone, with no further fields
                    // set.
                    overlay.mOVToolkitAccessAdapter = ToolkitSettingsAdapter(
                        accessContext
                    )
                    overlay.mGMPreferenceManager = container.getPreferenceManager()
                    val appList = container.eventBusProvider.get()
                    overlay.mFeatureManger = container.storageProvider.get()
                    container.notificationProvider.get()
                    overlay.mCLIFeatureManger = container.clockProvider.get()
                    val selectContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(selectContext)
                    FreeformAppAdapter(
                        selectContext
                    ).apply {
                        mGameListManager = container.eventBusProvider.get()
                    }
                    overlay.mODFLogger = container.commonProvider.get()
                    overlay.settingsStore = container.settingsProvider.get()
                    return overlay as T
                }

                // Builds the moments overlay. Its view model comes from momentsRepositoryProvider,
                // and its UI state is the shared OverlayHelper from case 1.
                6 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    val overlay = MomentsOverlay(ctx)
                    overlay.mUIState = injector.serviceComponentProvider.get()
                    overlay.mViewModel = container.momentsRepositoryProvider.get()
                    overlay.mPrefs = container.getPreferenceManager()
                    overlay.mGameStats = container.settingsProvider.get()
                    overlay.mOdfLogger = container.commonProvider.get()
                    return overlay as T
                }

                // Builds the sidebar edit manager with two new tile adapters, then sets its own
                // four fields, including the cached OverlayHelper.
                7 -> {
                    val container = componentContainer
                    val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(ctx)
                    val manager = SidebarEditManager(ctx)
                    val tileContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(tileContext)
                    // The edit tile adapter also receives the shared OverlayHelper, so it and the
                    // manager refer to the same instance.
                    manager.editTileAdapter = TileAdapter(
                        tileContext
                    ).apply {
                        preferenceManager = container.getPreferenceManager()
                        overlayHelper = injector.serviceComponentProvider.get()
                    }
                    val addContext = ApplicationContextModule_ProvideContextFactory.provideContext(container.appContext)
                    Preconditions.checkNotNullFromProvides(addContext)
                    // The add tile adapter gets only its own context lookup.
                    manager.addTileAdapter = ToolkitTileAdapter(
                        addContext
                    )
                    manager.preferenceManager = container.getPreferenceManager()
                    manager.featureManager = container.storageProvider.get()
                    manager.overlayHelper = injector.serviceComponentProvider.get()
                    manager.gameStats = container.settingsProvider.get()
                    return manager as T
                }
                else -> throw AssertionError(switchIndex)
            }
            // Reached only from cases 1 and 3. For any index outside 0 to 7, the else branch
            // throws AssertionError carrying the bad index before this point.
            val target = srcDest
            @Suppress("UNCHECKED_CAST")
            return target as T
        }
    }
}
