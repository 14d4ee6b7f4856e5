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
        return callerTag(Thread.currentThread().getStackTrace());
    }

    public static String tag() {
        return callerTag(Thread.currentThread().getStackTrace());
    }

    public static String logTag() {
        return callerTag(Thread.currentThread().getStackTrace());
    }

    // The caller is the first frame that is neither the stack walk itself nor this class.
    private static String callerTag(StackTraceElement[] stack) {
        if (!DebugFlags.DEBUG) {
            // Release builds share one tag.
            return "GameMode";
        }
        String className = "";
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            if (!name.equals(Thread.class.getName()) && !name.equals(DebugLog.class.getName())
                    && !name.startsWith("dalvik.system.VMStack")) {
                className = name;
                break;
            }
        }
        int dot = className.lastIndexOf('.');
        if (dot > 0) {
            className = className.substring(dot + 1);
        }
        String tag = "GAMMode." + className;
        // Android caps log tags at 23 characters.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
