/*
 * Wraps the flag value 65536 as ResolveInfoFlags for activity queries on API 33 and above.
 */
package app.features;

import android.content.pm.PackageManager;

public final class PackageQueryFlags {
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }
}
