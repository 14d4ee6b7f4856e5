/* Stand-in for the maker's platform SDK class motorola.wrap.android.content.pm.ApplicationInfo_wrap:
 * reads whether an application lets others capture its audio playback. */
package motorola.wrap.android.content.pm;

import android.content.pm.ApplicationInfo;

public final class ApplicationInfo_wrap {
    private ApplicationInfo_wrap() {
    }

    public static boolean isAudioPlaybackCaptureAllowed(ApplicationInfo info) {
        return info.isAudioPlaybackCaptureAllowed();
    }
}
