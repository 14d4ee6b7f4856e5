/*
 * Routes game-mode feature requests by integer id to one of two sources. One is local features,
 * which getFeature builds lazily from the Hilt entry point FeatureComponent and keeps in fields;
 * the other is features held by the registry, app.features.FeatureManager. initFeatures fills
 * cachedFeatures once with the local ids in use, and most queries call it first. getState2,
 * getSupportedVersion, getTutorialPages and toggleFeature look locally before the registry, while
 * isFeatureSupported and isPackageFeatureSupported ask the registry first. reset and
 * onGameModeExited drop built instances so the next getFeature makes new ones.
 */
package features;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.features.DndController;
import app.features.FeatureCallback;
import app.features.ScreenshotFeature;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.R;
import dagger.hilt.android.EntryPointAccessors;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.common.SystemUtils;
import app.gamemode.system.BuildFlags;
import app.ui.handlers.BoolLogFormatter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.BoolLog;
import model.FeatureItem;
import app.firstlaunch.GameModePrefs;
import app.firstlaunch.SettingsStore;
import text.StringFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import motorola.core_services.misc.WaterfallManager;

public final class FeatureManager {
    /**
     * Tag for this class's own logs; registry calls log under app.features.FeatureManager.TAG
     * instead.
     */
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    /**
     * Cached local feature instances, one per id. Each is null until getFeature first asks for it,
     * and again after clearCache, or after initFeatures finds that feature unsupported.
     */
    public AdaptiveBrightnessFeature adaptiveBrightness;
    public FullScreenFeature allowFullscreen;
    public AcousticLightingHelper acousticLights;
    public final Context context;
    public final app.features.FeatureManager featureRegistry;
    public PalmRejectionHelper focusMode;
    public PerformanceModeHelper highPerformance;
    public FeatureId immersiveMode;
    public MyKeyBlockGestureHelper blockGesture;
    public DownScalingHelper downscaling;
    public DisplayRefreshRateHelper performanceBoost;
    public TwitchStreamFeature twitch;
    public ThirdMicFeature thirdMic;
    public TouchSensitivityHelper touchSensitivity;
    public DisplayEnhancementHelper displayEnhancement;
    /**
     * Built on the first getPreferences call; clearCache leaves it, so it lasts as long as this
     * manager.
     */
    public OdfLogger settings;
    /**
     * Built by onEdgeVbStatusChanged on first use and, like settings, not dropped by clearCache.
     */
    public RestrictedAppController edgeBlock;

    /**
     * Ids of local features this manager answers for, in the order initFeatures added them. Only
     * initFeatures adds to it and nothing here removes from it, so once filled it outlives reset
     * and clearCache. Being a CopyOnWriteArrayList, the loops in other methods can iterate it
     * without ConcurrentModificationException while initFeatures adds under its lock.
     */
    public final CopyOnWriteArrayList<Integer> cachedFeatures;

    public WifiLowLatencyHelper wifiLowLatency;

    public FeatureManager(Context ctx) {
        context = ctx;
        // The registry comes from its factory for this context; its featureIds drive every
        // registry loop below.
        featureRegistry = app.features.FeatureManager.factory.getInstance(ctx);
        cachedFeatures = new CopyOnWriteArrayList<>();
    }

    /**
     * Nulls the fourteen instance fields so later getFeature calls create fresh ones; settings,
     * edgeBlock and cachedFeatures are left as they are.
     */
    public final void clearCache() {
        adaptiveBrightness = null;
        downscaling = null;
        displayEnhancement = null;
        allowFullscreen = null;
        immersiveMode = null;
        thirdMic = null;
        acousticLights = null;
        focusMode = null;
        touchSensitivity = null;
        highPerformance = null;
        blockGesture = null;
        performanceBoost = null;
        wifiLowLatency = null;
        twitch = null;
    }

    /**
     * Returns the instance for featureId, creating it from the entry point on first request and
     * reusing it until clearCache. For example, two calls with R.integer.twitch_feature_id return
     * the same TwitchStreamFeature, and a call after clearCache gets a new one. The entry point is
     * looked up on every call, even when the field is already set. An id outside these fourteen
     * branches throws IllegalArgumentException.
     */
    public final Feature getFeature(int featureId) {
        FeatureComponent entryPoint = (FeatureComponent) EntryPointAccessors.fromApplication(
                context, FeatureComponent.class);

        Feature ret;

        if (R.integer.adaptivebrightness_feature_id == featureId) {
            if (adaptiveBrightness == null) {
                adaptiveBrightness = entryPoint.getAdaptiveBrightness();
            }
            ret = adaptiveBrightness;
        } else if (R.integer.downscaling_feature_id == featureId) {
            if (downscaling == null) {
                downscaling = entryPoint.getDownscaling();
            }
            ret = downscaling;
        } else if (R.integer.display_enhancement_feature_id == featureId) {
            if (displayEnhancement == null) {
                displayEnhancement = entryPoint.getDisplayEnhancement();
            }
            ret = displayEnhancement;
        } else if (R.integer.allowfullscreen_feature_id == featureId) {
            if (allowFullscreen == null) {
                allowFullscreen = entryPoint.getAllowFullscreen();
            }
            ret = allowFullscreen;
        } else if (R.integer.twitch_feature_id == featureId) {
            if (twitch == null) {
                twitch = entryPoint.getTwitch();
            }
            ret = twitch;
        } else if (FeatureId.FEATURE_ID == featureId) {
            if (immersiveMode == null) {
                immersiveMode = entryPoint.getImmersiveMode();
            }
            ret = immersiveMode;
        } else if (R.integer.third_mic_feature_id == featureId) {
            if (thirdMic == null) {
                thirdMic = entryPoint.getThirdMic();
            }
            ret = thirdMic;
        } else if (AcousticLightingHelper.FEATURE_ID == featureId) {
            if (acousticLights == null) {
                acousticLights = entryPoint.getAcousticLights();
            }
            ret = acousticLights;
        } else if (PalmRejectionHelper.PALM_REJECTION_FEATURE_ID == featureId) {
            if (focusMode == null) {
                focusMode = entryPoint.getFocusMode();
            }
            ret = focusMode;
        } else if (R.integer.touch_sensitivity_feature_id == featureId) {
            if (touchSensitivity == null) {
                touchSensitivity = entryPoint.getTouchSensitivity();
            }
            ret = touchSensitivity;
        } else if (R.integer.high_performance_feature_id == featureId) {
            if (highPerformance == null) {
                highPerformance = entryPoint.getHighPerformance();
            }
            ret = highPerformance;
        } else if (R.integer.block_gesture_mykey_feature_id == featureId) {
            if (blockGesture == null) {
                blockGesture = entryPoint.getBlockGesture();
            }
            ret = blockGesture;
        } else if (DisplayRefreshRateHelper.FEATURE_ID == featureId) {
            if (performanceBoost == null) {
                performanceBoost = entryPoint.getPerformanceBoost();
            }
            ret = performanceBoost;
        } else if (R.integer.wifi_low_latency_feature_id == featureId) {
            if (wifiLowLatency == null) {
                wifiLowLatency = entryPoint.getWifiLowLatency();
            }
            ret = wifiLowLatency;
        } else {
            throw new IllegalArgumentException(StringFormatter.format("Unsupported featureId: ", featureId));
        }
        // Throws NullPointerException if the entry point gave null, so callers never receive null.
        Intrinsics.checkNotNull(ret);
        return ret;
    }

    public final OdfLogger getPreferences() {
        FeatureComponent entryPoint = (FeatureComponent) EntryPointAccessors.fromApplication(context,
                FeatureComponent.class);
        if (settings == null) {
            settings = entryPoint.getSettings();
        }
        return settings;
    }

    /**
     * Decodes <packageName>.png as ARGB_8888 from the files directory of the screenshot feature's
     * context; for packageName "pkg" the path is filesDir/pkg.png. BitmapFactory.decodeFile
     * returns null when the file is missing or cannot be decoded, so callers must handle null.
     */
    public final Bitmap getSavedScreenShot(String packageName) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "getSavedScreenShot");
        }
        boolean aarDebug = DebugFlags.DEBUG;
        if (aarDebug) {
            Log.d(app.features.FeatureManager.TAG, "getSavedScreenShot");
        }
        ScreenshotFeature screenshotFeature =
                (ScreenshotFeature) featureRegistry.getFeature(R.integer.screenshot_feature_id);
        if (aarDebug) {
            Log.d(ScreenshotFeature.TAG, "getSavedScreenShotForPackage: ");
        }
        File file = new File(screenshotFeature.context.getFilesDir(), packageName.concat(".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Returns the state of the tracked local feature with this id if there is one, otherwise the
     * state of the first registry feature with that id, and 0 when neither source knows the id.
     */
    public final int getState2(int featureId) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "getState");
        }
        initFeatures();
        for (Integer id : cachedFeatures) {
            // The null test comes before unboxing, so a null element is skipped instead of
            // throwing.
            if (id != null && featureId == id) {
                return getFeature(id).getState();
            }
        }
        // Not a local feature: ask the AAR features
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "getState");
        }
        for (int id : featureRegistry.featureIds) {
            if (id == featureId) {
                return featureRegistry.getFeature(id).getState();
            }
        }
        return 0;
    }

    /**
     * Local features answer with getVersion, which ends in NotImplementedError unless overridden.
     * Registry features answer with getLevel, and an unknown id gives 0.0.
     */
    public final double getSupportedVersion(int featureId) {
        initFeatures();
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                return getFeature(id).getVersion();
            }
        }
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "AAR call, getSupportedVersion: ");
        }
        for (int id : featureRegistry.featureIds) {
            if (id == featureId) {
                return featureRegistry.getFeature(id).getLevel();
            }
        }
        return 0.0;
    }

    /**
     * Local features supply their own pages; every id that is neither local nor freeform gets an
     * empty list.
     */
    public final ArrayList<FeatureItem> getTutorialPages(int featureId, boolean useBluredBg) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, StringFormatter.format("getTutorialPages; featureId=", featureId));
        }
        initFeatures();
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                return getFeature(id).getTutorialPages(useBluredBg);
            }
        }
        // Freeform is not a local id and is started through the registry in startFreeformActivity,
        // so its single tutorial page (image, title and description resources) is built here.
        if (R.integer.freeform_feature_id == featureId) {
            return CollectionsKt.arrayListOf(new FeatureItem[]{
                    new FeatureItem(R.drawable.img_tut_freeform_window, null, 0,
                            R.string.toolkit_selected_freeform,
                            R.string.freeform_apps_tut_desc, 0, 0)
            });
        }
        return new ArrayList<>();
    }

    /**
     * Runs once per manager: later calls return at the isEmpty check, and the lock keeps two
     * threads from filling the list together. With BuildFlags.hasMotoMidRam it returns at once and
     * leaves cachedFeatures empty, so every local-first branch elsewhere is skipped and only
     * registry features answer.
     */
    public final synchronized void initFeatures() {
        if (BuildFlags.hasMotoMidRam) {
            return;
        }
        // The three fixed ids are added before any support check, so after the first full run the
        // list is never empty, even if no candidate is supported.
        if (!cachedFeatures.isEmpty()) return;

        // A candidate is kept only if isSupported is true. Kept ids follow the three fixed ones in
        // this order, which is also the order reset visits them.
        Iterable<Integer> candidates = CollectionsKt.listOf(
                new Integer[]{
                        R.integer.adaptivebrightness_feature_id,
                        R.integer.downscaling_feature_id,
                        R.integer.display_enhancement_feature_id,
                        R.integer.twitch_feature_id,
                        FeatureId.FEATURE_ID,
                        R.integer.third_mic_feature_id,
                        R.integer.touch_sensitivity_feature_id,
                        R.integer.high_performance_feature_id,
                        R.integer.block_gesture_mykey_feature_id,
                        DisplayRefreshRateHelper.FEATURE_ID,
                        R.integer.wifi_low_latency_feature_id,
                });
        // These are always tracked, without a support check
        cachedFeatures.addAll(CollectionsKt.listOf(
                new Integer[]{
                        PalmRejectionHelper.PALM_REJECTION_FEATURE_ID,
                        AcousticLightingHelper.FEATURE_ID,
                        R.integer.allowfullscreen_feature_id,
                }));
        for (Integer fId : candidates) {
            // getFeature builds and caches the instance as a side effect, so a supported feature
            // stays built after this loop.
            Feature f = getFeature(fId);
            if (f.isSupported()) {
                if (!cachedFeatures.contains(fId)) {
                    cachedFeatures.add(fId);
                }
                continue;
            }
            // Unsupported: drop the instance created by getFeature
            if (R.integer.adaptivebrightness_feature_id == fId) {
                adaptiveBrightness = null;
            } else if (R.integer.downscaling_feature_id == fId) {
                downscaling = null;
            } else if (R.integer.display_enhancement_feature_id == fId) {
                displayEnhancement = null;
            } else if (R.integer.allowfullscreen_feature_id == fId) {
                allowFullscreen = null;
            } else if (R.integer.twitch_feature_id == fId) {
                twitch = null;
            } else if (FeatureId.FEATURE_ID == fId) {
                immersiveMode = null;
            } else if (R.integer.third_mic_feature_id == fId) {
                thirdMic = null;
            } else if (AcousticLightingHelper.FEATURE_ID == fId) {
                acousticLights = null;
            } else if (PalmRejectionHelper.PALM_REJECTION_FEATURE_ID == fId) {
                focusMode = null;
            } else if (R.integer.touch_sensitivity_feature_id == fId) {
                touchSensitivity = null;
            } else if (R.integer.high_performance_feature_id == fId) {
                highPerformance = null;
            } else if (R.integer.block_gesture_mykey_feature_id == fId) {
                blockGesture = null;
            } else if (DisplayRefreshRateHelper.FEATURE_ID == fId) {
                performanceBoost = null;
            } else if (R.integer.wifi_low_latency_feature_id == fId) {
                wifiLowLatency = null;
            }

        }
    }

    /**
     * State 1 is read as started. The feature is built through getFeature whether or not
     * initFeatures tracked its id.
     */
    public final boolean isAcousticLightsStarted() {
        boolean isStarted = ((AcousticLightingHelper) getFeature(AcousticLightingHelper.FEATURE_ID)).getState() == 1;
        if (DebugFlags.DEBUG) {
            Log.d(logTag, BoolLogFormatter.format("isAcousticLightsStarted ", isStarted));
        }
        return isStarted;
    }

    /**
     * True only when the zen rule is on and game DND is not disabled; for example, a zen rule that
     * is on with isGameDndDisabled true gives false.
     */
    public final boolean isDndActive() {
        DndController dndFeature = (DndController) featureRegistry.getFeature(R.integer.dnd_feature_id);
        return dndFeature.isZenRuleOn && !dndFeature.isGameDndDisabled;
    }

    /**
     * Whether the game's DND blocks notifications, the block-notifications tile's state; an
     * override hides it as in isDndActive.
     */
    public final boolean isDndScheduled() {
        DndController dndFeature = (DndController) featureRegistry.getFeature(R.integer.dnd_feature_id);
        return dndFeature.blockNotifications && !dndFeature.isGameDndDisabled;
    }

    /**
     * Asks the registry first, through isAvailable. It falls back to the local feature's
     * isSupported only when the registry does not find the id or reports it unavailable. An id
     * known only locally still logs "undefined feature id" under the registry tag before the local
     * check answers. Returns false when neither source knows the id.
     */
    public final boolean isFeatureSupported(int featureId) {
        initFeatures();
        String registryTag = app.features.FeatureManager.TAG;
        if (DebugFlags.DEBUG) {
            Log.d(registryTag, "AAR call, isFeatureSupported: ");
        }
        boolean found = false;
        boolean supported = false;
        for (int id : featureRegistry.featureIds) {
            if (id == featureId) {
                found = true;
                supported = featureRegistry.getFeature(id).isAvailable();
                break;
            }
        }
        // Log.d here is not behind DebugFlags, so the message appears in every build.
        if (!found) {
            Log.d(registryTag, "undefined feature id");
        }
        if (supported) {
            return true;
        }
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                return getFeature(id).isSupported();
            }
        }
        Log.d(logTag, "undefined feature id");
        return false;
    }

    /**
     * Same order as isFeatureSupported, but the registry answers per package with
     * isSupported(packageName). Local features answer with isAllowedFor, whose default throws
     * NotImplementedError unless overridden.
     */
    public final boolean isPackageFeatureSupported(String packageName, int featureId) {
        initFeatures();
        String registryTag = app.features.FeatureManager.TAG;
        if (DebugFlags.DEBUG) {
            Log.d(registryTag, "AAR call, isFeatureSupported: ");
        }
        boolean found = false;
        boolean supported = false;
        for (int id : featureRegistry.featureIds) {
            if (id == featureId) {
                found = true;
                supported = featureRegistry.getFeature(id).isSupported(packageName);
                break;
            }
        }
        if (!found) {
            Log.d(registryTag, "undefined feature id");
        }
        if (supported) {
            return true;
        }
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                return getFeature(id).isAllowedFor(packageName);
            }
        }
        Log.d(logTag, "undefined feature id");
        return false;
    }

    /**
     * Whether the device offers the left/right virtual triggers: the overlay service, its
     * customize screen and their settings entry are used only when this is true.
     */
    public final boolean isLrTriggerSupported() {
        return context.getResources().getBoolean(R.bool.config_lrTriggerSupported);
    }

    /**
     * Android 13 and later always report false, which also makes onEdgeVbStatusChanged return
     * early there; earlier releases ask WaterfallManager.
     */
    public final boolean hasWaterfallDisplay() {
        if (BuildFlags.isAndroid13OrLater) {
            return false;
        } else {
            return WaterfallManager.hasWaterfallDisplay(context);
        }
    }

    /**
     * Registers cb on the tracked local feature with this id. An id that is only in the registry,
     * or not tracked, gets no listener and raises no error.
     */
    public final void addStateListener(FeatureStateListener cb, int featureId) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        initFeatures();
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                getFeature(id).addStateListener(cb);
            }
        }
    }

    /**
     * Registers cb with each registry feature whose id is the DND id; if the registry has none,
     * nothing happens. Local features are not involved, so initFeatures is not called.
     */
    public final void addDndListener(FeatureCallback cb) {
        Intrinsics.checkNotNullParameter(cb, "cb");
        for (int id : featureRegistry.featureIds) {
            if (R.integer.dnd_feature_id == id) {
                featureRegistry.getFeature(id).registerCallback(cb);
            }
        }
    }

    /**
     * Local features are reset, and registry features set active or inactive, while their
     * instances still exist. Only then are the registry's four cached features and the local
     * instances dropped, so the next access builds new ones. checkNotNull throws if cachedFeatures
     * ever holds null.
     */
    public final void reset(boolean active) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "reset");
        }
        initFeatures();
        for (Integer id : cachedFeatures) {
            Intrinsics.checkNotNull(id);
            getFeature(id).resetState(active);
        }
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "reset");
        }
        for (int id : featureRegistry.featureIds) {
            featureRegistry.getFeature(id).setActive(active);
        }
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "cleanup: ");
        }
        featureRegistry.dndFeature = null;
        featureRegistry.freeformFeature = null;
        featureRegistry.screenshotFeature = null;
        featureRegistry.screenRecordingFeature = null;
        clearCache();
    }

    /**
     * Acts only when the device config enables edge blocking and hasWaterfallDisplay is true. It
     * lifts the restriction only if blockEnabled is false and the stored block-edge preference is
     * off. In every other case, including blockEnabled true, it calls enableBlockMode.
     */
    public final void onEdgeVbStatusChanged(boolean blockEnabled) {
        FeatureComponent entryPoint = (FeatureComponent) EntryPointAccessors.fromApplication(context, FeatureComponent.class);
        if (edgeBlock == null) {
            edgeBlock = entryPoint.getEdgeBlock();
        }
        RestrictedAppController edgeBlockHandler = edgeBlock;
        Intrinsics.checkNotNull(edgeBlockHandler);
        if (!edgeBlockHandler.context.getResources().getBoolean(R.bool.config_blockEdgeDisplaySupported) || !hasWaterfallDisplay()) {
            return;
        }
        // edgeBlock was set and null-checked above, so this branch keeps the same controller.
        FeatureComponent entryPoint2 = (FeatureComponent) EntryPointAccessors.fromApplication(context, FeatureComponent.class);
        if (edgeBlock == null) {
            edgeBlock = entryPoint2.getEdgeBlock();
        }
        RestrictedAppController edgeBlockHandler2 = edgeBlock;
        Intrinsics.checkNotNull(edgeBlockHandler2);
        boolean debug = DebugFlags.DEBUG;
        String tag = RestrictedAppController.TAG;
        if (debug) {
            BoolLog.debug("edgeVBStatusChanged: ", blockEnabled, tag);
        }
        if (!blockEnabled) {
            GameModePrefs gameModePrefs = edgeBlockHandler2.preferenceManager;
            // An unset preferenceManager throws UninitializedPropertyAccessException naming
            // mGMPreferenceManager.
            if (gameModePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
            if (!gameModePrefs.isBlockEdgeEnabled()) {
                if (debug) {
                    Log.d(tag, "disableBlockMode: false");
                }
                SettingsStore settingsStore = edgeBlockHandler2.restrictionStore;
                Set<String> previousRestrictedApps = settingsStore.getEdgeSettings();
                // With no stored restricted apps there is nothing to undo, so the restriction is
                // left unchanged and the method returns.
                if (!previousRestrictedApps.isEmpty()) {
                    // An empty target package skips the removal but still turns the restriction
                    // off. Otherwise the package is removed from the system list and from the
                    // stored set; for example, a stored set {a, b} with target a leaves {b}.
                    if (edgeBlockHandler2.targetPackage.length() > 0) {
                        SystemUtils.SystemHelper.removeEndlessRestrictedPackage(edgeBlockHandler2.context, edgeBlockHandler2.targetPackage);
                        settingsStore.setEdgeSettings(SetsKt.minus(previousRestrictedApps, edgeBlockHandler2.targetPackage));
                    }
                    edgeBlockHandler2.setGameModeRestriction(false);
                }
                return;
            }
        }
        RestrictedAppController.enableBlockMode(edgeBlockHandler2);
    }

    /**
     * Forwards view to the tracked local feature with this id. The default attachView throws
     * NotImplementedError, so that feature must override it; unknown ids do nothing.
     */
    public final void attachView(View view, int featureId) {
        initFeatures();
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                getFeature(id).attachView(view);
            }
        }
    }

    /**
     * Passes the package under the "package_name" key to the first registry feature with the
     * freeform id; if the registry has none, nothing is started.
     */
    public final void startFreeformActivity(String packgeName) {
        Intrinsics.checkNotNullParameter(packgeName, "packgeName");
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "startActivityFreeform");
        }
        Bundle args = new Bundle();
        args.putString("package_name", packgeName);
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "startAction: ");
        }
        for (int id : featureRegistry.featureIds) {
            if (R.integer.freeform_feature_id == id) {
                featureRegistry.getFeature(id).startAction(args);
                break;
            }
        }
    }

    /**
     * Unlike the other local-first methods, this one does not call initFeatures, so until
     * something fills cachedFeatures only registry features can be toggled. Returns false when
     * neither source has the id.
     */
    public final boolean toggleFeature(int featureId, Bundle args) {
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "toggleState");
        }
        for (Integer id : cachedFeatures) {
            if (id != null && featureId == id) {
                return getFeature(id).toggleState(args);
            }
        }
        if (DebugFlags.DEBUG) {
            Log.d(app.features.FeatureManager.TAG, "toggleState: ");
        }
        for (int id : featureRegistry.featureIds) {
            if (featureId == id) {
                return featureRegistry.getFeature(id).toggleState(args);
            }
        }
        return false;
    }

    /**
     * The DND feature's block-notifications setting, as the registry's DND feature reads it.
     */
    public final boolean isDndNotificationEnabled() {
        DndController dndFeature = (DndController) featureRegistry.getFeature(R.integer.dnd_feature_id);
        return dndFeature.isBlockNotificationsEnabled();
    }

    /**
     * The DND feature's block-calls setting, as the registry's DND feature reads it.
     */
    public final boolean isDndCallEnabled() {
        DndController dndFeature = (DndController) featureRegistry.getFeature(R.integer.dnd_feature_id);
        return dndFeature.isBlockCallsEnabled();
    }

    /**
     * Cleanup after game mode is left: the registry's cached features and the local instances are
     * dropped, so the next session builds them again. The tracked ids stay.
     */
    public final void onGameModeExited() {
        featureRegistry.dndFeature = null;
        featureRegistry.freeformFeature = null;
        featureRegistry.screenshotFeature = null;
        featureRegistry.screenRecordingFeature = null;
        clearCache();
    }

    /**
     * Hilt entry point that getFeature, getPreferences and onEdgeVbStatusChanged resolve from the
     * application context; each getter supplies one instance, which FeatureManager caches in a
     * field.
     */
    public interface FeatureComponent {
        AcousticLightingHelper getAcousticLights();
        AdaptiveBrightnessFeature getAdaptiveBrightness();
        FullScreenFeature getAllowFullscreen();
        MyKeyBlockGestureHelper getBlockGesture();
        DisplayRefreshRateHelper getPerformanceBoost();
        DisplayEnhancementHelper getDisplayEnhancement();
        DownScalingHelper getDownscaling();
        RestrictedAppController getEdgeBlock();
        PalmRejectionHelper getFocusMode();
        PerformanceModeHelper getHighPerformance();
        FeatureId getImmersiveMode();
        OdfLogger getSettings();
        ThirdMicFeature getThirdMic();
        TouchSensitivityHelper getTouchSensitivity();
        TwitchStreamFeature getTwitch();
        WifiLowLatencyHelper getWifiLowLatency();
    }
}
