/*
 * Builds and wires the game-mode app's objects by hand. Public getters and receiver hooks
 * construct feature helpers, controllers and system services from the application context, then
 * fill their fields from other members of this component. Shared dependencies come from Provider
 * fields, each created with an integer id. ComponentProvider.get maps that id to a constructor
 * branch, and each branch resolves its own dependencies by calling get() on the owner's provider
 * fields, so one lookup can build a whole chain of objects. Getters such as getPreferenceManager
 * and createMainController are not provider-backed and build a new instance on every call.
 */
package app.firstlaunch

import android.app.NotificationManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.UserManager
import overlay.coroutines.OverlayManager
import com.motorola.gamemode.ui.AnimationHelper
import app.cli.FeatureManager as CliFeatureManager
import app.cli.GameModeCliController
import app.database.AppsRepository
import app.gamemode.AppListProvider
import app.gamemode.GameListUpdater
import app.gamemode.GameModeDetector
import app.gamemode.GameModeStartupHandler
import app.gamemode.system.FeedbackIntentProvider
import app.bravefen.dao.InstantGameWriter
import app.modules.Dependencies
import app.modules.ModuleRef
import app.moments.MomentsInstruHelper
import app.moments2.MomentsObserverRegistrar
import app.moments2.ScreenRecordObserver
import app.moments2.ScreenshotObserver
import app.moments3.MomentsDatabaseManager
import com.motorola.gamemode.moments.database.MomentsRepository
import app.animation.OverlayManager as LegacyOverlayManager
import app.stats.H5GameStats
import app.stats.PrefsWrapper
import app.util.ProviderFactory
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.motorola.gamemode.GameModeComponent as ApplicationComponent
import com.motorola.gamemode.GMBootCompleteReceiver
import com.motorola.gamemode.GMBootReceiver
import com.motorola.gamemode.GMEnabledReceiver
import com.motorola.gamemode.GameModeApplication
import com.motorola.gamemode.moments.database.MomentsDatabase
import com.motorola.gamemode.common.OdfLogger
import com.motorola.gamemode.common.SetupObserver
import com.motorola.moto_features_library.app.database.AppsDatabase
import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import features.AcousticLightingHelper
import features.AdaptiveBrightnessFeature
import features.DisplayEnhancementHelper
import features.DisplayRefreshRateHelper
import features.DownScalingHelper
import features.FeatureBlockManager
import features.FeatureId
import features.FeatureManager
import features.FullScreenFeature
import features.MyKeyBlockGestureHelper
import features.PalmRejectionHelper
import features.PerformanceModeHelper
import features.RestrictedAppController
import features.ThirdMicFeature
import features.TouchSensitivityHelper
import features.TwitchStreamFeature
import features.WifiLowLatencyHelper
import dorvaza.CheckinPrefs
import dorvaza.GameStats
import gamemode.cli.refreshrate.CliDisplayRefreshRateHelper
import gamemode.scheduler.GameStatsJobScheduler
import gesture.GameSwipeDetector
import javax.inject.Provider
import workers.AppWorkerFactory

class GameModeComponent(
    @JvmField val moduleRef: ModuleRef,
    @JvmField val appContext: ApplicationContextModule,
    @JvmField val dependencies: Dependencies,
) : ApplicationComponent() {

    /**
     * Same object as this; passed to ReceiverInjector and AppComponentHolder.
     */
    val self: GameModeComponent = this

    /**
     * Id 2 builds a CheckinPrefs from the context alone. The GameStats branch (id 1) and the
     * PrefsWrapper branch (id 8) both read it.
     */
    @JvmField
    var gameEventProvider: Provider<CheckinPrefs> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 2)

    /**
     * Id 3 wraps the dao of AppsDatabase.getInstance in an AppsRepository. Only the GameStats
     * branch reads it.
     */
    @JvmField
    var gameStatusProvider: Provider<AppsRepository> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 3)

    /**
     * Id 5 returns MomentsDatabase.companion.getInstance for the application context. The
     * repository branch (id 4) takes both of its DAOs from this one database.
     */
    @JvmField
    var momentsDatabaseProvider: Provider<MomentsDatabase> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 5)

    /**
     * Id 4 depends on id 5, so resolving the repository resolves the database first. The
     * GameStats, MomentsDatabaseManager and MomentsInstruHelper branches read it.
     */
    @JvmField
    var momentsRepositoryProvider: Provider<MomentsRepository> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 4)

    /**
     * Id 6 builds features.FeatureManager from the context with no further provider lookups. It is
     * a leaf that many branches and getFeatureManager read.
     */
    @JvmField
    var storageProvider: Provider<FeatureManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 6)

    /**
     * Id 1 yields GameStats, which pulls ids 2, 3, 4 (and through it 5) and 6. Any helper that is
     * given gameStats triggers that chain when the lookup goes through ComponentProvider.
     */
    @JvmField
    var settingsProvider: Provider<GameStats> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 1)

    /**
     * Preconditions.checkNotNullFromProvides throws NullPointerException on a null context, so a
     * missing context fails here and not inside getSystemService. Only getThirdMic uses this
     * getter.
     */
    fun getAudioManager(): AudioManager {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext)
        Preconditions.checkNotNullFromProvides(context)
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Id 8 builds a PrefsWrapper whose checkinPrefs comes from id 2. The H5GameStats branch (id 7)
     * stores it as mH5InstPref.
     */
    @JvmField
    var gameListProvider: Provider<PrefsWrapper> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 8)

    /**
     * Id 9 wraps BraveFenDatabase.getInstance(...).instantGameDao() in an InstantGameWriter. Id 7
     * stores it as mBraveFenRepository.
     */
    @JvmField
    var braveFenProvider: Provider<InstantGameWriter> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 9)

    /**
     * Id 7 yields H5GameStats, built from ids 8 and 9. getStats returns it, and the
     * GameStatsJobScheduler branch (id 0) uses it.
     */
    @JvmField
    var deviceStateProvider: Provider<H5GameStats> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 7)

    /**
     * Id 0 is FIRST_PROVIDER_ID itself and yields a GameStatsJobScheduler that needs ids 1 and 7.
     * The boot-complete receiver and GameModeStartupHandler store it as their instrumentation
     * helper.
     */
    @JvmField
    var prefsProvider: Provider<GameStatsJobScheduler> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 0)

    /**
     * Id 12 builds a GameListUpdater with a fresh GameModePrefs. Only the AppListProvider branch
     * (id 11) reads it.
     */
    @JvmField
    var overlayProvider: Provider<GameListUpdater> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 12)

    /**
     * Id 11 builds an AppListProvider from id 12 and a new GameModePrefs. It is handed out as
     * gameListManager, mGameListManager or eventBus to several objects.
     */
    @JvmField
    var eventBusProvider: Provider<AppListProvider> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 11)

    /**
     * Id 10 builds a MomentsDatabaseManager from the repository (id 4), the AppListProvider (id
     * 11), a new GameModePrefs and the context. Both moments observers (ids 25 and 26) receive it.
     */
    @JvmField
    var stateProvider: Provider<MomentsDatabaseManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 10)

    /**
     * Id 14 builds a FirstLaunchManager whose mGMPreferenceManager is set before the instance is
     * returned. showFirstLaunchOverlayDelayed reads that field to increment
     * welcome_tutorial_launch_count, so a manager taken from here already has it.
     */
    @JvmField
    var sessionProvider: Provider<FirstLaunchManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 14)

    /**
     * Id 16 yields the coroutine-package OverlayManager, built from the context. The legacy
     * overlay branch (id 15) uses it as its controller.
     */
    @JvmField
    var reportProvider: Provider<OverlayManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 16)

    /**
     * Id 15 yields the app.animation OverlayManager, imported as LegacyOverlayManager, and needs
     * ids 6 and 16.
     */
    @JvmField
    var gameInfoProvider: Provider<LegacyOverlayManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 15)

    /**
     * Id 17 builds a GameSwipeDetector with a GameModePrefs. The main controller and
     * getImmersiveMode use it.
     */
    @JvmField
    var launchProvider: Provider<GameSwipeDetector> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 17)

    /**
     * Id 18 builds an OdfLogger from the context alone. getSettings and getOdfLogger both return
     * it.
     */
    @JvmField
    var commonProvider: Provider<OdfLogger> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 18)

    /**
     * Id 19 yields the app.cli FeatureManager, which is a different type from the
     * features.FeatureManager behind id 6. Only the CLI controller built in createMainController
     * reads it.
     */
    @JvmField
    var clockProvider: Provider<CliFeatureManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 19)

    /**
     * Id 13 is the widest branch. Its GameModeDetector pulls ids 11, 6, 14, 1 and 18, a new
     * GameModePrefs, and a complete controller from createMainController.
     */
    @JvmField
    var notificationProvider: Provider<GameModeDetector> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 13)

    /**
     * Id 20 builds a RestrictedAppController with a GameModePrefs, and getEdgeBlock returns it.
     */
    @JvmField
    var tileProvider: Provider<RestrictedAppController> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 20)

    /**
     * Id 21 builds a DisplayEnhancementHelper with the logger (18) and stats (1), and
     * getDisplayEnhancement returns it.
     */
    @JvmField
    var gameModeDetectorProvider: Provider<DisplayEnhancementHelper> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 21)

    /**
     * Id 22 builds a FeatureBlockManager. getImmersiveMode, getBlockGesture and the
     * GameModeStartupHandler branch read it.
     */
    @JvmField
    var iconProvider: Provider<FeatureBlockManager> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 22)

    /**
     * Id 23 builds an AcousticLightingHelper that depends on ids 11 and 1, and getAcousticLights
     * returns it.
     */
    @JvmField
    var controllerProvider: Provider<AcousticLightingHelper> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 23)

    /**
     * Id 25 builds a ScreenshotObserver from the context and the MomentsDatabaseManager of id 10.
     * The registrar (id 24) stores it as imageObserver.
     */
    @JvmField
    var trackerProvider: Provider<ScreenshotObserver> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 25)

    /**
     * Id 26 builds a ScreenRecordObserver, also fed by id 10. The registrar stores it as
     * videoObserver.
     */
    @JvmField
    var analyticsProvider: Provider<ScreenRecordObserver> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 26)

    /**
     * Id 24 builds a MomentsObserverRegistrar through its no-argument constructor and then sets
     * both observers. It is declared before ids 25 and 26, which works because the branches
     * resolve only at get() time.
     */
    @JvmField
    var pollerProvider: Provider<MomentsObserverRegistrar> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 24)

    /**
     * Id 27 builds a FeedbackIntentProvider from the context alone.
     */
    @JvmField
    var bannerProvider: Provider<FeedbackIntentProvider> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 27)

    /**
     * Id 28 builds a MomentsInstruHelper over the repository (4), then sets stats (1) and the app
     * list (11).
     */
    @JvmField
    var sessionStoreProvider: Provider<MomentsInstruHelper> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 28)

    /**
     * Id 29 builds a GameModeStartupHandler whose mCallback is the GameModeDetector of id 13, so
     * resolving it also builds a main controller.
     */
    @JvmField
    var userProvider: Provider<GameModeStartupHandler> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 29)

    /**
     * Id 30 builds a SetupObserver whose setupListener comes from id 29. Resolving it walks 29 →
     * 13 → createMainController and through most of the other branches.
     */
    @JvmField
    var commonStateProvider: Provider<SetupObserver> =
        ProviderFactory.create(this, FIRST_PROVIDER_ID + 30)

    // 팩토리 멤버

    override fun getPerformanceBoost(): DisplayRefreshRateHelper {
        // Builds a new DisplayRefreshRateHelper on every call, bypassing the providers. Stats come
        // from id 1 and the logger from id 18.
        return DisplayRefreshRateHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            getPreferenceManager()
            this.gameStats = settingsProvider.get()
            this.odfLogger = commonProvider.get()
        }
    }

    /**
     * Despite the name, this returns the OdfLogger of id 18, from the same provider as
     * getOdfLogger.
     */
    override fun getSettings(): OdfLogger =
        commonProvider.get()

    /**
     * Builds a new PalmRejectionHelper on each call. All of its fields are set inside apply before
     * it is returned, so callers never receive it half-filled.
     */
    override fun getFocusMode(): PalmRejectionHelper {
        return PalmRejectionHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.preferenceManager = getPreferenceManager()
            this.gameStats = settingsProvider.get()
            this.odfLogger = commonProvider.get()
        }
    }

    /**
     * The CLI refresh-rate helper gets only the context; none of its fields are set here.
     */
    override fun createFeature(): CliDisplayRefreshRateHelper =
        CliDisplayRefreshRateHelper(context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext))

    /**
     * Returns a new ReceiverInjector bound to this component on each call.
     */
    override fun serviceComponentBuilder(): ReceiverInjector = ReceiverInjector(self)

    /**
     * Injects members into a receiver that already exists. The receiver gets the
     * GameStatsJobScheduler of id 0 and a fresh GameModePrefs, and it must not read those fields
     * before this runs.
     */
    override fun onBootComplete(receiver: GMBootCompleteReceiver) {
        receiver.mInstrumentationHelper = prefsProvider.get()
        receiver.mGMPreferenceManager = getPreferenceManager()
    }

    /**
     * No provider backs this method. Each call, including each resolution of id 13, creates a new
     * GameModeController, AnimationHelper and GameModeCliController.
     */
    fun createMainController(): GameModeController {
        return GameModeController(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            // Inside apply, an unqualified call would resolve first against members of
            // GameModeController. The label makes the call go to this component's
            // getPreferenceManager.
            this.mGMPreferenceManager = this@GameModeComponent.getPreferenceManager()
            this.mFirstLaunchManager = sessionProvider.get()
            this.mVBOverlayManager = gameInfoProvider.get()
            this.mOverlayManager = reportProvider.get()
            this.mFeatureManager = storageProvider.get()
            this.mSwipeGestureHandler = launchProvider.get()
            this.mGameStats = settingsProvider.get()
            this.mODFLogger = commonProvider.get()
            this.mAnimationHelper = AnimationHelper()
            // The nested CLI controller gets its own GameModePrefs instance and the CLI feature
            // manager of id 19.
            this.mCLIGameModeManager = GameModeCliController(ApplicationContextModule_ProvideContextFactory.provideContext(appContext)).apply {
                this.mGMPreferenceManager = this@GameModeComponent.getPreferenceManager()
                this.mCLIFeatureManager = clockProvider.get()
            }
        }
    }

    /**
     * Uses the same null-checked context pattern as getAudioManager, and only onBoot calls it.
     */
    fun getNotificationManager(): NotificationManager {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext)
        Preconditions.checkNotNullFromProvides(context)
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Resolves id 1, so the GameStats dependency chain described above runs here.
     */
    override fun getGameStats(): GameStats = settingsProvider.get()

    override fun getOdfLogger(): OdfLogger =
        commonProvider.get()

    /**
     * Here gameListManager is the AppListProvider of id 11, which shares the field name used in
     * AcousticLightingHelper.
     */
    override fun getDownscaling(): DownScalingHelper {
        return DownScalingHelper(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.gameListManager = eventBusProvider.get()
            this.odfLogger = commonProvider.get()
            this.gameStats = settingsProvider.get()
        }
    }

    /**
     * mActivityDetectionManager receives the GameModeDetector of id 13. This one injection can
     * therefore construct a full controller and the first-launch manager.
     */
    override fun onEnabled(receiver: GMEnabledReceiver) {
        receiver.mGMPreferenceManager = getPreferenceManager()
        receiver.mMomentsDatabaseManager = stateProvider.get()
        receiver.mActivityDetectionManager = notificationProvider.get()
        receiver.mODFLogger = commonProvider.get()
    }

    /**
     * Despite its type name, FeatureId is wired here like the other helpers: swipe detector (17),
     * FeatureBlockManager (22) as iconHelper, stats and logger.
     */
    override fun getImmersiveMode(): FeatureId {
        return FeatureId(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.launchManager = launchProvider.get()
            this.preferenceManager = this@GameModeComponent.getPreferenceManager()
            this.iconHelper = iconProvider.get()
            this.gameStats = settingsProvider.get()
            this.odfLogger = commonProvider.get()
        }
    }

    /**
     * Creates a new GameModePrefs on every call. All instances open the same "settings_pref" file,
     * and Android returns one SharedPreferences object per name within a process, so a write
     * through one instance is seen by the others.
     */
    override fun getPreferenceManager(): GameModePrefs {
        return GameModePrefs(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            // MODE_PRIVATE keeps the file readable only by this app's user id.
            this.sharedPreferences = ApplicationContextModule_ProvideContextFactory.provideContext(appContext).getSharedPreferences(
                "settings_pref",
                Context.MODE_PRIVATE,
            )
            // Every call resolves id 1. The GameStats branch never calls getPreferenceManager, so
            // this does not loop back on itself.
            this.gameStats = settingsProvider.get()
        }
    }

    /**
     * Resolves id 10 and shares it with the moments observers.
     */
    override fun getMomentsDatabaseManager(): MomentsDatabaseManager =
        stateProvider.get()

    /**
     * Resolves id 15, so the coroutine OverlayManager of id 16 is resolved too.
     */
    override fun getVbOverlayManager(): LegacyOverlayManager =
        gameInfoProvider.get()

    /**
     * Alias of getPreferenceManager, so it also returns a fresh instance that reads the shared
     * "settings_pref" file.
     */
    override fun getGameModePrefs(): GameModePrefs = getPreferenceManager()

    /**
     * New PerformanceModeHelper on each call, with preferences, stats and logger.
     */
    override fun getHighPerformance(): PerformanceModeHelper {
        return PerformanceModeHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.preferenceManager = getPreferenceManager()
            this.gameStats = settingsProvider.get()
            this.odfLogger = commonProvider.get()
        }
    }

    /**
     * Resolves id 23.
     */
    override fun getAcousticLights(): AcousticLightingHelper =
        controllerProvider.get()

    /**
     * Returns a new AppComponentHolder bound to this component on each call.
     */
    override fun retainedComponentBuilder(): AppComponentHolder = AppComponentHolder(self)

    /**
     * The full-screen feature receives only a GameModePrefs, no stats or logger.
     */
    override fun getAllowFullscreen(): FullScreenFeature {
        return FullScreenFeature(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.preferenceManager = this@GameModeComponent.getPreferenceManager()
        }
    }

    /**
     * Touch sensitivity gets stats and logger but no preference manager.
     */
    override fun getTouchSensitivity(): TouchSensitivityHelper {
        return TouchSensitivityHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.gameStats = settingsProvider.get()
            this.odfLogger = commonProvider.get()
        }
    }

    /**
     * Resolves id 20, the RestrictedAppController.
     */
    override fun getEdgeBlock(): RestrictedAppController = tileProvider.get()

    /**
     * The factory is given an empty ImmutableMap, so it receives no worker entries from this
     * component.
     */
    override fun onApplication(application: GameModeApplication) {
        application.workerFactory = AppWorkerFactory(ImmutableMap.of())
    }

    /**
     * Resolves id 21.
     */
    override fun getDisplayEnhancement(): DisplayEnhancementHelper = gameModeDetectorProvider.get()

    /**
     * blockGestureHelper is the FeatureBlockManager of id 22, the same type that getImmersiveMode
     * sets as iconHelper.
     */
    override fun getBlockGesture(): MyKeyBlockGestureHelper {
        return MyKeyBlockGestureHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.blockGestureHelper = iconProvider.get()
        }
    }

    /**
     * Wi-Fi low latency receives only GameStats.
     */
    override fun getWifiLowLatency(): WifiLowLatencyHelper {
        return WifiLowLatencyHelper(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.gameStats = settingsProvider.get()
        }
    }

    /**
     * Resolves id 6, the features.FeatureManager, not the CLI one.
     */
    override fun getFeatureManager(): FeatureManager = storageProvider.get()

    /**
     * New TwitchStreamFeature per call, built from the context alone.
     */
    override fun getTwitch(): TwitchStreamFeature =
        TwitchStreamFeature(ApplicationContextModule_ProvideContextFactory.provideContext(appContext))

    /**
     * Sets only the NotificationManager. Nothing else on this receiver is filled here.
     */
    override fun onBoot(receiver: GMBootReceiver) {
        receiver.mNotificationManager = getNotificationManager()
    }

    /**
     * Resolves id 7, so ids 8 and 9 are resolved as well.
     */
    override fun getStats(): H5GameStats = deviceStateProvider.get()

    /**
     * Returns an empty, immutable set, so callers see no entries and cannot add any.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return ImmutableSet.of()
    }

    /**
     * Adaptive brightness receives only a fresh GameModePrefs.
     */
    override fun getAdaptiveBrightness(): AdaptiveBrightnessFeature {
        return AdaptiveBrightnessFeature(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.preferenceManager = getPreferenceManager()
        }
    }

    /**
     * Third mic receives a fresh GameModePrefs and a new AudioManager lookup through
     * getAudioManager.
     */
    override fun getThirdMic(): ThirdMicFeature {
        return ThirdMicFeature(
            ApplicationContextModule_ProvideContextFactory.provideContext(appContext),
        ).apply {
            this.preferenceManager = getPreferenceManager()
            this.audioManager = getAudioManager()
        }
    }

    /**
     * Provider that builds one object type chosen by id. It reads dependencies through owner at
     * get() time, so it always sees the owner's current provider fields.
     */
    class ComponentProvider<T>(
        val owner: GameModeComponent,
        val id: Int,
    ) : Provider<T> {

        /**
         * The cast to T is unchecked because of erasure. A field whose declared type does not
         * match its id's branch fails with ClassCastException where the caller uses the value, not
         * inside this method.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Example: storageProvider is created with 0 + 6 = 6, this matches the
            // FIRST_PROVIDER_ID + 6 label, and a FeatureManager is returned. The labels are
            // distinct constants, so their order in the when does not matter. Any id outside 0..30
            // reaches else and throws AssertionError(id).
            return when (id) {
                // GameStats resolves ids 2, 3, 4 and 6 in that order; id 4 resolves id 5 before
                // building the repository.
                FIRST_PROVIDER_ID + 1 -> {
                    GameStats(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mCheckinPreference = owner.gameEventProvider.get()
                        this.mAppsRepository = owner.gameStatusProvider.get()
                        this.mMomentsRepository = owner.momentsRepositoryProvider.get()
                        this.mFeatureManager = owner.storageProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 2 -> {
                    CheckinPrefs(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 3 -> {
                    AppsRepository(
                        AppsDatabase.getInstance(
                            ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                        ).dao,
                    )
                }
                // Listed before id 4 because the repository branch below depends on it, though
                // when order has no effect on the result.
                FIRST_PROVIDER_ID + 5 -> {
                    MomentsDatabase.companion.getInstance(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 4 -> {
                    // Both DAOs are taken from this single database object, so within one call the
                    // repository's two DAOs belong to the same database.
                    val database = owner.momentsDatabaseProvider.get()

                    MomentsRepository(
                        momentsDAO = database.momentsDao,
                        gameDetailDao = database.gameDetailDao,
                    )
                }
                FIRST_PROVIDER_ID + 6 -> {
                    FeatureManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 8 -> {
                    PrefsWrapper(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.checkinPrefs = owner.gameEventProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 7 -> {
                    H5GameStats(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mH5InstPref = owner.gameListProvider.get()
                        this.mBraveFenRepository = owner.braveFenProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 9 -> {
                    InstantGameWriter(
                        BraveFenDatabase.getInstance(
                            ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                        ).instantGameDao(),
                    )
                }
                // GameStatsJobScheduler resolves id 1 and then id 7, so one lookup builds the
                // GameStats and H5GameStats chains.
                FIRST_PROVIDER_ID + 0 -> {
                    GameStatsJobScheduler(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mGameStats = owner.settingsProvider.get()
                        this.mH5GameStats = owner.deviceStateProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 10 -> {
                    // Named arguments bind each dependency by parameter name, so the order written
                    // here does not depend on the constructor's parameter order.
                    MomentsDatabaseManager(
                        repository = owner.momentsRepositoryProvider.get(),
                        preferences = owner.getPreferenceManager(),
                        eventBus = owner.eventBusProvider.get(),
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 11 -> {
                    AppListProvider(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.gameListUpdater = owner.overlayProvider.get()
                        this.gmPreferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 12 -> {
                    GameListUpdater(
                        mContext = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mGMPreferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 13 -> {
                    GameModeDetector(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mGameListManager = owner.eventBusProvider.get()
                        this.mGMPreferenceManager = owner.getPreferenceManager()
                        // Each detector gets its own controller from createMainController, not one
                        // shared through a provider.
                        this.mGameModeManager = owner.createMainController()
                        this.appStateHelper = owner.storageProvider.get()
                        this.mFirstLaunchManager = owner.sessionProvider.get()
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext)
                            .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                        this.mGameStats = owner.settingsProvider.get()
                        this.mODFLogger = owner.commonProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 14 -> {
                    // The preference manager is set inside apply, before the instance leaves this
                    // branch.
                    FirstLaunchManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.mGMPreferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 15 -> {
                    LegacyOverlayManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.featureManager = owner.storageProvider.get()
                        this.controller = owner.reportProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 16 -> {
                    OverlayManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).also {
                        owner.storageProvider.get()
                        owner.getPreferenceManager()
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext)
                            .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                    }
                }
                FIRST_PROVIDER_ID + 17 -> {
                    GameSwipeDetector(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.preferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 18 -> {
                    OdfLogger(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 19 -> {
                    CliFeatureManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 20 -> {
                    RestrictedAppController(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.preferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 21 -> {
                    DisplayEnhancementHelper(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.odfLogger = owner.commonProvider.get()
                        this.gameStats = owner.settingsProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 22 -> {
                    FeatureBlockManager(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.preferenceManager = owner.getPreferenceManager()
                    }
                }
                FIRST_PROVIDER_ID + 23 -> {
                    AcousticLightingHelper(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        owner.getPreferenceManager()
                        this.gameListManager = owner.eventBusProvider.get()
                        this.gameStats = owner.settingsProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 25 -> {
                    ScreenshotObserver(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                        owner.stateProvider.get(),
                    )
                }
                FIRST_PROVIDER_ID + 26 -> {
                    ScreenRecordObserver(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                        owner.stateProvider.get(),
                    )
                }
                FIRST_PROVIDER_ID + 24 -> {
                    // Observers are set after construction; a registrar built elsewhere without
                    // this branch would have neither set.
                    MomentsObserverRegistrar().apply {
                        this.imageObserver = owner.trackerProvider.get()
                        this.videoObserver = owner.analyticsProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 27 -> {
                    FeedbackIntentProvider(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    )
                }
                FIRST_PROVIDER_ID + 28 -> {
                    MomentsInstruHelper(
                        mMomentsRepository = owner.momentsRepositoryProvider.get(),
                    ).apply {
                        this.mGameStats = owner.settingsProvider.get()
                        this.mGameListManager = owner.eventBusProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 29 -> {
                    // mCallback is the detector of id 13. mInstrumentationHelper is the scheduler
                    // of id 0, which is the same type the boot-complete receiver gets.
                    GameModeStartupHandler().apply {
                        this.mCallback = owner.notificationProvider.get()
                        this.mGMPreferenceManager = owner.getPreferenceManager()
                        this.mBlockGestureHelper = owner.iconProvider.get()
                        // Uses getSystemService with USER_SERVICE and a cast, the same pattern as
                        // the audio and notification getters but without the null check.
                        this.mUserManager = ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext)
                            .getSystemService(Context.USER_SERVICE) as UserManager
                        this.mInstrumentationHelper = owner.prefsProvider.get()
                    }
                }
                FIRST_PROVIDER_ID + 30 -> {
                    // setupListener is the startup handler of id 29, so building this observer
                    // triggers the deepest chain in this component.
                    SetupObserver(
                        ApplicationContextModule_ProvideContextFactory.provideContext(owner.appContext),
                    ).apply {
                        this.setupListener = owner.userProvider.get()
                    }
                }
                else -> throw AssertionError(id)  // index out of range
            } as T
        }
    }

    companion object {

        /**
         * With a base of 0, id n equals offset n. Fields and branch labels are both written as
         * FIRST_PROVIDER_ID + n, so changing the base shifts them together and keeps them matched.
         */
        private const val FIRST_PROVIDER_ID = 0
    }
}
