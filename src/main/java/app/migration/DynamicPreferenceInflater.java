/*
 * Finds activities in other installed packages that answer a settings intent and carry preference
 * metadata, and turns that metadata into preferences. getDynamicPrefsIntent picks the intent from
 * the requesting class. Both entry points first require the calling package, and then each
 * resolved package, to pass isSystemOrMotoPackage, and they skip activities without the metadata
 * key. addOrOverridePreferences hands each remaining package to a DynamicPreferenceLoader that
 * writes into the fragment's screen and the two supplied lists. addOrOverridePreferencesToolkit
 * parses the metadata XML itself and returns plain DynamicPreferenceItem records. A failure in one
 * package is logged and the loop goes on to the next.
 */
package app.migration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.dynamicpreference.DynamicPreferenceLoader;
import com.motorola.gamemode.dynamicpreference.DynamicPreferenceUtils;
import com.motorola.gamemode.dynamicpreference.PreferenceDescriptor;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import logging.PackageLogFormatter;

import overlay.coroutines.DynamicPreferenceItem;

public final class DynamicPreferenceInflater {
    public static final boolean debugEnabled = DebugFlags.DEBUG;
    public static final String logTag = DebugFlags.LogTags.getLogTag();

    /**
     * Both intents are static and getDynamicPrefsIntent returns them as they are, so every
     * activity query shares these same two instances.
     */
    public static final Intent settingsIntent =
            new Intent("com.motorola.gamemode.DYNAMIC_SETTINGS_PREFERENCES");
    public static final Intent settingsMotoActionIntent =
            new Intent("com.motorola.gamemode.DYNAMIC_SETTINGS_PREFERENCES_MOTOACTION");

    /**
     * Merges dynamic preferences into the fragment's current screen. It returns without doing
     * anything when the fragment or its screen is null, or when the calling package fails the
     * origin check. The same screen and both lists are handed to a new PreferenceCollector for
     * each contributing package.
     */
    public static void addOrOverridePreferences(
            PreferenceFragmentCompat fragment,
            ArrayList<Preference> initialPreferences,
            ArrayList<Preference> resultPreferences) {
        if (debugEnabled) Log.d(logTag, "addOrOverridePreferences");
        if (fragment == null) return;

        final PreferenceScreen screen = fragment.getPreferenceScreen();

        Intent screenIntent = getDynamicPrefsIntent(fragment.getClass());

        if (screen == null || screenIntent == null) return;

        if (DynamicPreferenceUtils.debugEnabled) {
            Log.d(
                    DynamicPreferenceUtils.logTag,
                    "addOrOverridePreferences screenIntent = " + screenIntent.getAction());
        }

        final Context context = screen.getContext();

        PackageManager packageManager = context.getPackageManager();

        // The calling app must itself pass the origin check before any other package is consulted.
        if (!isSystemOrMotoPackage(packageManager, context.getPackageName())) return;

        // GET_META_DATA is required so that activityInfo.metaData is filled in for the key check
        // below; without it every activity would be skipped as lacking metadata.
        List<ResolveInfo> activities =
                context.getPackageManager()
                        .queryIntentActivities(screenIntent, PackageManager.GET_META_DATA);

        if (activities == null) {
            if (DynamicPreferenceUtils.debugEnabled) Log.d(DynamicPreferenceUtils.logTag, "activities null");
            return;
        }

        // Each resolved activity is filtered twice, first by its package's origin and then by the
        // presence of the extension metadata key, and only then is it inflated.
        for (ResolveInfo resolveInfo : activities) {
            if (!isSystemOrMotoPackage(
                    packageManager, resolveInfo.activityInfo.packageName)) {
                if (DynamicPreferenceUtils.debugEnabled) {
                    Log.d(DynamicPreferenceUtils.logTag, PackageLogFormatter.newBuilder(resolveInfo.activityInfo.packageName).append("Is_Not_SystemOrMoto").toString());
                }
                continue;
            }

            if (resolveInfo.activityInfo.metaData == null
                    || !resolveInfo.activityInfo.metaData.containsKey(
                    "com.motorola.extensions.preference")) {
                if (DynamicPreferenceUtils.debugEnabled)
                    Log.d(
                            DynamicPreferenceUtils.logTag, PackageLogFormatter.newBuilder(resolveInfo.activityInfo.packageName)
                                    .append("Not_Contain_Metadata")
                                    .toString());
                continue;
            }

            try {
                if (DynamicPreferenceUtils.debugEnabled)
                    Log.d(DynamicPreferenceUtils.logTag, "inflating " + resolveInfo.activityInfo.packageName);

                // A context for the contributing package lets the loader read that package's
                // resources rather than this app's; flags 0 asks for no extra options.
                Context applicationContext =
                        context.createPackageContext(resolveInfo.activityInfo.packageName, 0);

                DynamicPreferenceLoader preferenceLoader =
                        new DynamicPreferenceLoader(applicationContext, resolveInfo.activityInfo);

                PreferenceDescriptor.PreferenceCollector preferenceCollectorToolkit =
                        new PreferenceDescriptor.PreferenceCollector(
                                screen, initialPreferences, resultPreferences);

                preferenceLoader.load(preferenceCollectorToolkit);
            } catch (PackageManager.NameNotFoundException ex) {
                // A missing package only skips this activity. The loop continues with the next
                // one.
                Log.w(
                        DynamicPreferenceUtils.logTag,
                        "Could not find the application "
                                + resolveInfo.activityInfo.packageName,
                        ex);
            } catch (Throwable th) {
                // Catching Throwable keeps one malformed contributor from aborting the loop over
                // the rest, and these errors are logged at debug level only.
                Log.d(
                        DynamicPreferenceUtils.logTag,
                        "Error inflating dynamic preference from "
                                + resolveInfo.activityInfo.packageName,
                        th);
            }
        }
    }

    /**
     * Returns description records instead of Preference objects, for callers with only a Context
     * and a class. The list is empty when the calling package fails the check, when no activity
     * list comes back, or when every contributor is skipped, unsupported or fails. Items keep the
     * order returned by queryIntentActivities.
     */
    public static ArrayList<DynamicPreferenceItem> addOrOverridePreferencesToolkit(Context context, Class<?> clazz) {
        if (debugEnabled) Log.d(logTag, "addOrOverridePreferencesToolkit");

        Intent screenIntent = getDynamicPrefsIntent(clazz);
        if (DynamicPreferenceUtils.debugEnabled) {
            Log.d(DynamicPreferenceUtils.logTag, "addOrOverridePreferencesToolkit screenIntent = " + screenIntent.getAction());
        }

        ArrayList<DynamicPreferenceItem> dynamicPreferenceItems = new ArrayList<>();
        if (screenIntent != null) {
            PackageManager packageManager = context.getPackageManager();

            if (!isSystemOrMotoPackage(packageManager, context.getPackageName())) return dynamicPreferenceItems;

            List<ResolveInfo> activities =
                    context.getPackageManager()
                            .queryIntentActivities(screenIntent, PackageManager.GET_META_DATA);

            if (activities == null) {
                if (DynamicPreferenceUtils.debugEnabled) Log.d(DynamicPreferenceUtils.logTag, "activities null");
                return dynamicPreferenceItems;
            }

            for (ResolveInfo resolveInfo : activities) {
                if (!isSystemOrMotoPackage(packageManager, resolveInfo.activityInfo.packageName)) {
                    if (DynamicPreferenceUtils.debugEnabled) {
                        Log.d(DynamicPreferenceUtils.logTag, PackageLogFormatter.newBuilder(resolveInfo.activityInfo.packageName).append("Is_Not_SystemOrMoto").toString());
                    }
                    continue;
                }

                if (resolveInfo.activityInfo.metaData == null || !resolveInfo.activityInfo.metaData.containsKey("com.motorola.extensions.preference")) {
                    if (DynamicPreferenceUtils.debugEnabled) {
                        Log.d(DynamicPreferenceUtils.logTag, PackageLogFormatter.newBuilder(resolveInfo.activityInfo.packageName).append("Not_Contain_Metadata").toString());
                    }
                    continue;
                }

                try {
                    if (DynamicPreferenceUtils.debugEnabled) Log.d(DynamicPreferenceUtils.logTag, "inflating " + resolveInfo.activityInfo.packageName);

                    Context applicationContext = context.createPackageContext(resolveInfo.activityInfo.packageName, 0);
                    XmlResourceParser xmlResourceParser = null;
                    try {
                        // loadXmlMetaData opens the XML resource whose id is stored under the
                        // metadata key. A null parser is turned into an XmlPullParserException, so
                        // it is wrapped the same way as a parse error.
                        xmlResourceParser = resolveInfo.activityInfo.loadXmlMetaData(applicationContext.getPackageManager(), "com.motorola.extensions.preference");
                        if (xmlResourceParser == null) {
                            throw new XmlPullParserException("XML resource could not be found");
                        }
                        // Skips the prologue events to reach the root start tag that inflate
                        // expects; for example, START_DOCUMENT is passed over and the loop stops
                        // on the first START_TAG. A document with no element stops at END_DOCUMENT
                        // instead.
                        for (int eventType = xmlResourceParser.getEventType(); eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                        }
                        PreferenceDescriptor preferenceDescriptor = PreferenceDescriptor.inflate(applicationContext, xmlResourceParser, Xml.asAttributeSet(xmlResourceParser));
                        // Only descriptors whose key DynamicPreferenceUtils.isSupported accepts
                        // become items; the others are dropped without logging.
                        if (DynamicPreferenceUtils.isSupported(context, preferenceDescriptor.getKey())) {
                            String title = preferenceDescriptor.title.toString();
                            // description and orderBelow may be null and stay null in the item.
                            // title, key and dataAuthority are converted directly, so they must be
                            // present.
                            CharSequence charSequence2 = preferenceDescriptor.description;
                            String description = null;
                            if (charSequence2 != null) {
                                description = charSequence2.toString();
                            }
                            String className = preferenceDescriptor.getClass().toString();
                            String keyForStorage = preferenceDescriptor.key.toString();
                            CharSequence charSequence3 = preferenceDescriptor.orderBelow;
                            String orderBelow = null;
                            if (charSequence3 != null) {
                                orderBelow = charSequence3.toString();
                            }
                            String dataAuthority = preferenceDescriptor.dataAuthority.toString();
                            DynamicPreferenceItem dynamicPreferenceItem = new DynamicPreferenceItem(title, description, className, keyForStorage, orderBelow, dataAuthority);
                            dynamicPreferenceItems.add(dynamicPreferenceItem);
                        }
                        // Closes the parser on the normal path; the two catch branches below close
                        // it on the failure paths.
                        if (xmlResourceParser != null) {
                            xmlResourceParser.close();
                        }
                    } catch (XmlPullParserException th) {
                        // Parse errors are rethrown as InflateException, which the outer Throwable
                        // handler logs for this package before moving on.
                        if (xmlResourceParser != null) {
                            xmlResourceParser.close();
                        }
                        throw new InflateException("Error inflating DynamicPreference XML", th);
                    } catch (Throwable th2) {
                        // Any other failure is rethrown unchanged to the outer handlers after the
                        // parser is released.
                        if (xmlResourceParser != null) {
                            xmlResourceParser.close();
                        }
                        throw th2;
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.w(DynamicPreferenceUtils.logTag, "Could not find the application " + resolveInfo.activityInfo.packageName, ex);
                    continue;
                } catch (Throwable th) {
                    Log.d(DynamicPreferenceUtils.logTag, "Error inflating dynamic preference from " + resolveInfo.activityInfo.packageName, th);
                }
            }
        }
        return dynamicPreferenceItems;
    }

    /**
     * Selects by exact class identity. PreferenceSettingsFragment.class gets settingsIntent, and
     * any other class, including a subclass or null, gets settingsMotoActionIntent. The result is
     * never null.
     */
    public static Intent getDynamicPrefsIntent(Class<?> clazz) {
        if (debugEnabled) {
            String log = "getDynamicPrefsIntent" + clazz;
            Log.d(logTag, log);
        }
        return clazz == PreferenceSettingsFragment.class ? settingsIntent : settingsMotoActionIntent;
    }

    /**
     * True when the package's application flags have bit 1 set, or when its signature matches the
     * named signature package. The flag test runs first, so checkSignatures is only reached when
     * that bit is clear. A package that is not installed raises NameNotFoundException and yields
     * false.
     */
    public static boolean isSystemOrMotoPackage(PackageManager packageManager, String packageName) {
        try {
            if (((packageManager.getApplicationInfo(packageName, 0).flags & 1) > 0)
                    || packageManager.checkSignatures(
                            "com.motorola.motosignature.app",
                            packageName)
                            == PackageManager.SIGNATURE_MATCH) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
