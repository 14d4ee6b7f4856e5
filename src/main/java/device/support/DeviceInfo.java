/*
 * Reads the SDK level and some system properties once, at class load, into constants: exactly API
 * 31, API 33 or later, the lowercase device name and a PRC flag.
 */
package device.support;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

import gamemode.window.SystemPropertiesHelper;

public final class DeviceInfo {
    public static final boolean isApi31;
    public static final boolean isApi33OrHigher;
    public static final String deviceName;
    public static final boolean isPrc;

    static {
        int sdk = Build.VERSION.SDK_INT;
        isApi31 = sdk == 31;
        isApi33OrHigher = sdk >= 33;
        String prcProperty = SystemPropertiesHelper.Companion.get("ro.product.is_prc", "");
        String device = SystemPropertiesHelper.Companion.get("ro.product.device", "");
        // Locale.US keeps the lowercasing independent of the device's default locale.
        deviceName = device.toLowerCase(Locale.US);
        // Only the exact string "true" sets the flag; an unset property reads as "" and gives
        // false.
        isPrc = Intrinsics.areEqual(prcProperty, "true");
        // Product name comparison; its result is not used.
        StringsKt.endsWith(SystemPropertiesHelper.Companion.get("ro.product.name", ""), "smith_retcn", false);
    }
}
