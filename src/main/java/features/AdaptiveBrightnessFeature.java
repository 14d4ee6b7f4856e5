/*
 * Switches automatic screen brightness off while a game runs, when the fix-brightness preference
 * is on, and undoes that on exit. A marker in its SettingsStore, read with isNotchAdaptive and
 * written with setNotchAdaptive, records that this feature made the change, so removal only
 * reverts what it set itself. setActivePackage applies the change, refresh removes it, toggleState
 * applies or removes it by the current preference, and resetState(true) removes it. The
 * preferenceManager field has to be assigned before these run, since most of their paths read it
 * through getMGMPreferenceManager, which throws while it is unassigned.
 */
package features;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import app.firstlaunch.GameModePrefs;
import app.firstlaunch.SettingsStore;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import app.ui.handlers.BoolLogFormatter;
import tutorial.FeatureDescriptor;
import model.FeatureItem;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AdaptiveBrightnessFeature implements Feature {
    /**
     * Holds the marker recording whether this feature switched automatic brightness off.
     */
    public final SettingsStore brightnessController;
    public final Context context;
    public GameModePrefs preferenceManager;
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @Override // features.Feature
    public double getVersion() {
        Feature.FeatureDefaults.getVersion();
        throw null;
    }

    @Override
    public ArrayList<FeatureItem> getTutorialPages(boolean z) {
        Feature.FeatureDefaults.getTutorialPages();
        throw null;
    }

    public AdaptiveBrightnessFeature(Context context) {
        this.context = context;
        this.brightnessController = new SettingsStore(context);
    }

    @Override // features.Feature
    public void attachView(View view) {
        Feature.FeatureDefaults.attachView();
        throw null;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override // features.Feature
    public boolean isAllowedFor(String pkgName) {
        Feature.FeatureDefaults.isAllowedFor();
        throw null;
    }

    @Override
    public FeatureDescriptor getDescription() {
        return null;
    }

    @Override
    public boolean isSupported() {
        // Support is a per-device boolean resource, not a runtime check.
        return this.context.getResources().getBoolean(R.bool.config_adaptiveBrightnessSupported);
    }

    @Override // features.Feature
    public void addStateListener(FeatureStateListener featureCb) {
        Intrinsics.checkNotNullParameter(featureCb, "featureCb");
    }

    @Override // features.Feature
    public boolean toggleState(Bundle extras) {
        if (DebugFlags.DEBUG) {
            String tag = TAG;
            String a = BoolLogFormatter.format("toggleState: ", getMGMPreferenceManager().isFixBrightnessEnabled());
            Log.d(tag, a);
        }
        // Both branches return true, so the result never reports which way the setting went.
        if (getMGMPreferenceManager().isFixBrightnessEnabled()) {
            applyBrightnessSetting();
            return true;
        }
        removeBrightnessSetting();
        return true;
    }

    @Override // features.Feature
    public void resetState(boolean removeSettings) {
        // With false, the brightness change and its marker are kept.
        if (removeSettings) {
            removeBrightnessSetting();
        }
    }

    @Override // features.Feature
    public void refresh() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "exitGameMode");
        }
        removeBrightnessSetting();
    }

    @Override // features.Feature
    public void setActivePackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "enterGameMode");
        }
        applyBrightnessSetting();
    }

    /**
     * Returns the assigned preferences object; while the field is still null it throws Kotlin's
     * uninitialized-property exception instead of returning null.
     */
    public final GameModePrefs getMGMPreferenceManager() {
        GameModePrefs gameModePrefs = this.preferenceManager;
        if (gameModePrefs != null) {
            return gameModePrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
        throw null;
    }

    public final void applyBrightnessSetting() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "applyBrightnessSetting");
        }
        SettingsStore settingsStore = this.brightnessController;
        settingsStore.isNotchAdaptive();
        // Nothing happens unless the user enabled fix-brightness; the marker is left as it was.
        if (getMGMPreferenceManager().isFixBrightnessEnabled()) {
            GameModePrefs preferenceManager = getMGMPreferenceManager();
            if (DebugFlags.DEBUG) {
                Log.d(GameModePrefs.TAG, "setAdaptiveBrightness");
            }
            // Only when automatic brightness is on: turn it off and remember that it was changed
            if (Settings.System.getInt(preferenceManager.context.getContentResolver(), "screen_brightness_mode", 0) == 1 && getMGMPreferenceManager().setAdaptiveBrightness(true)) {
                if (DebugFlags.DEBUG) {
                    Log.d(TAG, "adaptive brightness disabled");
                }
                // Set only after setAdaptiveBrightness(true) reports success, so a failed switch
                // leaves nothing for removeBrightnessSetting to undo.
                settingsStore.setNotchAdaptive(true);
            }
        }
    }

    public final void removeBrightnessSetting() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "removeBrightnessSetting");
        }
        SettingsStore settingsStore = this.brightnessController;
        // If brightness was already manual when game mode began, the marker stays false and the
        // user's setting is left alone here.
        if (settingsStore.isNotchAdaptive()) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "disableAdaptiveBrightness");
            }
            getMGMPreferenceManager().setAdaptiveBrightness(false);
            // Clearing the marker makes a second removal, e.g. refresh after resetState(true), do
            // nothing.
            settingsStore.setNotchAdaptive(false);
        }
    }
}
