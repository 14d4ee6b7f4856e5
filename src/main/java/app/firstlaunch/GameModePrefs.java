/*
 * Wraps one SharedPreferences store of game-mode settings, counters, flags and timestamps behind
 * typed getters and setters, most of which log the key and value in debug builds. The store and
 * the stats sink are public fields set from outside after construction, so the store must be
 * assigned before any preference accessor runs, and gameStats before game mode is switched on or
 * off. Some getters also write: a missing swipe position or game-mode flag is computed and saved
 * on first read, and the freeform app list folds two older keys into one set and drops packages
 * that are no longer enabled. Turning game mode on or off also enables or disables app components.
 * Outside the store, the class touches the system brightness setting, the package manager,
 * ActivityManager memory info and the JobScheduler.
 */
package app.firstlaunch;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import app.callbacks.AppIconUtils;
import app.elvibex.ElviBexChecker;
import app.gamemode.system.BuildFlags;
import app.alnetro.GameProfile;
import app.ui.handlers.BoolLogFormatter;
import com.motorola.gamemode.GMPersistentService;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;
import text.StringFormatter;
import dorvaza.GameStats;
import text.StringFormatter;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import threadcontext.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lint's check for edit() without commit or apply is turned off for the class; every edit() chain
 * below ends in apply().
 */
@SuppressLint("CommitPrefEdits")
public final class GameModePrefs {
    /**
     * Shared log tag for every Log call in this class.
     */
    public static final String TAG = DebugFlags.Companion.getTag();

    /**
     * Resolves preference key strings and resources, and gives access to system services and the
     * package manager.
     */
    public final Context context;
    /**
     * Read in this class only by setGameModeEnabled.
     */
    public GameStats gameStats;
    /**
     * Backing store for every preference key read or written here; it is accessed only through
     * getSharedPreferences().
     */
    public SharedPreferences sharedPreferences;

    /**
     * Stores only the context; gameStats and sharedPreferences stay null until the caller assigns
     * them.
     */
    public GameModePrefs(Context context) {
        this.context = context;
    }

    /**
     * Static helper that reads through the given instance; it returns 0 while the counter has
     * never been stored.
     */
    public static int getSidebarDismissCount(GameModePrefs prefs) {
        SharedPreferences sharedPreferences = prefs.getSharedPreferences();
        int sideBarDismissCount = sharedPreferences.getInt("sidebar_dismiss_count", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getPrefCount: sidebar_dismiss_count ", sideBarDismissCount));
        }
        return sideBarDismissCount;
    }

    public final String getSavedGamePackageName() {
        // Returns an empty string when no game package has been saved.
        String text = getSharedPreferences().getString("screen_off_save_game_package", "");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getSavedGamePackageName ", text));
        }
        return text;
    }

    public final boolean isToolkitLabelsShown() {
        // The key comes from a string resource, and labels count as shown when the key is absent.
        boolean showToolkitLabelsPref = getSharedPreferences().getBoolean(context.getString(R.string.key_show_toolkit_labels), true);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("showToolkitLabels ", showToolkitLabelsPref));
        }
        return showToolkitLabelsPref;
    }

    public final long getScreenOffTime() {
        // Returns 0 when no screen-off time has been stored.
        long screenOffTime = getSharedPreferences().getLong("screen_off_time", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getScreenOffTime " + screenOffTime);
        }
        return screenOffTime;
    }

    public final boolean isShowVB() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getShowVB");
        }
        // Defaults to true, so the virtual button shows until setShowVB(false) is stored.
        return getSharedPreferences().getBoolean("show_vb", true);
    }

    public final String getStringPref(String prefResId) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String defaultValue = "";
        // The empty default, together with the null check below, means the method never returns
        // null.
        String res = sharedPreferences.getString(prefResId, "");
        if (res != null) {
            defaultValue = res;
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getStringPref: " + prefResId + " " + defaultValue);
        }
        return defaultValue;
    }

    public final int getSwipePositionLandscape() {
        // -1 is a sentinel for a landscape position that has never been stored.
        int swipeToolkitPositionLandscapePref = getSharedPreferences().getInt("swipe_toolkit_position_landscape", -1);
        if (swipeToolkitPositionLandscapePref == -1) {
            // With no landscape value yet, it is derived from the portrait value, and 1 is used
            // when that is missing too. A portrait value of 2 becomes 1, so portrait 2 saves and
            // returns landscape 1, while portrait 0 gives landscape 0.
            swipeToolkitPositionLandscapePref = getSharedPreferences().getInt("swipe_toolkit_position", 1);
            if (swipeToolkitPositionLandscapePref == 2) {
                swipeToolkitPositionLandscapePref = 1;
            }
            // The derived value is saved, so later calls take the direct path and return it
            // without deriving again.
            setSwipePositionLandscape(swipeToolkitPositionLandscapePref);
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getSwipePositionLandscape, returning ", swipeToolkitPositionLandscapePref));
        }
        return swipeToolkitPositionLandscapePref;
    }

    public final int getSwipePositionPortrait() {
        // -1 again marks a value that was never stored; in that case 1 is both returned and saved.
        int i = getSharedPreferences().getInt("swipe_toolkit_position", -1);
        int result = -1;
        if (i == result) {
            result = 1;
            setSwipePositionPortrait(1);
        } else {
            result = i;
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getSwipePositionPortrait, returning ", result));
        }
        return result;
    }

    public final int getToastOption() {
        // Returns 0 when no toast option has been stored.
        int toastDisplayValue = getSharedPreferences().getInt("toast_display_value", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getToastOption ", toastDisplayValue));
        }
        return toastDisplayValue;
    }

    public final int getToolkitAccessedCounter() {
        // Reads the "toolkit_expanded_counter" key and returns 0 before any count is stored.
        int toolkitAccessedCounter = getSharedPreferences().getInt("toolkit_expanded_counter", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getToolkitAccessedCounter; count = ", toolkitAccessedCounter));
        }
        return toolkitAccessedCounter;
    }

    public final boolean isVBDisclaimerShown() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getVBDisclaimerShown");
        }
        // Returns false until the disclaimer flag has been stored.
        return getSharedPreferences().getBoolean("edge_trigger_disclaimer_shown", false);
    }

    public final boolean getVisualHintStatus() {
        // Hints count as on until setVisualHintStatus(false) is stored.
        boolean visualHintStatus = getSharedPreferences().getBoolean("visual_hint_status", true);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("getVisualHintStatus = ", visualHintStatus));
        }
        return visualHintStatus;
    }

    public final int getWelcomeTutorialLaunchCount() {
        // isFirstLaunch also reads this count: at 2 or more, it stops reporting a first launch.
        int launchCount = getSharedPreferences().getInt("welcome_tutorial_launch_count", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getWelcomeTutorialLaunchCount: ", launchCount));
        }
        return launchCount;
    }

    public final boolean hasPreference(int res) {
        // Takes a string resource id, not a key, and looks up the key it resolves to.
        return getSharedPreferences().contains(context.getString(res));
    }

    public final boolean isCallsEnabled() {
        return getSharedPreferences().getBoolean(context.getString(R.string.key_calls), false);
    }

    public final boolean isBlockEdgeEnabled() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "isBlockEdgeEnabled");
        }
        Context requireContext = context;
        // The device config flag is checked first. When full screen is not supported, the result
        // is false whatever the stored preference says, and the preference is not read.
        return requireContext.getResources().getBoolean(R.bool.config_allowFullScreenSupported) && getSharedPreferences().getBoolean(requireContext.getResources().getString(R.string.key_edge), false);
    }

    public final boolean isFeatureTutorialShown(String str) {
        boolean result = getSharedPreferences().getBoolean(str, false);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "isFeatureTutorialShown: key=" + str + " res=" + result);
        }
        return result;
    }

    public final boolean isGameModeEnabled() {
        // Unsupported devices report false and their preferences are never read or written.
        if (ViewUtils.isUnsupportedDevice(context)) {
            return false;
        }
        if (getSharedPreferences().contains("game_mode_enabled")) {
            // The true default cannot take effect here, because the key is known to exist.
            return getSharedPreferences().getBoolean("game_mode_enabled", true);
        }
        // First read with no stored flag: the default comes from the first-launch, product and RAM
        // rules in getDefaultGameModeEnabled.
        boolean defaultGameModeEnabled = getDefaultGameModeEnabled();
        Log.i(TAG, "isGameModeEnabled: " + BuildFlags.deviceName + " default: " + defaultGameModeEnabled);
        // Saving the default with init=true records null in the stats rather than a user choice.
        // It also toggles components, so this read has side effects the first time it runs.
        setGameModeEnabled(defaultGameModeEnabled, true);
        return defaultGameModeEnabled;
    }

    public final boolean isToolkitVisible() {
        // The default TAP setting counts as visible; only an explicit HIDE hides the toolkit.
        return getGameTool() != ToolkitSetting.TOOLKIT_SETTING_HIDE;
    }

    public final boolean isSecureScreenshotEnabled() {
        // Secure screenshots count as on until the preference is stored as false.
        return getSharedPreferences().getBoolean(context.getResources().getString(R.string.key_secure_screenshot), true);
    }

    public final boolean isPackageEnabled(String pkgName) {
        // A null or blank name returns false without asking the package manager.
        if (pkgName == null || StringsKt.isBlank(pkgName)) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // Returns the enabled flag from the package's ApplicationInfo; an installed but
            // disabled package gives false.
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException ignored) {
            // A package that is not installed counts as not enabled.
            return false;
        }
    }

    public final boolean isRepeatCallersEnabled() {
        return getSharedPreferences().getBoolean(context.getString(R.string.key_repeat_callers), false);
    }

    public final boolean isAppIconShown() {
        return getSharedPreferences().getBoolean(context.getResources().getString(R.string.key_show_app_icon), false);
    }

    public final boolean isThirdMicEnabled() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "isThirdMicFeatureEnabled");
        }
        // The third mic counts as on until stored as false.
        return getSharedPreferences().getBoolean(context.getResources().getString(R.string.key_use_3rd_mic), true);
    }

    public final boolean isToolkitIconMoved() {
        boolean contains = getSharedPreferences().getBoolean("toolkit_icon_moved", false);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("isToolkitIconMoved; returning ", contains));
        }
        return contains;
    }

    public final boolean isToolkitLaunched() {
        boolean toolkitLaunchedPref = getSharedPreferences().getBoolean("toolkit_launched", false);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("isToolkitLaunched; returning ", toolkitLaunchedPref));
        }
        return toolkitLaunchedPref;
    }

    public final boolean setAdaptiveBrightness(boolean enabled) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setAdaptiveBrightness to ", enabled));
        }
        // Writes the system-wide brightness mode, not an app preference, and returns putInt's
        // success flag. Note the inverted value: enabled writes 0 and disabled writes 1.
        return Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", enabled ? 0 : 1);
    }

    public final void setReplyInFreeform(boolean newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setAlwaysInFreeformPref: ", newValue));
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(context.getString(R.string.key_reply_in_freeform), newValue);
        editor.apply();
    }

    public final boolean isFixBrightnessEnabled() {
        // Fixed brightness counts as on until the preference is stored as false.
        boolean enabledPref = getSharedPreferences().getBoolean(context.getResources().getString(R.string.key_brightness), true);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("IsFixBrightnessEnabled; enabled=", enabledPref));
        }
        return enabledPref;
    }

    public final void setCliGameMode(boolean newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setCLIGameMode: enabled=", newValue));
        }
        // CLI game mode uses its own key, separate from "game_mode_active".
        getSharedPreferences().edit().putBoolean("cli_game_mode_active", newValue).apply();
    }

    public final void disableAcousticLightDialog() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "disableALFirstEnableDialog");
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("acoustic_light_dialog", false);
        editor.apply();
    }

    public final void setCallDndWhitelist(String whitelistValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setCallDNDWhiteList = ".concat(whitelistValue));
        }
        getSharedPreferences().edit().putString(context.getString(R.string.key_whitelist_call), whitelistValue).apply();
    }

    /**
     * Sets exactly one of the two active flags, chosen by isCLI; the other flag is left as it is.
     */
    public final void enterGameMode(boolean isCLI) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("enterGameMode; isCLI:", isCLI));
        }
        if (isCLI) {
            setCliGameMode(true);
        } else {
            setIsInGameMode(true);
        }
    }

    public final void setCornerSuppressionMode(int newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setCornerSuppressionMode; newValue=", newValue));
        }
        getSharedPreferences().edit().putInt("corner_suppression_mode", newValue).apply();
    }

    /**
     * Clears only the flag that matches isCLI, mirroring enterGameMode.
     */
    public final void exitGameMode(boolean isCLI) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("exitGameMode; isCLI:", isCLI));
        }
        if (isCLI) {
            setCliGameMode(false);
        } else {
            setIsInGameMode(false);
        }
    }

    public final void setFeatureTutorialShown(String key) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setFeatureTutorialShown: key=", key, " value=true"));
        }
        // The caller's key is used as the preference key itself, and isFeatureTutorialShown reads
        // it back with a false default.
        getSharedPreferences().edit().putBoolean(key, true).apply();
    }

    public final boolean isReplyInFreeform() {
        // Defaults to true, unlike most flags here, so replies open in freeform until
        // setReplyInFreeform(false) is stored.
        return getSharedPreferences().getBoolean(context.getString(R.string.key_reply_in_freeform), true);
    }

    public final void setFreeformApps(Set<String> apps) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setFreeformApps: apps = " + apps);
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Replaces the whole stored set; getFreeformApps reads it back with this same key.
        editor.putStringSet(context.getString(R.string.key_freeform_app), apps);
        editor.apply();
    }

    public final String getCallDndWhitelist() {
        // With nothing stored, this returns "zen_mode_from_starred".
        return getSharedPreferences().getString(context.getString(R.string.key_whitelist_call), "zen_mode_from_starred");
    }

    public final void setFreeformPackageName(String packages) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setFreeformPackageName = ".concat(packages));
        }
        getSharedPreferences().edit().putString("key_freeform_package_name", packages).apply();
    }

    public final int getCornerSuppressionMode() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getCornerSuppressionMode");
        }
        // Defaults to mode 1 while no mode has been stored.
        return getSharedPreferences().getInt("corner_suppression_mode", 1);
    }

    public final void setFullScreenPref(String packageName, boolean fullScreen) {
        // Encodes the pair as package and flag joined by "|", so "com.example.game" with true is
        // stored as "com.example.game|true"; getFullScreenPref splits it back.
        String newValue = packageName + "|" + fullScreen;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, text.StringFormatter.format("setFullScreenPref: newValue = ", newValue));
        }
        getSharedPreferences().edit().putString("pref_full_screen", newValue).apply();
    }

    public final GameProfile getProfile() {
        // With nothing stored, the name "CUSTOM" is returned.
        String profile = getSharedPreferences().getString(context.getString(R.string.key_get_profile), "CUSTOM");
        GameProfile valueOf = profile != null ? GameProfile.valueOf(profile) : null;
        // A null lookup result also falls back to CUSTOM.
        return valueOf == null ? GameProfile.CUSTOM : valueOf;
    }

    /**
     * Writes the flag, records stats, then toggles the persistent service and launcher components.
     * When init is true, stats get null instead of the value, so a computed default is not logged
     * as a user choice. gameStats must be assigned before this runs. apply() updates memory at
     * once but writes to disk later.
     */
    public final void setGameModeEnabled(boolean newValue, boolean init) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setGameModeEnabled = ", newValue));
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("game_mode_enabled", newValue);
        editor.apply();
        if (!init) {
            // Only a real user choice is recorded as the enabled value.
            gameStats.updateValue(newValue, "enabled");
        } else {
            gameStats.updateValue(null, "enabled");
        }
        ComponentName persistentServiceComponent = new ComponentName(context, GMPersistentService.class);
        // The persistent service component follows the new value in both directions.
        ViewUtils.setComponentEnabled(context, CollectionsKt.listOf(persistentServiceComponent), newValue);
        Context context = this.context;
        if (ViewUtils.isLauncherAvailable(context)) {
            boolean enableComponent = newValue;
            // When enabling and AppIconUtils.shouldShowDialog reports true, the method returns
            // here. The flag and the service are already updated, but the Game Center components
            // are left as they were.
            if (enableComponent && AppIconUtils.shouldShowDialog(context)) {
                return;
            }
            // Reached on every disable, and on enables that need no dialog.
            MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(context, enableComponent);
        }
    }

    public final boolean getDefaultGameModeEnabled() {
        boolean enabled = true;
        // The product and RAM rules apply only while isFirstLaunch holds; once past the first
        // launch, the default is always true.
        if (isFirstLaunch("")) {
            Context requireContext = context;
            String[] defaultDisabledProducts = ResourceUtils.getStringArray(requireContext, R.array.default_disabled_products, "getStringArray(...)");
            String currentProduct = BuildFlags.deviceName;
            ActivityManager activityManager = requireContext.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // total RAM in GB, rounded up
            int ram = (int) Math.ceil(((double) memoryInfo.totalMem) / 1073741824);
            // Default is off at 4 GB or less, or when the product is in the resource list. In the
            // example above, 4 turns it off and 6 leaves it on unless the product is listed.
            boolean defaultOff = ram <= 4 || ArraysKt.contains(defaultDisabledProducts, currentProduct);
            Log.d(TAG, "getDefaultForProduct: device: " + currentProduct + " RAM: " + ram + " default off: " + defaultOff);
            if (defaultOff) {
                enabled = false;
            }
        }
        return enabled;
    }

    public final void setGameTool(ToolkitSetting toolSetting) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Stored as toString(), and getGameTool turns it back with valueOf, so the round trip
        // needs toString() to give the constant's name.
        editor.putString(context.getString(R.string.key_game_tool), toolSetting.toString());
        editor.apply();
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Setting Gametool for " + toolSetting);
        }
    }

    public final List<String> getFreeformApps() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Context context = this.context;
        // Reads two older single-app keys, which are moved into the set and then removed.
        String string = sharedPreferences.getString(context.getString(R.string.key_freeform_app1), null);
        String string2 = getSharedPreferences().getString(context.getString(R.string.key_freeform_app2), null);
        Set<String> set = new HashSet<>();
        if (string != null) {
            set.add(string);
            // Each older key is removed once read, so the move happens only once.
            getSharedPreferences().edit().remove(context.getString(R.string.key_freeform_app1)).apply();
        }
        if (string2 != null) {
            set.add(string2);
            getSharedPreferences().edit().remove(context.getString(R.string.key_freeform_app2)).apply();
        }
        // With no older keys, the stored set is used, or the region default array when no set is
        // stored; BuildFlags.isPrc chooses which array.
        if (string == null && string2 == null) {
            String[] strArr2 = context.getResources().getStringArray(BuildFlags.isPrc ? R.array.default_ff_pkgs_prc : R.array.default_ff_pkgs_row);
            Set<String> stringSet = getSharedPreferences().getStringSet(context.getString(R.string.key_freeform_app), ArraysKt.toSet(strArr2));
            if (stringSet != null) {
                set.addAll(stringSet);
            }
        } else {
            // After a move, the stored set is replaced by the one or two moved packages only; any
            // set stored before is not merged in.
            setFreeformApps(set);
        }
        List<String> arrayList = new ArrayList<>();
        for (String element : set) {
            // Keeps only packages that are installed and enabled, as decided by isPackageEnabled.
            if (isPackageEnabled(element)) {
                arrayList.add(element);
            }
        }
        Set<String> filteredSet = CollectionsKt.toSet(arrayList);
        // When something was dropped, the stored set is rewritten. The contains check stops the
        // region defaults from being saved as if the user had chosen them.
        if (set.size() > filteredSet.size()) {
            String string3 = this.context.getString(R.string.key_freeform_app);
            if (this.getSharedPreferences().contains(string3)) {
                setFreeformApps(filteredSet);
            }
        }
        // Order follows HashSet iteration, so callers should not rely on it.
        return CollectionsKt.toList(filteredSet);
    }

    public final void setIntPref(String pref, int value) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setStringPref: " + pref + " " + value);
        }
        // Generic int setter for any caller key; getIntPref reads the same keys back with a 0
        // default.
        getSharedPreferences().edit().putInt(pref, value).apply();
    }

    public final String getFreeformPackageName() {
        // Returns an empty string when no freeform package has been stored.
        String fPackageName = getSharedPreferences().getString("key_freeform_package_name", "");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, text.StringFormatter.format("getFreeformPackageName  ", fPackageName));
        }
        return fPackageName;
    }

    public final void setIsInGameMode(boolean enabled) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setIsInGameMode = ", enabled));
        }
        getSharedPreferences().edit().putBoolean("game_mode_active", enabled).apply();
    }

    public final Pair<String, Boolean> getFullScreenPref() {
        String fullScreenPref = getSharedPreferences().getString("pref_full_screen", null);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, text.StringFormatter.format("getFullScreenPref: fullScreenPref = ", fullScreenPref));
        }
        // Returns null when nothing is stored or the value is blank.
        if (fullScreenPref == null || StringsKt.isBlank(fullScreenPref)) {
            return null;
        }
        List<String> split = StringsKt.split(fullScreenPref, new String[]{"|"}, false, 0);
        String packageName = split.get(0);
        // Splits the string again and trims the part after "|". parseBoolean is true only for
        // "true" in any case, so "com.example.game|true" gives the pair ("com.example.game",
        // true).
        Boolean booleanValue = Boolean.parseBoolean(StringsKt.trim(StringsKt.split(fullScreenPref, new String[]{"|"}, false, 0).get(1)).toString());
        return new Pair<>(packageName, booleanValue);
    }

    public final void setLockedMode(boolean enabled) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setLockedMode: enabled: ", enabled));
        }
        // Shares its key with isImmersiveModeEnabled, so locked mode and immersive mode are one
        // stored flag.
        getSharedPreferences().edit().putBoolean(this.context.getResources().getString(R.string.key_immersive_mode), enabled).apply();
    }

    public final ToolkitSetting getGameTool() {
        String STRING = getSharedPreferences().getString(context.getString(R.string.key_game_tool), null);
        // A missing or blank value means TAP; any other value goes through valueOf.
        return (STRING == null || StringsKt.isBlank(STRING)) ? ToolkitSetting.TOOLKIT_SETTING_TAP : ToolkitSetting.valueOf(STRING);
    }

    public final void setNotificationCount(int count) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setNotificationCount: ", count));
        }
        getSharedPreferences().edit().putInt("notification_count", count).apply();
    }

    public final int getGametimeLaunchCounter() {
        // Returns 0 until a count has been stored.
        int gametimeLaunchCounter = getSharedPreferences().getInt("gametime_launch_counter", 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("getGametimeLaunchedCounter; count = ", gametimeLaunchCounter));
        }
        return gametimeLaunchCounter;
    }

    public final void setPermissionCount(int count) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setNotificationCount: ", count));
        }
        // Writes "permission_count", which getPermissionCount reads back.
        getSharedPreferences().edit().putInt("permission_count", count).apply();
    }

    public final int getIntPref(String pref) {
        // Returns 0 for any key that has never been stored.
        int res = getSharedPreferences().getInt(pref, 0);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getStringPref: " + pref + " " + res);
        }
        return res;
    }

    public final void hideProgressBar() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setProgressBarStatus: false");
        }
        // Only ever writes false; no method here sets the flag back to true.
        getSharedPreferences().edit().putBoolean("load_progress_bar", false).apply();
    }

    public final boolean isFirstLaunch(String pkgName) {
        String[] whitelistedApps = ResourceUtils.getStringArray(context, R.array.fdn_whitelisted_apps, "getStringArray(...)");
        boolean z = true;
        // True only when "first_launch" is still true (its default), pkgName is not whitelisted,
        // and fewer than two welcome tutorial launches have happened. For example, an unset flag
        // with one launch gives true, while two launches or a whitelisted package give false.
        if (!(getSharedPreferences().getBoolean("first_launch", true) && !ArraysKt.contains(whitelistedApps, pkgName)) || getWelcomeTutorialLaunchCount() >= 2) {
            z = false;
        }
        boolean firstLaunch = z;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("getIsFirstLaunch ", firstLaunch));
        }
        return firstLaunch;
    }

    public final void setRecordPermissionRequestDenied(boolean value) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setRecordPermissionRequestDenied: ", value));
        }
        getSharedPreferences().edit().putBoolean("record_permission_denied", value).apply();
    }

    /**
     * Tri-state: 1 means supported, 0 means unsupported, and anything else, including the missing
     * default -1, means unknown. While unknown, every call starts a new single-thread executor
     * running ElviBexChecker and returns false.
     */
    public final boolean isElviBexSupported() {
        int STRING = getSharedPreferences().getInt("key_game_mic_supported", -1);
        if (STRING != 0) {
            if (STRING != 1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ElviBexChecker(this));
                // shutdown() lets the submitted check finish and then lets the thread end; the
                // executor accepts no further tasks.
                executor.shutdown();
                return false;
            }
            // Stored value 1: supported.
            return true;
        }
        // Stored value 0: unsupported, and no check is started.
        return false;
    }

    public final void setSavedGamePackageName(String packageName) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setSavedGamePackageName = ".concat(packageName));
        }
        getSharedPreferences().edit().putString("screen_off_save_game_package", packageName).apply();
    }

    public final boolean isInCliGameMode() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getIsInCLIGameMode: ");
        }
        return getSharedPreferences().getBoolean("cli_game_mode_active", false);
    }

    public final void setScreenOffTime(long j) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setScreenOffTime = " + j);
        }
        // Stores the value exactly as passed; getScreenOffTime returns it, or 0 when unset.
        getSharedPreferences().edit().putLong("screen_off_time", j).apply();
    }

    public final boolean isInGameMode() {
        // Tracks only the non-CLI session; isInCliGameMode reads the CLI flag.
        boolean isInGameMode = getSharedPreferences().getBoolean("game_mode_active", false);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("getIsInGameMode: ", isInGameMode));
        }
        return isInGameMode;
    }

    /**
     * True while the periodic instrumentation job (id 402) is pending in the JobScheduler, so the
     * boot receiver does not schedule it again.
     */
    public final boolean isInstrumentationScheduled() {
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        // A missing JobScheduler service counts as not scheduled.
        return jobScheduler != null && jobScheduler.getPendingJob(402) != null;
    }

    public final void setShowVB(boolean newValue) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setShowVB:", newValue));
        }
        getSharedPreferences().edit().putBoolean("show_vb", newValue).apply();
    }

    public final boolean isToolFirstLaunch() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getIsToolFirstLaunch");
        }
        // Returns the "vb_tutorial_complete" flag as it stands; it is false until that key is
        // stored.
        return getSharedPreferences().getBoolean("vb_tutorial_complete", false);
    }

    public final void setSwipePositionLandscape(int position) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setSwipePositionLandscape ", position));
        }
        // Also used by getSwipePositionLandscape when it saves a value it derived.
        getSharedPreferences().edit().putInt("swipe_toolkit_position_landscape", position).apply();
    }

    public final float getLastCpuFreq() {
        // -1.0 means no frequency has been stored yet.
        float storedFreqRatio = getSharedPreferences().getFloat("last_cpu_freq", -1.0F);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getLastCPUFreq: " + storedFreqRatio);
        }
        return storedFreqRatio;
    }

    public final void setSwipePositionPortrait(int position) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setSwipePositionPortrait  ", position));
        }
        // getSwipePositionPortrait calls this with 1 when no position is stored.
        getSharedPreferences().edit().putInt("swipe_toolkit_position", position).apply();
    }

    public final boolean isImmersiveModeEnabled() {
        // Reads the same key that setLockedMode writes.
        return getSharedPreferences().getBoolean(context.getResources().getString(R.string.key_immersive_mode), false);
    }

    public final void setTaskId(int taskId) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setTaskId = ", taskId));
        }
        // Stores the task id as given; nothing in this class reads it back.
        getSharedPreferences().edit().putInt("task_id", taskId).apply();
    }

    /**
     * Returns the field as is. The constructor does not set it, so sharedPreferences must be
     * assigned before any accessor is called.
     */
    public final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public final void setThirdNotificationShown() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, " getThirdNotificationShown:");
        }
        // Writes a boolean true under a key named like a time; isThirdNotification reads it back.
        getSharedPreferences().edit().putBoolean("third_notification_time", true).apply();
    }

    public final int getPermissionCount() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "getPermissionCount");
        }
        // Returns 0 until setPermissionCount stores a value.
        return getSharedPreferences().getInt("permission_count", 0);
    }

    public final void setToastOption(int toastOption) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, StringFormatter.format("setToastOption to ", toastOption));
        }
        // getToastOption reads this back, with 0 when unset.
        getSharedPreferences().edit().putInt("toast_display_value", toastOption).apply();
    }

    public final void setToolkitIconMoved() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setToolkitIconMoved");
        }
        // One-way flag, read by isToolkitIconMoved with a false default.
        getSharedPreferences().edit().putBoolean("toolkit_icon_moved", true).apply();
    }

    /**
     * Notes that the tooltip inviting the user to drag the toolkit icon has been shown.
     */
    public final void setDragTooltipShown() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setDragTooltipShown");
        }
        getSharedPreferences().edit().putBoolean("drag_tooltip_shown", true).apply();
    }

    public final boolean isRecordPermissionRequestDenied() {
        boolean enabled = getSharedPreferences().getBoolean("record_permission_denied", false);
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("getRecordPermissionRequestDenied = ", enabled));
        }
        return enabled;
    }

    public final void setVisualHintStatus(boolean status) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, BoolLogFormatter.format("setVisualHintStatus to ", status));
        }
        // Stores the hint status that getVisualHintStatus reads, which defaults to true.
        getSharedPreferences().edit().putBoolean("visual_hint_status", status).apply();
    }

    /**
     * When an H5 game was last opened, written by BradaNexActivity under "last_played_time";
     * -1 until one has been played.
     */
    public final long getLastH5PlayedTime() {
        // -1 is the sentinel for a game that has never been played.
        return getSharedPreferences().getLong("last_played_time", -1L);
    }

    /**
     * How many daily notification runs have happened, counted up through setNotificationCount.
     */
    public final int getNotificationCount() {
        // Returns 0 when no count has been stored.
        return getSharedPreferences().getInt("notification_count", 0);
    }

    /**
     * Set by GameCenterActivity under "game_center_launched" once the user has opened Game Center.
     */
    public final boolean isGameCenterLaunched() {
        return getSharedPreferences().getBoolean("game_center_launched", false);
    }

    /**
     * When the first play-game notification was posted ("notification_time"); -1 until then.
     */
    public final long getFirstNotificationTime() {
        // The time is read as a long, with -1 as the not-yet sentinel.
        return getSharedPreferences().getLong("notification_time", -1L);
    }

    /**
     * Whether the recommended H5 game notification has been posted, as set by
     * setThirdNotificationShown.
     */
    public final boolean isThirdNotification() {
        return getSharedPreferences().getBoolean("third_notification_time", false);
    }

    /**
     * The daily app list refresh runs only while game mode is enabled, since the list serves it.
     */
    public final boolean isAppListUpdateNeeded() {
        // Because it goes through isGameModeEnabled, the first call can also save the default flag
        // and toggle components.
        return isGameModeEnabled();
    }

    /**
     * Keeps the time the recommended game notification was posted.
     */
    public final void logRecommendNotifyTimeStamp() {
        // Wall-clock milliseconds since the epoch, stored under "recommend_notify_time".
        long timeStamp = System.currentTimeMillis();
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "logRecommendNotifyTimeStamp: " + timeStamp);
        }
        getSharedPreferences().edit().putLong("recommend_notify_time", timeStamp).apply();
    }

    /**
     * The virtual button disclaimer is accepted once it has been shown and confirmed
     * ("edge_trigger_disclaimer_shown").
     */
    public final boolean isDisclaimerAccepted() {
        // Delegates, so it shares that key's false default and its debug logging.
        return isVBDisclaimerShown();
    }

    /**
     * The virtual button tutorial is complete ("vb_tutorial_complete").
     */
    public final boolean isTutorialShown() {
        // Same flag and false default as isToolFirstLaunch.
        return isToolFirstLaunch();
    }

    /**
     * The packages chosen for freeform launch, kept in the freeform apps set.
     */
    public final void setEnabledPackages(Set<String> packages) {
        // Replaces the stored set under the freeform apps key.
        setFreeformApps(packages);
    }

    public final List<String> getEnabledPackages() {
        // Through getFreeformApps, this moves the older keys and removes packages that are no
        // longer enabled, and may rewrite the stored set before returning.
        return getFreeformApps();
    }

    /**
     * Whether only moments of games (or taken while a game runs) are stored; on unless turned off.
     */
    public final boolean isMomentsFilterEnabled() {
        // The filter stays on until "moments_filter_enabled" is stored as false.
        return getSharedPreferences().getBoolean("moments_filter_enabled", true);
    }
}
