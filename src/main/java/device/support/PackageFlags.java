/*
 * Wraps PackageManager.MATCH_ALL in the ResolveInfoFlags form that the API 33 resolve methods
 * take.
 */
package device.support;

import android.content.pm.PackageManager;

public final class PackageFlags {

    public static PackageManager.ResolveInfoFlags getResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL);
    }
}
