package com.motorola.gamemode;

import android.system.OsConstants;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * The kernel's clock ticks per second as a phone answers sysconf(_SC_CLK_TCK): Linux's USER_HZ,
 * 100, instead of the host's 0 (the other names keep the host's answer).
 */
@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class ClockTicksShadow extends ShadowLinux {
    @Implementation
    protected long sysconf(int name) {
        return name == OsConstants._SC_CLK_TCK ? 100 : 0;
    }
}
