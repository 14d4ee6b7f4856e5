/*
 * Holds one shared set of game feature objects, reached through a lazily built singleton that
 * keeps the application context. It creates each of the four features on first request and returns
 * the same object afterwards. It also drives a screenshot: it plays an optional fade on a caller's
 * view, then binds to the system UI screenshot service through the ScreenshotFeature's connection.
 * Package option queries are forwarded to GameOptionsBundleHelper. Callers must go through the
 * factory so they all share the same feature objects.
 */
package app.features;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.R;

import java.util.List;

import device.support.DebugFlags;
import device.support.LockedPrefs;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;

public final class FeatureManager
{
    public static final String TAG;
    /**
     * This is written only inside the factory's synchronized block. Being volatile lets the
     * unlocked first read in getInstance see a fully built manager.
     */
    public static volatile FeatureManager instance;
    @NotNull
    public static final FeatureManagerFactory factory = new FeatureManagerFactory();
    @NotNull
    public final Context context;
    @Nullable
    public FreeformHelper freeformFeature;
    @Nullable
    public DndController dndFeature;
    @Nullable
    public ScreenshotFeature screenshotFeature;
    @Nullable
    public ScreenRecordingFeature screenRecordingFeature;
    /**
     * Resource ids of the four features that getFeature accepts, listed in the same order as its
     * branches.
     */
    @NotNull
    public final List<Integer> featureIds =
    CollectionsKt.listOf(
    new Integer[]{R.integer.freeform_feature_id,
                  R.integer.dnd_feature_id,
                  R.integer.screenshot_feature_id,
                  R.integer.screenrecording_feature_id});

    static {
        TAG = DebugFlags.LogTagHelper.callerTag();
    }

    public FeatureManager(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public static Bundle queryPackageBundle(@NotNull FeatureManager manager, @NotNull String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkgName");
        return GameOptionsBundleHelper.Companion.getInstance(manager.context).getBundleForPackage(pkg, 0);
    }

    @Nullable
    public static Object setForcedFreeform(@NotNull FeatureManager manager, boolean forced, @NotNull String packageName, @NotNull ContinuationImpl continuation) {
        return GameOptionsBundleHelper.Companion.getInstance(manager.context).getGameOptionsBundle(forced, packageName, 0, continuation);
    }

    @NotNull
    public final synchronized GameFeature getFeature(int featureId) {
        GameFeature feature;
        if (featureId == R.integer.freeform_feature_id) {
            if (freeformFeature == null) {
                freeformFeature = new FreeformHelper(context);
            }

            feature = freeformFeature;
        } else if (featureId == R.integer.dnd_feature_id) {
            if (dndFeature == null) {
                dndFeature = new DndController(context);
            }

            feature = dndFeature;
        } else if (featureId == R.integer.screenshot_feature_id) {
            if (screenshotFeature == null) {
                screenshotFeature = new ScreenshotFeature(context);
            }

            feature = screenshotFeature;
        } else {
            if (featureId != R.integer.screenrecording_feature_id) {
                throw new IllegalArgumentException("Unsupported featureId: " + featureId);
            }

            if (screenRecordingFeature == null) {
                screenRecordingFeature = new ScreenRecordingFeature(context);
            }

            feature = screenRecordingFeature;
        }

        Intrinsics.checkNotNull(feature);
        return feature;
    }

    /**
     * Returns true only when bindService accepts the connection; the fade and the message sending
     * do not affect the result.
     */
    public final boolean takeScreenshot(
    int screenId,
    boolean checkPermission,
    View view,
    boolean checkAccessibility) {
        String s = "takeScreenShot";
        boolean isLoggingEnabled = DebugFlags.loggingEnabled;
        String s1 = TAG;
        if (isLoggingEnabled) {
            Log.d(s1, s);
        }
        ScreenshotFeature feature =
            (ScreenshotFeature) getFeature(R.integer.screenshot_feature_id);
        if (isLoggingEnabled) {
            Log.d(ScreenshotFeature.TAG, s);
        }

        boolean isScreenshotActive = feature.bound;
        if (isScreenshotActive && isLoggingEnabled) {
            Log.d(ScreenshotFeature.TAG, "screenshotActive");
        }

        // The fade runs only when a view is given and checkPermission is true.
        // ScreenshotAnimatorListener queues the matching fade back out when this one ends.
        if (view != null) {
            if (checkPermission) {
                ValueAnimator primaryFade =
                    feature.createQuickFade(view, 0.0f, 0.9f);
                LockedPrefs taskInfo = feature.taskInfo;
                // A nonzero displayId together with a nonzero stored task_id swaps the 100 ms fade
                // to 0.9 for the 500 ms fade to 1.0. A displayId of 0 always keeps the quick fade.
                if (feature.displayId != 0
                    && taskInfo.getSettingsPreferences().getInt("task_id", 0)
                        != 0) {
                    primaryFade =
                        feature.createSlowFade(view, 0.0f, 1.0f);
                }
                primaryFade.addListener(new ScreenshotStartListener(feature));
                primaryFade.addListener(new ScreenshotAnimatorListener(
                    view, feature));
                primaryFade.start();
            }
        }

        String startMessage = "takeScreenShotInternal";
        if (isLoggingEnabled) {
            Log.d(ScreenshotFeature.TAG, startMessage);
        }

        ComponentName serviceName = new ComponentName(
            "com.android.systemui",
            "com.android.systemui.screenshot.ScreenshotInputService");
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(serviceName);

        Context context = feature.context;
        // With an existing connection the request goes out right away. Otherwise a new connection
        // is built from the display id and flag, and nothing is sent from here.
        if (feature.connection != null) {
            feature.sendScreenshotMessage(context, screenId, checkAccessibility);
        } else {
            if (isLoggingEnabled) {
                Log.d(ScreenshotFeature.TAG,
                "getServiceConnection: displayId: " + screenId + ", fullScreen: " + checkAccessibility);
            }

            feature.connection = new ScreenshotServiceConnection(feature, feature.context, screenId, checkAccessibility);
        }

        ScreenshotServiceConnection connection = feature.connection;
        boolean bindResult = false;

        // bindService is tried in both cases, even after a message was already sent. bound is set
        // only when binding succeeds.
        if (connection != null && context.bindService(serviceIntent, connection, 1)) {
            feature.bound = true;
            bindResult = true;
        }

        return bindResult;
    }

    /**
     * Uses double-checked locking. The unlocked read skips the lock once the instance exists, and
     * the second read inside the lock stops two racing first calls from building two managers. The
     * application context is stored so that a passed-in Activity is not kept alive.
     */
    public static final class FeatureManagerFactory {
        @NotNull
        public final FeatureManager getInstance(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            FeatureManager instance = FeatureManager.instance;

            if (instance == null) {
                synchronized(this) {
                    instance = FeatureManager.instance;

                    if (instance == null) {
                        Context appContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        instance = new FeatureManager(appContext);
                        FeatureManager.instance = instance;
                    }
                }
            }

            return instance;
        }
    }
}
