/*
 * Wraps Motorola platform services and Android system settings in static helpers grouped under
 * SystemHelper. Through MotoActivityManager it forces apps into or out of immersive full screen,
 * and through MotoExtendManager it moves packages on or off the waterfall expanded list. It also
 * reads lid state, navigation mode and bar heights, toggles deep immersive mode by reflection, and
 * picks a text variant from the stored moto version. The waterfall helpers and setImmersiveMode
 * log failures and return false instead of throwing, while getNavigationMode lets a missing
 * setting escape unchecked.
 */
package com.motorola.gamemode.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import motorola.core_services.activity.MotoActivityManager;
import motorola.core_services.misc.MotoExtendManager;
import motorola.core_services.misc.WaterfallManager;

import logging.BoolLog;
import logging.DebugLog;
import logging.IntLog;
import app.firstlaunch.SettingsStore;
import kotlin.collections.ArraysKt;

public final class SystemUtils {
    public static final String logTag;

    /**
     * Stores the Moto app's engine version once, so the moto-version checks made later have it.
     */
    public static void initialize(Context context) {
        MotoAppUtils.Companion.saveMotoVersion(context.getApplicationContext(), false);
    }

    public static final class SystemHelper {
        /**
         * Returns false and changes nothing when the package is already waterfall-restricted or
         * any call fails. Otherwise it removes the package from the expanded list and returns
         * true; removeEndlessRestrictedPackage performs the opposite step.
         */
        public static boolean addEndlessRestrictedPackage(Context context, String packageName) {
            if (DebugFlags.DEBUG) {
                DebugLog.log("addEndlessRestrictedPackage ", packageName, SystemUtils.logTag);
            }
            try {
                if (WaterfallManager.isWaterfallRestricted(context, packageName)) {
                    return false;
                }
                MotoExtendManager.getInstance(context).removeWaterfallExpandedPackage(packageName);
                return true;
            } catch (Exception e) {
                Log.e(SystemUtils.logTag, e.getLocalizedMessage(), e);
                return false;
            }
        }

        public static void forceDisableFullScreen(Context context, String packageName) {
            if (DebugFlags.DEBUG) {
                DebugLog.log("forceDisableFullScreen ", packageName, SystemUtils.logTag);
            }
            // There is nothing to undo for a null or empty name, or when the package is not
            // currently forced into full screen.
            if (packageName == null || packageName.length() <= 0 || !isForcedImmersiveFullScreen2(context, packageName)) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(packageName);
            MotoActivityManager.getInstance(context).disableForcedImmersiveFullScreen(arrayList);
        }

        public static boolean forceEnableFullScreen(Context context, String packageName, boolean ignoreBlacklist) {
            if (packageName == null || packageName.length() <= 0) {
                return false;
            }
            // The system blacklist always applies; the app's own fullscreen_blacklisted_apps
            // resource is consulted only when ignoreBlacklist is false.
            List forceImmersiveFullScreenBlackList = MotoActivityManager.getInstance(context).getForceImmersiveFullScreenBlackList();
            if (forceImmersiveFullScreenBlackList.contains(packageName)) {
                return false;
            }
            if (!ignoreBlacklist) {
                String[] stringArray = context.getResources().getStringArray(R.array.fullscreen_blacklisted_apps);
                if (ArraysKt.contains(stringArray, packageName)) {
                    return false;
                }
            }
            if (DebugFlags.DEBUG) {
                Log.d(SystemUtils.logTag, "forceEnableFullScreen " + packageName);
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(packageName);
            // Must be read before enableForcedImmersiveFullScreen; read afterwards it would
            // already be true and the method would always return false.
            boolean wasForced = isForcedImmersiveFullScreen2(context, packageName);
            MotoActivityManager.getInstance(context).enableForcedImmersiveFullScreen(arrayList);
            // Reports true only when full screen was not already forced before this call.
            return !wasForced;
        }

        public static int getLidState(Context context) {
            // -1 is what callers get when the lid_state setting is absent.
            return MotorolaSettings.Global.getInt(context.getContentResolver(), "lid_state", -1);
        }

        public static int getNavigationMode(Context context) {
            try {
                // Without a default, getInt throws Settings.SettingNotFoundException when
                // navigation_mode is unset; rethrow passes that checked exception on unchanged.
                return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode");
            } catch (Throwable t) {
                // rethrow never returns; the throw keyword only tells the compiler that this path
                // ends here.
                throw rethrow(t);
            }
        }

        public static int getNavBarHeight(Context context) {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (DebugFlags.DEBUG) {
                IntLog.log("getNavBarHeight; resourceId = ", identifier, SystemUtils.logTag);
            }
            // getIdentifier returns 0 for an unknown resource, so a device without this dimen
            // reports a height of 0.
            if (identifier <= 0) {
                return 0;
            }
            int dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            if (DebugFlags.DEBUG) {
                IntLog.log("Height = ", dimensionPixelSize, SystemUtils.logTag);
            }
            return dimensionPixelSize;
        }

        public static int getStatusBarHeight() {
            Resources system = Resources.getSystem();
            int identifier = system.getIdentifier("status_bar_height", "dimen", "android");
            // Unlike getNavBarHeight, a missing resource yields -1 here, not 0.
            // Resources.getSystem lets this run without a Context but sees only framework
            // resources.
            int dimensionPixelSize = identifier == 0 ? -1 : system.getDimensionPixelSize(identifier);
            if (DebugFlags.DEBUG) {
                IntLog.log("getStatusBarHeight = ", dimensionPixelSize, SystemUtils.logTag);
            }
            return dimensionPixelSize;
        }

        /**
         * Returns motoVariant only when the com.motorola.moto package is installed and enabled and
         * the stored moto_version is 3 or 4; a missing app, a disabled app or any other version
         * gives nonMotoVariant. Example: with the app enabled and moto_version unset, getInt
         * yields the default 2, so nonMotoVariant is returned.
         */
        public static String selectVariantForMotoVersion(Context context, String nonMotoVariant, String motoVariant) {
            boolean motoAppEnabled;
            Context applicationContext = context.getApplicationContext();
            String tag = MotoAppUtils.TAG;
            try {
                ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo("com.motorola.moto", 0);
                motoAppEnabled = applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                if (DebugFlags.DEBUG) {
                    DebugLog.log("Error getting app info: ", e.getMessage(), tag);
                }
                motoAppEnabled = false;
            }
            if (motoAppEnabled) {
                if (new SettingsStore(applicationContext).prefs.getInt("moto_version", 2) == 4
                        || new SettingsStore(applicationContext).prefs.getInt("moto_version", 2) == 3) {
                    return motoVariant;
                }
            }
            return nonMotoVariant;
        }

        /**
         * Returns true only when the reflective call completed; a missing method, blocked access
         * or an exception thrown inside it is logged and gives false. getDeclaredMethod searches
         * only the service object's own class, not its superclasses.
         */
        @SuppressLint("WrongConstant")
        public static boolean setImmersiveMode(Context context, boolean enabled) {
            if (DebugFlags.DEBUG) {
                BoolLog.log("invokeImmersiveMode; tobeEnabled = ", enabled, SystemUtils.logTag);
            }
            // The service is fetched by its string name, which is why the WrongConstant lint check
            // is suppressed.
            Object systemService = context.getSystemService("statusbar");
            Class<?> cls = systemService.getClass();
            try {
                // Calls setDeepImmersiveMode on the status bar service through reflection.
                Method declaredMethod = cls.getDeclaredMethod("setDeepImmersiveMode", Boolean.TYPE);
                Boolean boolValueOf = Boolean.valueOf(enabled);
                declaredMethod.invoke(systemService, boolValueOf);
                return true;
            } catch (IllegalAccessException e) {
                Log.e(SystemUtils.logTag, "IllegalAccessException; setDeepImmersiveMode failed: " + e);
                return false;
            } catch (InvocationTargetException e) {
                Log.e(SystemUtils.logTag, "InvocationTargetException; setDeepImmersiveMode failed: " + e);
                return false;
            } catch (NoSuchMethodException e) {
                Log.e(SystemUtils.logTag, "NoSuchMethodException; setDeepImmersiveMode method not found");
                return false;
            }
        }

        /**
         * Shared state check that both force methods use before they change anything.
         */
        public static boolean isForcedImmersiveFullScreen2(Context context, String pkg) {
            return MotoActivityManager.getInstance(context).isForcedImmersiveFullScreen(0, pkg);
        }

        /**
         * Reports the same waterfall-restricted flag that the add and remove helpers test, and
         * turns any failure into false.
         */
        public static boolean isPackageInBoxMode(Context context, String packageName) {
            if (DebugFlags.DEBUG) {
                DebugLog.log("isPackageInBoxMode ", packageName, SystemUtils.logTag);
            }
            try {
                return WaterfallManager.isWaterfallRestricted(context, packageName);
            } catch (Exception e) {
                Log.e(SystemUtils.logTag, e.getLocalizedMessage(), e);
                return false;
            }
        }

        /**
         * Adds the package back to the expanded list only when it is currently restricted.
         * Failures are logged but never reported, since nothing is returned.
         */
        public static void removeEndlessRestrictedPackage(Context context, String packageName) {
            if (DebugFlags.DEBUG) {
                DebugLog.log("removeEndlessRestrictedPackage ", packageName, SystemUtils.logTag);
            }
            try {
                if (WaterfallManager.isWaterfallRestricted(context, packageName)) {
                    MotoExtendManager.getInstance(context).addWaterfallExpandedPackage(packageName);
                }
            } catch (Exception e) {
                Log.e(SystemUtils.logTag, e.getLocalizedMessage(), e);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is erased, so the cast checks nothing at run time and the original throwable is
            // thrown as is; at the call site T is inferred as RuntimeException.
            throw (T) thrown;
        }
    }

    static {
        new SystemHelper();
        boolean debug = DebugFlags.DEBUG;
        logTag = DebugFlags.LogTags.getLogTag();
    }
}
