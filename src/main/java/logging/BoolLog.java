package logging;

import android.util.Log;

/**
 * Debug log line for a boolean value: the message prefix followed by the value, under the
 * caller's tag. Callers check the debug flag first.
 */
public final class BoolLog {

    public static void log(String message, boolean value, String tag) {
        Log.d(tag, message + value);
    }

    public static void debug(String message, boolean value, String tag) {
        Log.d(tag, message + value);
    }

    public static void FeatureLog(String message, boolean value, String tag) {
        Log.d(tag, message + value);
    }
}
