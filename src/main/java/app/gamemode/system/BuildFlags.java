/*
 * Holds device and platform flags computed once when the class loads: SDK checks from
 * Build.VERSION and product settings read from system properties. Each property read falls back to
 * a default when the property is absent, so on devices that do not set them the flags are false,
 * the strings empty and the API level 0.
 */
package app.gamemode.system;

import android.os.Build;

import java.util.Locale;

import gamemode.window.SystemPropertiesHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BuildFlags {
    /**
     * SDK 33, 34 and 35 are Android 13, 14 and 15; these checks are inclusive, while the two
     * equality checks below match one release only.
     */
    public static final boolean isAndroid13OrLater = Build.VERSION.SDK_INT >= 33;
    public static final boolean isAndroid14OrLater = Build.VERSION.SDK_INT >= 34;
    public static final boolean isAndroid15OrLater = Build.VERSION.SDK_INT >= 35;
    public static final boolean isAndroid12 = Build.VERSION.SDK_INT == 31;
    public static final boolean IS_SDK_30 = Build.VERSION.SDK_INT == 30;
    /**
     * Edge blocking works on waterfall displays, which are no longer reported from Android 13 on
     * (see FeatureManager.hasWaterfallDisplay), so it is skipped there.
     */
    public static final boolean isEdgeBlockDisabled = isAndroid13OrLater;
    /**
     * The installed-app scan (GameListUpdater) runs on every device, so Game Center shows its
     * progress: the games found among the apps scanned.
     */
    public static final boolean isAppScanSupported = true;
    public static final String deviceName;
    public static final boolean isPrc;
    public static final boolean isSmithRetcnDevice;
    public static final boolean isProduction;
    public static final String socManufacturer;
    public static final boolean hasMotoMidRam;
    public static final int firstApiLevel;

    public static String getDeviceName() {
        return deviceName;
    }

    static {
        String propertiesTag = SystemPropertiesHelper.TAG;
        String prcFlag = SystemPropertiesHelper.Companion.get("ro.product.is_prc", "");
        String rawDeviceName = SystemPropertiesHelper.Companion.get("ro.product.device", "");
        Locale usLocale = Locale.US;
        // Lower-casing with Locale.US gives the same result whatever the device language, e.g. no
        // dotless i under Turkish rules.
        String lowercaseDeviceName = rawDeviceName.toLowerCase(usLocale);
        deviceName = lowercaseDeviceName;
        // Only the exact string "true" sets these flags; "TRUE" or "1" leave them false, and the
        // endsWith check below is case-sensitive.
        isPrc = Intrinsics.areEqual(prcFlag, "true");
        isSmithRetcnDevice = StringsKt.endsWith(SystemPropertiesHelper.Companion.get("ro.product.name", ""), "smith_retcn", false);
        isProduction = Intrinsics.areEqual(SystemPropertiesHelper.Companion.get("ro.product.is_production", ""), "true");
        socManufacturer = SystemPropertiesHelper.Companion.get("ro.hardware.soc.manufacturer", "");
        hasMotoMidRam = Intrinsics.areEqual(SystemPropertiesHelper.Companion.get("ro.config.moto_mid_ram", ""), "true");
        // A missing property gives 0; a non-numeric value makes parseInt throw during class
        // initialisation.
        firstApiLevel = Integer.parseInt(SystemPropertiesHelper.Companion.get("ro.product.first_api_level", "0"));
    }
}
