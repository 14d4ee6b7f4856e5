/*
 * Drives the audio parameter game_mic_mode. It is set to 1 from setActivePackage or toggleState
 * when the third mic preference is on and isSupported holds. It is set to 0 from refresh, from a
 * recovery resetState, or from toggleState with the preference off. The on path always goes
 * through applyMicMode, which checks support and the preference again on each call, while refresh
 * and resetState only ever write 0.
 */
package features;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import app.firstlaunch.GameModePrefs;
import app.gamemode.system.BuildFlags;
import app.ui.handlers.BoolLogFormatter;
import kotlin.NotImplementedError;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import tutorial.FeatureDescriptor;
import model.FeatureItem;
import threadcontext.ResourceUtils;

import java.util.ArrayList;

/**
 * Switches the game mic mode through AudioManager parameters. audioManager and
 * preferenceManager must be assigned before use; every path that reaches them throws otherwise.
 */
public final class ThirdMicFeature implements Feature {
    public static final String TAG;
    public AudioManager audioManager;
    public final Context mContext;
    public GameModePrefs preferenceManager;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public ThirdMicFeature(Context context) {
        this.mContext = context;
    }

    /**
     * Writes game_mic_mode=1 only when supported and the preference is on. In any other case it
     * leaves the parameter as it was and never writes 0.
     */
    public final void applyMicMode() {
        if (isSupported()) {
            boolean debug = DebugFlags.DEBUG;
            String tag = TAG;
            if (debug) {
                Log.d(tag, "isFeatureEnabled");
            }
            GameModePrefs gameModePrefs = this.preferenceManager;
            if (gameModePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
            if (gameModePrefs.isThirdMicEnabled()) {
                Log.d(tag, "enterGameMode");
                AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    audioManager.setParameters("game_mic_mode=1");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAudioManager");
                    throw null;
                }
            }
        }
    }

    @Override
    public boolean isAllowedFor(String packageName) {
        Feature.FeatureDefaults.isAllowedFor();
        throw null;
    }

    @Override
    public double getVersion() {
        Feature.FeatureDefaults.getVersion();
        throw null;
    }

    /**
     * Only a recovery reset touches the audio state, writing 0; a plain reset only logs.
     */
    @Override
    public void resetState(boolean isRecovery) {
        Log.d(TAG, BoolLogFormatter.format("reset : ", isRecovery));
        if (isRecovery) {
            Log.d(TAG, "release 3rd mic upon recovery");
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                audioManager.setParameters("game_mic_mode=0");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAudioManager");
                throw null;
            }
        }
    }

    /**
     * The resource flag config_thirdMicSupported must be true. Then either the device name is in
     * third_mic_whitelisted_devices with BuildFlags.isPrc set, or preferenceManager reports
     * isElviBexSupported. Example: flag true and device listed but isPrc false falls through to
     * the preference check; flag false returns false without touching preferenceManager.
     */
    @Override
    public boolean isSupported() {
        Context context = this.mContext;
        boolean micSupported = context.getResources().getBoolean(R.bool.config_thirdMicSupported);
        boolean supported = false;
        if (micSupported) {
            String[] whitelistedDevices = ResourceUtils.getStringArray(context, R.array.third_mic_whitelisted_devices, "getStringArray(...)");
            String deviceName = BuildFlags.deviceName;
            boolean whitelisted = ArraysKt.contains(whitelistedDevices, deviceName) && BuildFlags.isPrc;
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "isDeviceWhitelisted: " + deviceName + " = " + whitelisted + " CHINA_PRODUCT =  " + BuildFlags.isPrc);
            }
            if (!whitelisted) {
                GameModePrefs gameModePrefs = this.preferenceManager;
                if (gameModePrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                    throw null;
                }
                if (!gameModePrefs.isElviBexSupported()) {
                    return supported;
                }
            }
            supported = true;
        }
        return supported;
    }

    /**
     * Acts on the stored third mic preference. When it is on but isSupported fails, applyMicMode
     * writes nothing and the previous mode stays; either way it returns true.
     */
    @Override
    public boolean toggleState(Bundle bundle) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "isFeatureEnabled");
        }
        GameModePrefs gameModePrefs = this.preferenceManager;
        if (gameModePrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        if (gameModePrefs.isThirdMicEnabled()) {
            applyMicMode();
        } else {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                audioManager.setParameters("game_mic_mode=0");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAudioManager");
                throw null;
            }
        }
        return true;
    }

    @Override
    public ArrayList<FeatureItem> getTutorialPages(boolean isFirstLaunch) {
        Feature.FeatureDefaults.getTutorialPages();
        throw null;
    }

    @Override
    public FeatureDescriptor getDescription() {
        return null;
    }

    /**
     * Always reports 0, whatever the mic mode.
     */
    @Override
    public int getState() {
        return 0;
    }

    /**
     * Turns the mic mode off without checking support or the preference.
     */
    @Override
    public void refresh() {
        Log.d(TAG, "exitGameMode");
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.setParameters("game_mic_mode=0");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAudioManager");
            throw null;
        }
    }

    /**
     * Rejects null, then always throws NotImplementedError.
     */
    @Override
    public void addStateListener(FeatureStateListener featureStateListener) {
        Intrinsics.checkNotNullParameter(featureStateListener, "featureCb");
        throw new NotImplementedError();
    }

    /**
     * The package name is only null-checked; the mode depends on support and the preference alone.
     */
    @Override
    public void setActivePackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        applyMicMode();
    }

    @Override
    public void attachView(View view) {
        Feature.FeatureDefaults.attachView();
        throw null;
    }
}
