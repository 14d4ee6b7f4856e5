/*
 * Manages entries on the system's endless-restricted package list for game mode, using
 * SystemUtils.SystemHelper to add and remove them. enableBlockMode adds targetPackage, and only
 * when that succeeds records the package in the SettingsStore's edge-settings set and adds this
 * app's own package through setGameModeRestriction. The observer built in the constructor, when
 * MotoWaterfallObserver is present at runtime, re-checks on each change: during game mode it adds
 * or removes this app's package depending on whether targetPackage is in box mode.
 * preferenceManager must be assigned before the observer's onChange runs.
 */
package features;

import android.content.Context;
import android.util.Log;

import app.firstlaunch.GameModePrefs;
import app.firstlaunch.SettingsStore;
import com.motorola.gamemode.common.DebugFlags;
import app.ui.handlers.BoolLogFormatter;
import com.motorola.gamemode.common.SystemUtils;

import java.util.Set;

import motorola.core_services.misc.MotoWaterfallObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class RestrictedAppController {
    public final Context context;
    public GameModePrefs preferenceManager;
    public final SettingsStore restrictionStore;
    public String targetPackage;
    public MotoWaterfallObserver observer = null;
    public boolean blockModeEnabled = false;
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public RestrictedAppController(Context context) {
        this.context = context;
        this.targetPackage = "";
        this.restrictionStore = new SettingsStore(context);
        try {
            // Built inside try because the MotoWaterfallObserver class may be absent on the
            // device; then NoClassDefFoundError is logged and observer stays null, so code using
            // it must check for null.
            this.observer = new MotoWaterfallObserver() {
                @Override
                public void onChange() {
                    if (DebugFlags.DEBUG) {
                        Log.d(RestrictedAppController.TAG, "RestrictedAppListObserver onChange:");
                    }
                    GameModePrefs gameModePrefs = RestrictedAppController.this.preferenceManager;
                    if (gameModePrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                        throw null;
                    }
                    // Outside game mode a change is only logged; the list is left as it is.
                    if (!gameModePrefs.isInGameMode()) {
                        if (DebugFlags.DEBUG) {
                            Log.d(RestrictedAppController.TAG, "GameMode Exited");
                        }
                    } else if (SystemUtils.SystemHelper.isPackageInBoxMode(RestrictedAppController.this.context, RestrictedAppController.this.targetPackage)) {
                        if (DebugFlags.DEBUG) {
                            Log.d(RestrictedAppController.TAG, "box Mode: adding to restricted package");
                        }
                        // The package added is this app's own, not targetPackage.
                        SystemUtils.SystemHelper.addEndlessRestrictedPackage(RestrictedAppController.this.context, RestrictedAppController.this.context.getPackageName());
                    } else {
                        if (DebugFlags.DEBUG) {
                            Log.d(RestrictedAppController.TAG, "No box Mode: removing from restricted package");
                        }
                        SystemUtils.SystemHelper.removeEndlessRestrictedPackage(RestrictedAppController.this.context, RestrictedAppController.this.context.getPackageName());
                    }
                }
            };
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public static void enableBlockMode(RestrictedAppController restrictedAppController) {
        SettingsStore settingsStore = restrictedAppController.restrictionStore;
        Set<String> edgeSettings = settingsStore.getEdgeSettings();
        boolean addEndlessRestrictedPackage = SystemUtils.SystemHelper.addEndlessRestrictedPackage(restrictedAppController.context, restrictedAppController.targetPackage);
        if (addEndlessRestrictedPackage) {
            // SetsKt.plus builds a new set with the package, so a package already recorded is not
            // duplicated.
            settingsStore.setEdgeSettings(SetsKt.plus(edgeSettings, restrictedAppController.targetPackage));
            restrictedAppController.setGameModeRestriction(true);
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("enableBlockMode: ", addEndlessRestrictedPackage));
        }
    }

    public final void setGameModeRestriction(boolean z) {
        // XOR is true only when the request differs from the current state, e.g. asking for true
        // while blockModeEnabled is already true does nothing.
        if (this.blockModeEnabled ^ z) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "setGameModeRestriction:");
            }
            String str = SystemUtils.logTag;
            Context context = this.context;
            String packageName = context.getPackageName();
            if (z) {
                SystemUtils.SystemHelper.addEndlessRestrictedPackage(context, packageName);
            } else {
                SystemUtils.SystemHelper.removeEndlessRestrictedPackage(context, packageName);
            }
            // Updated after the add or remove call whatever that call returned.
            this.blockModeEnabled = z;
        }
    }
}
