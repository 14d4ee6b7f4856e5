package app.callbacks;

import com.motorola.gamemode.common.DebugFlags;

/**
 * Holds no state; loading the class is its only effect.
 */
public final class CommonInitializer {
    static {
        // Resolves the log tag when the class loads; the value is not kept.
        DebugFlags.LogTags.getLogTag();
    }

}
