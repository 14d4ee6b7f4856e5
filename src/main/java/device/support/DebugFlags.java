/*
 * Decides once, when the class loads, whether debug logging is on. Builds log tags of the form
 * "MFL.<SimpleClassName>" from the call stack, cut to 23 characters. When logging is off, every
 * tag is just "MFL".
 */
package device.support;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DebugFlags {
    // Logging is off only on user builds whose tags lack "intcfg".
    public static final boolean loggingEnabled;

    static {
        boolean userBuild = Intrinsics.areEqual("user", Build.TYPE);
        // z is set only for a "user" build whose tags lack "intcfg", and it marks logging as off.
        boolean z = false;
        if (userBuild) {
            String tags = Build.TAGS;
            if (!StringsKt.contains(tags, "intcfg", false)) {
                z = true;
            }
        }
        // For example, Build.TYPE "userdebug" gives true, while "user" with tags "release-keys"
        // gives false.
        loggingEnabled = !z;
    }

    // Same flag under the name the app's own classes use.
    public static final boolean DEBUG = loggingEnabled;

    /**
     * Both callerTag() and tag() pass the current stack to tagOf.
     */
    public static String callerTag() {
        return LogTagHelper.tagOf(Thread.currentThread().getStackTrace());
    }

    public static String tag() {
        return LogTagHelper.tagOf(Thread.currentThread().getStackTrace());
    }

    public static final class LogTagHelper {
        // Builds a log tag from the calling class name, cut to 23 characters.
        public static String callerTag() {
            if (DebugFlags.loggingEnabled) {
                // Frame 3 lies past the stack-walk frames and this method, so it is the caller.
                // Read from a static field such as LockedPrefs.TAG, it gives "MFL.LockedPrefs".
                String simpleName = Thread.currentThread().getStackTrace()[3].getClassName();
                int index = StringsKt.lastIndexOf(simpleName, '.', StringsKt.getLastIndex(simpleName), false);
                if (index > 0) {
                    simpleName = simpleName.substring(index + 1);
                }
                String tagName = "MFL." + simpleName;
                // "MFL.NetworkMonitor" has 18 characters and is kept whole; a longer tag keeps
                // only its first 23.
                return tagName.length() > 23 ? tagName.substring(0, 23) : tagName;
            }
            return "MFL";
        }

        // The first frame outside the stack walk and these classes is the caller.
        static String tagOf(StackTraceElement[] stack) {
            if (!DebugFlags.loggingEnabled) {
                return "MFL";
            }
            String simpleName = "";
            for (StackTraceElement element : stack) {
                String name = element.getClassName();
                // startsWith also matches nested classes such as DebugFlags$LogTagHelper. If every
                // frame is filtered out, simpleName stays empty and the tag is "MFL.".
                if (!name.equals(Thread.class.getName()) && !name.startsWith(DebugFlags.class.getName())
                        && !name.startsWith("dalvik.system.VMStack")) {
                    simpleName = name;
                    break;
                }
            }
            int index = simpleName.lastIndexOf('.');
            if (index > 0) {
                simpleName = simpleName.substring(index + 1);
            }
            String tagName = "MFL." + simpleName;
            return tagName.length() > 23 ? tagName.substring(0, 23) : tagName;
        }
    }
}
