package app.firstlaunch;

import android.content.Context;

import com.motorola.gamemode.common.DebugFlags;

import kotlinx.coroutines.Job;

public final class ServiceConfig {
    public final Context context;
    public static final String logTag = DebugFlags.LogTags.getLogTag();
    public static boolean verbose;
    public GameModePrefs repository;
    public Job scheduler;
    public long timeoutMillis;

    public ServiceConfig(Context context) {
        this.context = context;
        // The timeout defaults to 3000 ms, three seconds, until a caller changes it.
        this.timeoutMillis = 3000L;
    }
}
