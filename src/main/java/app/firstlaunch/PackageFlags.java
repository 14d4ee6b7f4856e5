/*
 * Builds the PackageInfoFlags value passed to PackageManager package queries.
 */
package app.firstlaunch;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags allPackageInfoFlags() {
        // The value 0 sets no flag bits, so the query returns only the default package
        // information.
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return flags;
    }
}
