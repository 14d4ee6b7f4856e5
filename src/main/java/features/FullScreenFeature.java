/*
 * Forces immersive full screen for game packages on devices that pass isSupported. The constructor
 * hooks a package-added callback into the shared apps manager and, unless the global setting
 * one_time_full_screen_enabled is 1, starts EnableFullScreenAction on an IO coroutine. On tablets
 * a pending (package, value) preference sits between the game panel and the system:
 * setActivePackage seeds it from the system state, toggleState overwrites it, getState reads it,
 * and syncPreference, run by refresh and by recovery resets, applies it and clears it.
 * preferenceManager must be assigned before any of these, or getPreferenceManager throws.
 */
package features;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.common.ViewUtils;

import app.firstlaunch.GameModePrefs;
import app.manager.AppsManagerFacade;
import app.manager.AppsManagerImpl;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import logging.IntLog;
import logging.BoolLog;
import tutorial.FeatureDescriptor;
import model.FeatureItem;
import motorola.core_services.activity.MotoActivityManager;
import threadcontext.ResourceUtils;

import java.util.ArrayList;

public final class FullScreenFeature implements Feature {
    public static final String TAG;
    public final Context context;
    public final AppsManagerFacade displayManager;
    /**
     * Package of the current session. It is empty until setActivePackage runs, so a toggleState
     * before then stores the preference under an empty name.
     */
    public String currentPackage;
    /**
     * True only on tablets per ViewUtils.isTablet; elsewhere the pending preference is never
     * written or applied.
     */
    public final boolean enabled;
    public GameModePrefs preferenceManager;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public FullScreenFeature(Context context) {
        this.context = context;
        this.displayManager = AppsManagerFacade.Companion.getInstance(context);
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        Job job = JobKt.Job(null);
        // The scope has its own parentless Job on the IO dispatcher and is not stored, so nothing
        // here can cancel the launched work.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(ioDispatcher, job));
        this.currentPackage = "";
        this.enabled = ViewUtils.isTablet(context);
        boolean supported = isSupported();
        if (supported) {
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "setOnPackageAddedCallback for full screen");
            }
            OnPackageAddedCallback callback = new OnPackageAddedCallback(this);
            AppsManagerImpl impl = this.displayManager.impl;
            // Assigns the callback directly on the shared impl, replacing any callback set there
            // before.
            impl.onPackageAddedCallback = callback;
        }
        if (isSupported()) {
            // An unset value reads as 0, so any value but 1 starts the setup coroutine.
            int isEnabled = MotorolaSettings.Global.getInt(context.getContentResolver(), "one_time_full_screen_enabled", 0);
            IntLog.log("setUpFullScreenForExistingApps; isEnabled = ", isEnabled, TAG);
            if (isEnabled != 1) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> new EnableFullScreenAction(this).invoke(continuation));
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while preferenceManager is null; the throw null
     * after it is never reached.
     */
    public final GameModePrefs getPreferenceManager() {
        GameModePrefs prefs = this.preferenceManager;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
            throw null;
        }
        return prefs;
    }

    /**
     * Applies a pending full screen choice to the system, then removes it. Nothing happens off
     * tablets or when no preference is stored. Example: a pending (game, true) with the system at
     * false calls forceEnableFullScreen; a pending value equal to the system state changes nothing
     * there but is still removed.
     */
    public final void syncPreference() {
        if (this.enabled) {
            Pair<String, Boolean> fullScreenPref = getPreferenceManager().getFullScreenPref();
            boolean debug = DebugFlags.DEBUG;
            if (debug) {
                Log.d(TAG, "syncFullScreenPref: prefValue = " + fullScreenPref);
            }
            if (fullScreenPref == null) {
                return;
            }
            String packageName = fullScreenPref.getFirst();
            boolean newValue = fullScreenPref.getSecond().booleanValue();
            String logTag = SystemUtils.logTag;
            boolean currentValue = SystemUtils.SystemHelper.isForcedImmersiveFullScreen2(this.context, packageName);
            if (debug) {
                Log.d(TAG, "syncFullScreenPref: currentVal=" + currentValue + ", newValue=" + newValue);
            }
            if (newValue != currentValue) {
                if (newValue) {
                    SystemUtils.SystemHelper.forceEnableFullScreen(this.context, packageName, false);
                } else {
                    SystemUtils.SystemHelper.forceDisableFullScreen(this.context, packageName);
                }
            }
            GameModePrefs prefs = getPreferenceManager();
            if (debug) {
                Log.d(GameModePrefs.TAG, "resetFullScreenPref");
            }
            // Removing pref_full_screen makes each stored choice apply once; until a new one is
            // written, getState falls back to the system value.
            prefs.getSharedPreferences().edit().remove("pref_full_screen").apply();
        }
    }

    /**
     * Null or blank names and packages on the system's forced-immersive blacklist are refused;
     * anything else depends on isSupported.
     */
    @Override
    public boolean isAllowedFor(String packageName) {
        if (packageName != null && !StringsKt.isBlank(packageName)) {
            String logTag = SystemUtils.logTag;
            Context context = this.context;
            if (!MotoActivityManager.getInstance(context).getForceImmersiveFullScreenBlackList().contains(packageName)) {
                return isSupported();
            }
        }
        return false;
    }

    @Override
    public double getVersion() {
        Feature.FeatureDefaults.getVersion();
        throw null;
    }

    /**
     * All five conditions must hold: ViewUtils.isFullScreenCapable, both CHANGE_CONFIGURATION and
     * INTERACT_ACROSS_USERS granted (0 is PERMISSION_GRANTED), a non-empty
     * config_mainBuiltInDisplayCutout, config_isCudProduct false, and the app's
     * config_allowFullScreenSupported flag.
     */
    @Override
    public boolean isSupported() {
        boolean isCudProduct;
        String tag = TAG;
        Context context = this.context;
        try {
            Resources resources = context.getResources();
            String viewTag = ViewUtils.TAG;
            isCudProduct = resources.getBoolean(Resources.getSystem().getIdentifier("config_isCudProduct", "bool", "android"));
        } catch (Resources.NotFoundException e) {
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
                Log.d(tag, "isCudProduct: " + Unit.INSTANCE);
            }
            // A missing config_isCudProduct resource counts as false.
            isCudProduct = false;
        }
        Resources resources = context.getResources();
        String viewTag = ViewUtils.TAG;
        String cutout = resources.getString(Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android"));
        Intrinsics.checkNotNullExpressionValue(cutout, "getString(...)");
        boolean hasPermissions = context.checkCallingOrSelfPermission("android.permission.CHANGE_CONFIGURATION") == 0 && context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS") == 0;
        if (DebugFlags.DEBUG) {
            Log.d(tag, "cutout: " + cutout + " ; permissions = " + hasPermissions + " isCudProduct = " + isCudProduct);
        }
        return ViewUtils.isFullScreenCapable(context) && hasPermissions && !TextUtils.isEmpty(cutout) && !isCudProduct
                && context.getResources().getBoolean(R.bool.config_allowFullScreenSupported);
    }

    /**
     * Does nothing unless isRecovery is true. Otherwise it applies any pending preference, then
     * force-disables full screen for each blacklisted app that isPackageEnabled reports.
     */
    @Override
    public void resetState(boolean isRecovery) {
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            BoolLog.log("reset; isRecovery=", isRecovery, TAG);
        }
        if (isRecovery) {
            syncPreference();
            if (debug) {
                Log.d(TAG, "resetFullScreenForBlacklistPkgs: ");
            }
            Context context = this.context;
            String[] blacklist = ResourceUtils.getStringArray(context, R.array.fullscreen_blacklisted_apps, "getStringArray(...)");
            // Only packages added to the blacklist since the last reset are handled
            int start = getPreferenceManager().getSharedPreferences().getInt("reset_blacklisted_pkgs", 0);
            int length = blacklist.length;
            // Example: a stored index of 3 and a five-entry array handle indices 3 and 4, then
            // store 5. If the array has shrunk below the stored index, no entry is handled.
            for (int index = start; index < length; index++) {
                if (getPreferenceManager().isPackageEnabled(blacklist[index])) {
                    String logTag = SystemUtils.logTag;
                    SystemUtils.SystemHelper.forceDisableFullScreen(context, blacklist[index]);
                }
            }
            GameModePrefs gameModePrefs = getPreferenceManager();
            int blacklistSize = blacklist.length;
            if (DebugFlags.DEBUG) {
                Log.d(GameModePrefs.TAG, "setFullScreenBlacklistPref: ");
            }
            // Saving the array length moves the start index past every entry handled in this pass.
            gameModePrefs.getSharedPreferences().edit().putInt("reset_blacklisted_pkgs", blacklistSize).apply();
        }
    }

    /**
     * Off tablets nothing is stored; either way it returns true. On tablets bundle must be
     * non-null, and its toggle_full_screen boolean (false when absent) becomes the pending choice
     * for currentPackage; the system changes only at the next syncPreference.
     */
    @Override
    public boolean toggleState(Bundle bundle) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "toggleState");
        }
        if (this.enabled) {
            Intrinsics.checkNotNull(bundle);
            getPreferenceManager().setFullScreenPref(this.currentPackage, bundle.getBoolean("toggle_full_screen"));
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
     * Returns 1 or 0. On tablets a pending choice wins, so pending false gives 0 even while the
     * system still forces full screen; otherwise the system state for currentPackage is reported.
     */
    @Override
    public int getState() {
        Pair<String, Boolean> fullScreenPref = getPreferenceManager().getFullScreenPref();
        if (!this.enabled || fullScreenPref == null) {
            String logTag = SystemUtils.logTag;
            return SystemUtils.SystemHelper.isForcedImmersiveFullScreen2(this.context, this.currentPackage) ? 1 : 0;
        }
        return fullScreenPref.getSecond().booleanValue() ? 1 : 0;
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "exitGameMode");
        }
        syncPreference();
    }

    /**
     * Rejects null but keeps no listener, so no state changes are reported.
     */
    @Override
    public void addStateListener(FeatureStateListener featureStateListener) {
        Intrinsics.checkNotNullParameter(featureStateListener, "featureCb");
    }

    /**
     * Records the package and, on tablets, stores its current system state as the pending choice,
     * so getState matches the system until toggleState changes it.
     */
    @Override
    public void setActivePackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "enterGameMode ".concat(packageName));
        }
        this.currentPackage = packageName;
        if (this.enabled) {
            String logTag = SystemUtils.logTag;
            getPreferenceManager().setFullScreenPref(this.currentPackage, SystemUtils.SystemHelper.isForcedImmersiveFullScreen2(this.context, packageName));
        }
    }

    @Override
    public void attachView(View view) {
        Feature.FeatureDefaults.attachView();
        throw null;
    }
}
