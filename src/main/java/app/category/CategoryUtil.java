/*
 * Inspects an installed package's manifest data through PackageManager. One check decides from
 * requested permissions whether an app looks like a video chat app; the other decides whether it
 * declares the Cast framework's options-provider meta-data. Both return false when the package is
 * not found.
 */
package app.category;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryUtil {

    public static boolean isVideoChatApp(PackageManager packageManager, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        boolean hasPermissions = false;
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which is needed for
            // requestedPermissions to be filled; the array is null when the app requests nothing.
            String[] permissions = packageManager.getPackageInfo(packageName, 4096).requestedPermissions;
            if (permissions != null && permissions.length != 0) {
                hasPermissions = true;
            }
            // All three of phone state, audio recording and camera must be requested, and SMS
            // sending must not be. For example, an app asking for those three plus SEND_SMS
            // returns false.
            if (hasPermissions && ArraysKt.contains(permissions, "android.permission.READ_PHONE_STATE") && ArraysKt.contains(permissions, "android.permission.RECORD_AUDIO") && ArraysKt.contains(permissions, "android.permission.CAMERA") && !ArraysKt.contains(permissions, "android.permission.SEND_SMS")) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasCastKey(PackageManager packageManager, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        boolean found = false;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is not
            // filled.
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(packageName, 128).applicationInfo;
            BaseBundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
            if (metaData != null && metaData.containsKey("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")) {
                found = true;
            }
            if (found) {
                Log.d("CategoryUtil", "Package " + packageName + " has Cast Key");
                return true;
            }
            Log.d("CategoryUtil", "Package " + packageName + " doesn't have Cast Key");
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found returns false without logging either message.
            return false;
        }
    }
}
