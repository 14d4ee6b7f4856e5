package device.support;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DebugFlags {
    // Logging is off only on user builds whose tags lack "intcfg".
    public static final boolean loggingEnabled;

    static {
        boolean userBuild = Intrinsics.areEqual("user", Build.TYPE);
        boolean z = false;
        if (userBuild) {
            String tags = Build.TAGS;
            if (!StringsKt.contains(tags, "intcfg", false)) {
                z = true;
            }
        }
        loggingEnabled = !z;
    }

    public static final class LogTagHelper {
        // Builds a log tag from the calling class name, cut to 23 characters.
        public static String callerTag() {
            if (DebugFlags.loggingEnabled) {
                // Frame 3 is taken as the caller. Moving this line into another helper method
                // would shift the frame.
                String simpleName = Thread.currentThread().getStackTrace()[3].getClassName();
                int index = StringsKt.lastIndexOf(simpleName, '.', StringsKt.getLastIndex(simpleName), false);
                // The name is cut only when the index is above zero.
                if (index > 0) {
                    simpleName = simpleName.substring(index + 1);
                }
                String tagName = "MFL." + simpleName;
                // Android caps log tags at 23 characters. "MFL.NetworkMonitor" has 18 and is kept
                // whole.
                return tagName.length() > 23 ? tagName.substring(0, 23) : tagName;
            }
            // With logging off every class shares this tag, and the stack is not walked.
            return "MFL";
        }
    }
}
