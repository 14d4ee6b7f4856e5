/*
 * Holds only a log tag, read from DebugFlags once when the class loads.
 */
package dorvaza;

import com.motorola.gamemode.common.DebugFlags;

public final class StatsConstants {
    public static final String TAG;
    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }
}
