package logging;

import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

/**
 * Debug log lines made of a message prefix and the value it reports, written under the caller's
 * tag. Callers check the debug flag first; isEnabled/getTag answer that flag and the tag for
 * classes that ask this class for them.
 */
public final class DebugLog {
    public static final boolean isEnabled = DebugFlags.DEBUG;

    public static void log(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logDebug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logValue(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static boolean isEnabled() {
        return DebugFlags.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return DebugFlags.DEBUG;
    }

    public static String getTag() {
        return DebugFlags.callerTag(Thread.currentThread().getStackTrace());
    }

    public static String tag() {
        return DebugFlags.callerTag(Thread.currentThread().getStackTrace());
    }

    public static String logTag() {
        return DebugFlags.callerTag(Thread.currentThread().getStackTrace());
    }
}
