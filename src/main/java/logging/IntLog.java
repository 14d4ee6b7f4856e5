package logging;

import android.util.Log;

/**
 * Debug log line for an int value: the message prefix followed by the value, under the caller's
 * tag. Callers check the debug flag first.
 */
public final class IntLog {

    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
