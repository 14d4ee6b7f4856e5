package app.firstlaunch;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.provider.ShareSettingsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Job;

import motorola.core_services.misc.MotoExtendManager;
import motorola.core_services.misc.MotoWaterfallObserver;
import motorola.core_services.misc.WaterfallManager;

import com.motorola.gamemode.ui.AnimationHelper;
import app.cli.GameModeCliController;
import app.gamemode.system.BuildFlags;
import features.AcousticLightingHelper;
import features.FeatureManager;
import features.FeatureId;
import features.RestrictedAppController;
import text.StringFormatter;
import dorvaza.GameStats;
import gesture.GameSwipeDetector;
import gesture.GestureDetector;
import gesture.MotionEventListener;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import overlay.coroutines.OverlayManager;
import com.motorola.gamemode.common.DebugFlags;

/**
 * Drives entering and leaving game mode. Exit tears down features, overlays and gestures, or hands
 * off to the CLI controller when only CLI game mode is active. Managers are late-set fields, and
 * every access throws if the field was never assigned.
 */
public final class GameModeController {
    public static final String TAG;
    public final Context context;
    public Boolean lastFirstLaunch;
    public String lastGamePackage = "";

    public FeatureManager mFeatureManager;
    public FirstLaunchManager mFirstLaunchManager;
    public GameModePrefs mGMPreferenceManager;
    public GameModeCliController mCLIGameModeManager;
    public GameStats mGameStats;
    public OdfLogger mODFLogger;

    public GameSwipeDetector mSwipeGestureHandler;

    public app.animation.OverlayManager mVBOverlayManager;

    public OverlayManager mOverlayManager;

    public AnimationHelper mAnimationHelper;

    static {
        TAG = DebugFlags.Companion.getTag();
    }

    public GameModeController(Context context) {
        this.context = context;
        new Handler(Looper.getMainLooper());
    }

    /**
     * Throws UninitializedPropertyAccessException rather than returning null when the field is
     * unset; the throw null after it is never reached.
     */
    public final FirstLaunchManager getFirstLaunchManager() {
        FirstLaunchManager firstLaunchManager = this.mFirstLaunchManager;
        if (firstLaunchManager != null) {
            return firstLaunchManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFirstLaunchManager");
        throw null;
    }

    public final GameModePrefs getPreferenceManager() {
        GameModePrefs gMPreferenceManager = this.mGMPreferenceManager;
        if (gMPreferenceManager != null) {
            return gMPreferenceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    public final OdfLogger getODFLogger() {
        OdfLogger odfLogger = this.mODFLogger;
        if (odfLogger != null) {
            return odfLogger;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
        throw null;
    }

    /**
     * lastGamePackage and lastFirstLaunch are always cleared. Preferences are cleared only when
     * resetPreferences is true, while the feature and CLI resets run either way. A
     * NoSuchMethodError inside the try is logged and swallowed, so the steps after the failing
     * call are skipped.
     */
    public final void resetGameMode(boolean resetPreferences) {
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            Log.d(tag, "reset");
        }
        this.lastGamePackage = "";
        this.lastFirstLaunch = null;
        try {
            if (resetPreferences) {
                GameModePrefs preferenceManager = getPreferenceManager();
                if (debug) {
                    Log.d(GameModePrefs.TAG, "resetPreferences");
                }
                // Both mode flags are cleared before the EXIT event is logged and tracked with
                // code 200, the same code exitGameMode tracks.
                preferenceManager.setIsInGameMode(false);
                preferenceManager.setCliGameMode(false);
                getODFLogger().logEvent(OdfLogger.FeatureType.EXIT, "Reset");
                getODFLogger().getTracker().track(null, 200);
            }
            FeatureManager featureManager = this.mFeatureManager;
            if (featureManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                throw null;
            }
            featureManager.reset(resetPreferences);
            GameModeCliController gameModeCliController = this.mCLIGameModeManager;
            if (gameModeCliController != null) {
                gameModeCliController.resetGameMode(resetPreferences);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mCLIGameModeManager");
                throw null;
            }
        } catch (NoSuchMethodError e) {
            Log.e(tag, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Order is tracking, feature enter hooks, system features, edge blocking, initial-state
     * logging, overlay service start, stats, the toolkit counter, then the in-game flag that
     * exitGameMode reads to choose a full teardown. The overlay service starts
     * only after every feature has run its enter hook.
     */
    public final void enterGameMode(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        OdfLogger odfLogger = getODFLogger();
        if (!StringsKt.isBlank(packageName)) {
            odfLogger.getTracker().track(packageName, 103);
        }
        getODFLogger().logEvent(OdfLogger.FeatureType.ENTER, packageName);
        FeatureManager featureManager = this.mFeatureManager;
        if (featureManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
            throw null;
        }
        if (DebugFlags.DEBUG) {
            Log.d(FeatureManager.logTag, "enterGameMode");
        }
        // Features are loaded before the loop so featureIds is current. It is a
        // CopyOnWriteArrayList, so the loop walks a snapshot even if a hook changes the list.
        featureManager.initFeatures();
        CopyOnWriteArrayList featureIds = featureManager.cachedFeatures;
        for (Integer featureId : (CopyOnWriteArrayList<Integer>) featureIds) {
            Intrinsics.checkNotNull(featureId);
            featureManager.getFeature(featureId).setActivePackage(packageName);
        }
        Context featureContext = featureManager.context;
        // One bundle is built and shared by every system feature's enter call; each call gets 0 as
        // its first argument and the package name.
        Bundle bundle = ViewUtils.buildBundle(featureContext, 999);
        app.features.FeatureManager systemFeatureController = featureManager.featureRegistry;
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "enterGameMode");
        }
        Iterator<Integer> iterator = systemFeatureController.featureIds.iterator();
        while (iterator.hasNext()) {
            systemFeatureController.getFeature(iterator.next().intValue()).enterGameMode(0, bundle, packageName);
        }
        // Edge blocking needs all four conditions: the device flag must not skip it, a
        // RestrictedAppController must exist, config_blockEdgeDisplaySupported must be true, and
        // the device must have a waterfall display. If any one fails, none of the restricted-app
        // steps run.
        if (!BuildFlags.isEdgeBlockDisabled) {
            RestrictedAppController restrictedAppController = featureManager.edgeBlock;
            if (restrictedAppController != null
                    && restrictedAppController.context.getResources().getBoolean(R.bool.config_blockEdgeDisplaySupported)
                    && WaterfallManager.hasWaterfallDisplay(featureContext)) {
                RestrictedAppController controller = featureManager.edgeBlock;
                Intrinsics.checkNotNull(controller);
                boolean debug = DebugFlags.DEBUG;
                String restrictedTag = RestrictedAppController.TAG;
                if (debug) {
                    Log.d(restrictedTag, "enterGameMode ".concat(packageName));
                }
                // targetPackage is set whether or not blocking or protection is applied below.
                controller.targetPackage = packageName;
                Context controllerContext = controller.context;
                if (SystemUtils.SystemHelper.isPackageInBoxMode(controllerContext, packageName)) {
                    controller.setGameModeRestriction(true);
                }
                GameModePrefs controllerPreferences = controller.preferenceManager;
                if (controllerPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
                if (controllerPreferences.isBlockEdgeEnabled()) {
                    RestrictedAppController.enableBlockMode(controller);
                }
                if (debug) {
                    Log.d(restrictedTag, "registerRestrictedAppObserver: ");
                }
                // A null observer is skipped without registering anything.
                MotoWaterfallObserver waterfallObserver = controller.observer;
                if (waterfallObserver != null) {
                    MotoExtendManager.getInstance(controllerContext).registerWaterfallObserver(waterfallObserver);
                }
            }
        }
        // Features are reloaded, and the ids are copied so DND's id can be added without touching
        // the feature manager's list.
        featureManager.initFeatures();
        ArrayList list = new ArrayList<>(featureIds);
        Pair[] pairs = new Pair[4];
        // DND is appended so its state is always logged; if featureIds already holds it, it is
        // logged twice.
        Integer dndFeatureId = R.integer.dnd_feature_id;
        list.add(dndFeatureId);
        pairs[0] = new Pair<>(FeatureId.FEATURE_ID, "Locked mode");
        pairs[1] = new Pair<>(AcousticLightingHelper.FEATURE_ID, "Acoustic lights");
        pairs[2] = new Pair<>(R.integer.allowfullscreen_feature_id, "Fullscreen");
        pairs[3] = new Pair<>(dndFeatureId, "DND");
        // Ids missing from this map fall back to an empty name.
        Map map = MapsKt.mapOf(pairs);
        // Log the initial state of every named feature
        for (Integer featureId : (ArrayList<Integer>) list) {
            Intrinsics.checkNotNull(featureId);
            String featureName = (String) map.getOrDefault(featureId, "");
            if (!StringsKt.isBlank(featureName)) {
                boolean enabled = false;
                OdfLogger featureLogger;
                if (featureId.intValue() == R.integer.dnd_feature_id) {
                    boolean policyAccessGranted = featureContext.getSystemService(NotificationManager.class)
                            .isNotificationPolicyAccessGranted();
                    // DND logs two states, notification and call. Each is true only if its setting
                    // is on and notification policy access is granted. With the call setting on
                    // and access denied, the log reads "DND init call false".
                    boolean notificationEnabled = featureManager.isDndNotificationEnabled() && policyAccessGranted;
                    if (featureManager.isDndCallEnabled() && policyAccessGranted) {
                        enabled = true;
                    }
                    OdfLogger notificationLogger = featureManager.getPreferences();
                    if (notificationLogger != null) {
                        notificationLogger.logEvent(OdfLogger.FeatureType.FEATURE, featureName + " init notification " + notificationEnabled);
                    }
                    featureLogger = featureManager.getPreferences();
                    if (featureLogger != null) {
                        featureLogger.logEvent(OdfLogger.FeatureType.FEATURE,
                                new StringBuilder(featureName).append(" init call ").append(enabled).toString());
                    }
                } else if (featureId.intValue() == AcousticLightingHelper.FEATURE_ID) {
                    featureLogger = featureManager.getPreferences();
                    if (featureLogger != null) {
                        // The acoustic lighting state is read only when a logger exists; with no
                        // logger, nothing is read or logged.
                        enabled = featureManager.isAcousticLightsStarted();
                        featureLogger.logEvent(OdfLogger.FeatureType.FEATURE, featureName + " init " + enabled);
                    }
                } else {
                    // A feature counts as enabled when its state is above 0; 0 or a negative value
                    // logs false.
                    enabled = featureManager.getState2(featureId) > 0;
                    featureLogger = featureManager.getPreferences();
                    if (featureLogger != null) {
                        featureLogger.logEvent(OdfLogger.FeatureType.FEATURE, featureName + " init " + enabled);
                    }
                }
            }
        }
        OverlayManager overlayManager = this.mOverlayManager;
        if (overlayManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
            throw null;
        }
        overlayManager.startGameTool(packageName);
        GameStats gameStats = this.mGameStats;
        if (gameStats == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
            throw null;
        }
        FeatureManager statsFeatureManager = gameStats.mFeatureManager;
        // DND state 3 records both the notification event and the call value. State 2 records only
        // the notification event, state 1 only the call value, and any other state records
        // neither.
        int dndState = statsFeatureManager.getState2(R.integer.dnd_feature_id);
        if (dndState == 3) {
            gameStats.incrementCount("dnd_notf");
            gameStats.updateValue(null, "dnd_call");
        } else if (dndState != 1) {
            if (dndState == 2) {
                gameStats.incrementCount("dnd_notf");
            }
        } else {
            gameStats.updateValue(null, "dnd_call");
        }
        // Updated on every entry, whatever the DND state.
        gameStats.updateValue(null, "tk_cust_mod");
        boolean isToolkitLaunched = getPreferenceManager().isToolkitLaunched();
        boolean isToolkitVisible = getPreferenceManager().isToolkitVisible();
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            Log.d(tag, "Is toolkit launched before = " + isToolkitLaunched + "; Is toolkit enabled = " + isToolkitVisible);
        }
        ViewUtils.setToolkitEnabled(this.context, isToolkitVisible);
        // The counter rises by one per entry only while the toolkit is visible and has never been
        // launched; for example, 2 becomes 3. apply() writes asynchronously.
        if (!isToolkitLaunched && isToolkitVisible) {
            if (debug) {
                Log.d(tag, "Toolkit has not been launched");
            }
            GameModePrefs preferenceManager = getPreferenceManager();
            int launchCounter = preferenceManager.getGametimeLaunchCounter();
            if (debug) {
                Log.d(GameModePrefs.TAG, StringFormatter.concat("incrementGametimeLaunchedCounter; currentValue = ", launchCounter));
            }
            preferenceManager.getSharedPreferences().edit().putInt("gametime_launch_counter", launchCounter + 1).apply();
        }
        getPreferenceManager().enterGameMode(false);
    }

    /**
     * Opens packageName again in a freeform window over the game, the way the freeform feature
     * starts an app picked in the toolkit; the detector calls it when the game comes back after the
     * screen was off with a freeform app open.
     */
    public final void launchFreeform(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "launchFreeform: ".concat(packageName));
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packageName);
        app.features.FeatureManager.factory.getInstance(this.context).getFeature(R.integer.freeform_feature_id).startAction(bundle);
    }

    /**
     * There are three paths: full teardown when in game mode, a CLI exit when only in CLI game
     * mode, otherwise a reset that leaves preferences alone. lastGamePackage and lastFirstLaunch are
     * cleared on every path.
     */
    public final void exitGameMode(String currentPackage) {
        Intrinsics.checkNotNullParameter(currentPackage, "currentPackage");
        boolean debug = DebugFlags.DEBUG;
        String tag = TAG;
        if (debug) {
            Log.d(tag, "exitGameMode");
        }
        this.lastGamePackage = "";
        this.lastFirstLaunch = null;
        final FirstLaunchManager firstLaunchManager = getFirstLaunchManager();
        GameModePrefs gMPreferenceManager = firstLaunchManager.mGMPreferenceManager;
        if (gMPreferenceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        // The static first-launch flag is cleared whenever game mode was active, before the launch
        // job is handled.
        if (gMPreferenceManager.isInGameMode() && FirstLaunchManager.isFDNLaunched) {
            FirstLaunchManager.isFDNLaunched = false;
        }
        // Skipped when no launch job exists.
        Job launchJob = firstLaunchManager.job;
        if (launchJob != null) {
            launchJob.cancel((CancellationException) null);
        }
        // Exit throws if mAnimationHelper was never set, even on the paths that do not tear
        // anything down.
        if (this.mAnimationHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimationHelper");
            throw null;
        }
        if (getPreferenceManager().isInGameMode()) {
            if (debug) {
                Log.d(tag, "exitGameMode: update provider only when we exit gamemode");
            }
            getFirstLaunchManager();
            boolean firstLaunch = FirstLaunchManager.isFDNLaunched;
            Context context = this.context;
            if (firstLaunch && !Intrinsics.areEqual(context.getPackageName(), currentPackage)) {
                getFirstLaunchManager();
                FirstLaunchManager.isFDNLaunched = false;
            }
            FeatureManager featureManager = this.mFeatureManager;
            if (featureManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                throw null;
            }
            // The trigger overlay service is stopped only on devices with a waterfall display.
            if (featureManager.hasWaterfallDisplay()) {
                app.animation.OverlayManager vbOverlayManager = this.mVBOverlayManager;
                if (vbOverlayManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mVBOverlayManager");
                    throw null;
                }
                vbOverlayManager.stopTriggerOverlayService(true);
            }
            getPreferenceManager().setTaskId(0);
            OverlayManager overlayManager = this.mOverlayManager;
            if (overlayManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
                throw null;
            }
            if (debug) {
                Log.d(OverlayManager.TAG, "stopGameToolService");
            }
            // The package is cleared before stopService, so the overlay manager holds no package
            // after exit.
            overlayManager.mPkgName = "";
            overlayManager.context.stopService(overlayManager.getServiceIntent());
            FeatureManager featureManager2 = this.mFeatureManager;
            if (featureManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                throw null;
            }
            if (debug) {
                Log.d(FeatureManager.logTag, "exitGameMode");
            }
            // Features are reloaded before their exit hooks run, the same way enterGameMode loads
            // them before the enter hooks.
            featureManager2.initFeatures();
            for (Integer featureId : featureManager2.cachedFeatures) {
                Intrinsics.checkNotNull(featureId);
                featureManager2.getFeature(featureId).refresh();
            }
            app.features.FeatureManager systemFeatureController = featureManager2.featureRegistry;
            if (DebugFlags.DEBUG) {
                Log.d(app.features.FeatureManager.TAG, "exitGameMode");
            }
            Iterator<Integer> iterator = systemFeatureController.featureIds.iterator();
            while (iterator.hasNext()) {
                systemFeatureController.getFeature(iterator.next().intValue()).exitGameMode();
            }
            if (DebugFlags.DEBUG) {
                Log.d(app.features.FeatureManager.TAG, "cleanup: ");
            }
            featureManager2.onGameModeExited();
            GestureDetector gestureDetector = this.mSwipeGestureHandler;
            if (gestureDetector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSwipeGestureHandler");
                throw null;
            }
            // Swipe listeners are removed so no gesture callbacks outlive the session; a null list
            // is skipped.
            CopyOnWriteArrayList<MotionEventListener> copyOnWriteArrayList = gestureDetector.listeners;
            if (copyOnWriteArrayList != null) {
                copyOnWriteArrayList.clear();
            }
            getPreferenceManager().exitGameMode(false);
            // The EXIT event and the code-200 tracking are skipped when isFirstLaunch("") reports
            // true.
            if (!getPreferenceManager().isFirstLaunch("")) {
                getODFLogger().logEvent(OdfLogger.FeatureType.EXIT, currentPackage);
                getODFLogger().getTracker().track(null, 200);
            }
            // Status is published as off last, after all teardown is done.
            ShareSettingsProvider.StatusNotifier.setGameModeStatus(context, false);
            return;
        }
        // Reached only when not in game mode; the CLI exit returns without the reset below.
        if (getPreferenceManager().isInCliGameMode()) {
            GameModeCliController gameModeCliController = this.mCLIGameModeManager;
            if (gameModeCliController != null) {
                gameModeCliController.exitGameMode();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mCLIGameModeManager");
                throw null;
            }
        }
        if (debug) {
            Log.d(tag, "exitGameMode--ignoring");
        }
        // Neither mode is active, so in-memory state and features are reset but preferences stay
        // untouched.
        resetGameMode(false);
    }
}
