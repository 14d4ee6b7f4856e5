/*
 * Starts and stops the system UI recording service with intents, and tells registered callbacks
 * when a watched secure setting changes. enterGameMode stores the display id used by later start
 * intents and, if the feature is available, registers this object as a content observer. onChange
 * then reads the recording state from ScaleProvider and passes it to a snapshot of the callbacks.
 * exitGameMode unregisters the observer and drops all callbacks, so callbacks must be registered
 * again for each session. getState always returns 0, and startAction does nothing.
 */
package app.features;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import device.support.DebugFlags;
import device.support.DeviceInfo;
import device.support.FreeformUtils;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenRecordingFeature
        extends ContentObserver
        implements GameFeature {
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();
    @NotNull
    public final Context context;
    @NotNull
    public final HashSet<FeatureCallback> callbacks =
            new HashSet<FeatureCallback>();
    /**
     * Set by enterGameMode and sent as extra_displayid with every start intent. It stays 0 until
     * then.
     */
    public int displayId;

    public ScreenRecordingFeature(@NotNull Context appContext) {
        // With a null handler, onChange runs on the thread that delivers the notification instead
        // of being posted to a looper.
        super((Handler) null);
        Intrinsics.checkNotNullParameter(appContext, "context");
        this.context = appContext;
    }

    @Override
    public boolean isSupported(String str) {
        throw new NotImplementedError();
    }

    @Override
    public double getLevel() {
        throw new NotImplementedError();
    }

    @Override
    public void setActive(boolean value) {
    }

    @Override
    public boolean isAvailable() {
        // The feature is available only when ScaleProvider's state is not 111, the named record
        // activity resolves to at least one match, and the config flag is true. For example, state
        // 111 gives false without reading the config.
        Intent intent = new android.content.Intent();
        intent.setComponent(new ComponentName(
                "com.motorola.coresettingsext",
                "com.motorola.coresettingsext.screenrecord.ScreenRecordActivity"));

        List<ResolveInfo> list;
        // API 33 and above use the ResolveInfoFlags overload; older releases pass the same 0x10000
        // value as an int.
        if (DeviceInfo.isApi33OrHigher) {
            PackageManager pm = context.getPackageManager();
            list = pm != null
                    ? pm.queryIntentActivities(
                    intent, PackageQueryFlags.resolveInfoFlags())
                    : null;
        } else {
            PackageManager pm2 = context.getPackageManager();
            list = pm2 != null
                    ? pm2.queryIntentActivities(intent, 0x10000)
                    : null;
        }

        int state = FreeformUtils.ScaleProvider.getState(context);
        boolean available;
        if (state != 111) {
            Integer count = list != null ? Integer.valueOf(list.size()) : null;
            // If getPackageManager returned null, the list is null and this check throws whenever
            // the state is not 111.
            Intrinsics.checkNotNull(count);
            available = count.intValue() > 0;
        } else {
            available = false;
        }

        boolean result;
        if (!available) {
            result = false;
        } else {
            result = context.getResources().getBoolean(
                    R.bool.config_screenRecordingSupported);
        }

        return result;
    }

    @Override
    public boolean toggleState(Bundle extras) {
        Intent recordingIntent = new android.content.Intent();
        recordingIntent.setComponent(new ComponentName(
                "com.android.systemui",
                "com.android.systemui.screenrecord.RecordingService"));
        // State 0 sends START and any other state sends STOP, so repeated calls switch between the
        // two.
        if (FreeformUtils.ScaleProvider.getState(context) == 0) {
            recordingIntent.setAction("com.android.systemui.screenrecord.START");
            boolean showCamera = true;
            // showCamera stays true only when extras is null. A bundle without the
            // extra_showCamera key reads false, so the camera is turned off.
            if (extras != null) {
                boolean hasCameraExtra = extras.getBoolean(
                        "extra_showCamera");
                if (!hasCameraExtra) {
                    showCamera = false;
                }
            }
            if (!showCamera) {
                recordingIntent.putExtra(
                        "extra_showCamera",
                        false);
            } else {
                recordingIntent.putExtra(
                        "extra_showCamera",
                        true);
            }
            recordingIntent.putExtra(
                    "extra_displayid",
                    displayId);
        } else {
            recordingIntent.setAction(
                    "com.android.systemui.screenrecord.STOP");
        }

        context.startService(recordingIntent);
        // Returns true when this call sent START and false when it sent STOP.
        return Intrinsics.areEqual(recordingIntent.getAction(),
                "com.android.systemui.screenrecord.START");
    }

    @Override
    public boolean stopAction() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "stopAction: force stop screen recording");
        }
        Intent stopIntent = new android.content.Intent();
        stopIntent.setComponent(new ComponentName(
                "com.android.systemui",
                "com.android.systemui.screenrecord.RecordingService"));
        stopIntent.setAction(
                "com.android.systemui.screenrecord.STOP");
        context.startService(stopIntent);
        return true;
    }

    @Override
    public void enterGameMode(int screenId, @Nullable Bundle bundle, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "enterGameMode");
        }

        displayId = screenId;
        if (isAvailable()) {
            ContentResolver resolver = context.getContentResolver();
            Uri statusUri = MotorolaSettings.Secure.getUriFor("screen_recording_status");
            // Registered only when available; exitGameMode always unregisters.
            resolver.registerContentObserver(statusUri, false, (ContentObserver)this);
        }

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void startAction(@Nullable Bundle bundle) {
    }

    @Override
    public void registerCallback(@NotNull FeatureCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "featureCb");
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "registerCallback " + callback);
        }

        // Locked because onChange copies the set under the same lock. Being a set, adding the same
        // callback twice keeps one entry.
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public void exitGameMode() {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "exitGameMode");
        }

        context.getContentResolver().unregisterContentObserver((ContentObserver)this);

        synchronized (callbacks) {
            this.callbacks.clear();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (DebugFlags.loggingEnabled) {
            Log.d(TAG, "on change");
        }

        // The state is read from ScaleProvider, not from the changed URI. 0 (idle, as toggleState
        // reads it) reports off; any other value reports on.
        int state = FreeformUtils.ScaleProvider.getState(context);
        Iterator<FeatureCallback> iterator;
        synchronized (callbacks) {
            // The copy is taken under the lock and iterated outside it, so a callback can
            // register, or exitGameMode can clear the set, during delivery without disturbing this
            // loop.
            iterator = new HashSet<FeatureCallback>(callbacks).iterator();
        }
        if (state == 0) {
            while(iterator.hasNext()) {
                iterator.next().onFeatureChanged(R.integer.screenrecording_feature_id, false);
            }
        } else {
            while(iterator.hasNext()) {
                iterator.next().onFeatureChanged(R.integer.screenrecording_feature_id, true);
            }
        }

    }
}
