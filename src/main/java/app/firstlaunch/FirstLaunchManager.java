package app.firstlaunch;

import android.content.Context;

import com.motorola.gamemode.common.DebugFlags;

import kotlinx.coroutines.Job;

/**
 * State of the first-launch screen (FirstLaunchActivity) shown over a newly detected game: the
 * delay before it opens, the job that opens it (cancelled when the game is left), and whether it
 * is up. The screen itself is opened by showFirstLaunchOverlayDelayed.
 */
public final class FirstLaunchManager {
    public final Context context;
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public static boolean isFDNLaunched;
    public GameModePrefs mGMPreferenceManager;
    public Job job;
    public long launchDelay;

    public FirstLaunchManager(Context context) {
        this.context = context;
        // The launch delay defaults to 3000 ms, three seconds, until a caller changes it.
        this.launchDelay = 3000L;
    }
}
