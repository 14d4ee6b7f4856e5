/*
 * Static helpers for dynamic preferences. They decide whether a package, or the caller of a
 * ContentProvider, is a system app or carries the same signature as a reference package. They also
 * route a preference fragment's screen to DynamicPreferences with the intent that matches the
 * fragment's class. isCallingSystemOrMotoApp resolves the calling package and delegates to
 * isSystemOrMotoApp, while addOrOverridePreferences picks the intent through getDynamicPrefsIntent
 * before delegating.
 */
package com.motorola.gamemode.dynamicpreference;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.motorola.gamemode.common.Logger;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import java.util.ArrayList;

public class DPUtils {

    /**
     * Read once when the class loads, so later changes to the logger's debug flag are not seen
     * here.
     */
    private static boolean DEBUG = Logger.Companion.getDEBUG();
    private static String TAG = Logger.Companion.getTag();

    // Reference package used for the signature match
    private static final String DEFAULT_MOTO_PKG_REFERENCE = "com.motorola.motosignature.app";

    public static final Intent DYNAMIC_SETTINGS_INTENT =
            new Intent("com.motorola.gamemode.DYNAMIC_SETTINGS_PREFERENCES");

    public static final Intent DYNAMIC_SETTINGS_INTENT_MOTOACTION =
            new Intent("com.motorola.gamemode.DYNAMIC_SETTINGS_PREFERENCES_MOTOACTION");

    // Check for system packages or packages signed like the reference package
    public static boolean isSystemOrMotoApp(PackageManager pm, String packageName) {
        try {
            // Any set FLAG_SYSTEM bit makes the masked value nonzero; the signature check below
            // runs only for packages without that flag.
            if ((pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return true;
            }

            // Check if it's signed like the reference package
            if (pm.checkSignatures(DEFAULT_MOTO_PKG_REFERENCE, packageName) == PackageManager.SIGNATURE_MATCH) {
                return true;
            }

            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Check if the calling package of a contentProvider is a System or Moto Signed app
    public static boolean isCallingSystemOrMotoApp(ContentProvider cp) {
        try {
            // getCallingPackage can throw SecurityException, which the catch below turns into
            // false.
            PackageManager pm = cp.getContext().getPackageManager();
            String pkg = cp.getCallingPackage();
            // A null calling package is rejected
            if (pkg != null) {
                return isSystemOrMotoApp(pm, pkg);
            }
        } catch (SecurityException e) {
            // Exceptions should be false
            return false;
        }

        return false;
    }

    public static void addOrOverridePreferences(PreferenceFragmentCompat preferenceFragment,
            ArrayList<Preference> prefs, ArrayList<Preference> deletedPrefs) {

        if (DEBUG) {
            Log.d(TAG, "addOrOverridePreferences");
        }

        if (preferenceFragment == null) {
            return;
        }
        PreferenceScreen preferenceScreen = preferenceFragment.getPreferenceScreen();
        Intent intent = getDynamicPrefsIntent(preferenceFragment);

        if (preferenceScreen == null || intent == null) {
            return;
        }

        // Nothing is added when the fragment, its screen or the intent is missing; otherwise both
        // lists are handed on as given.
        DynamicPreferences.addOrOverridePreferences(preferenceScreen, prefs, deletedPrefs, intent);
    }

    private static Intent getDynamicPrefsIntent(Fragment fragment) {

        if (DEBUG) {
            Log.d(TAG, "getDynamicPrefsIntent" + fragment.getClass());
        }

        // Compares exact classes, so a subclass of PreferenceSettingsFragment gets the motoaction
        // intent, as does every other fragment.
        if (fragment.getClass() == PreferenceSettingsFragment.class) {
            return DYNAMIC_SETTINGS_INTENT;
        }
        return DYNAMIC_SETTINGS_INTENT_MOTOACTION;

    }
}
