package com.motorola.gamemode.common;

import android.os.Build;

import kotlin.text.StringsKt;

public final class DebugFlags {
    /**
     * Fixed at class load. Each TAG field in these classes is computed from it once, when that
     * class loads.
     */
    public static final boolean DEBUG;

    public static final class LogTags {

        public static boolean isDebug() {
            return DebugFlags.DEBUG;
        }

        public static String getLogTag() {
            if (!DebugFlags.DEBUG) {
                // Release builds share one tag.
                return "GameMode";
            }
            // simple name of the calling class
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            // Index 3 skips the getStackTrace frame, the getLogTag frame and one more caller
            // frame.
            int dot = StringsKt.lastIndexOf(className, '.', StringsKt.getLastIndex(className), false);
            if (dot > 0) {
                className = className.substring(dot + 1);
            }
            String tag = "GAMMode.".concat(className);
            // Tags are capped at 30 characters.
            if (tag.length() <= 30) {
                return tag;
            }
            return tag.substring(0, 30);
        }
    }

    /**
     * The forms other callers use: the caller's tag and the flag, under the names they ask for.
     * Each walks the stack itself, so the caller is found whichever form is used.
     */
    public static String getLogTag() {
        return callerTag(Thread.currentThread().getStackTrace());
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

    // The caller is the first frame outside the stack walk and these classes (DebugLog shares it).
    public static String callerTag(StackTraceElement[] stack) {
        if (!DEBUG) {
            // Release builds share one tag.
            return "GameMode";
        }
        String className = "";
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            if (!name.equals(Thread.class.getName()) && !name.startsWith(DebugFlags.class.getName())
                    && !name.equals("logging.DebugLog")
                    && !name.startsWith("dalvik.system.VMStack")) {
                className = name;
                break;
            }
        }
        int dot = className.lastIndexOf('.');
        if (dot > 0) {
            className = className.substring(dot + 1);
        }
        String tag = "GAMMode.".concat(className);
        // Tags are capped at 30 characters, as in getLogTag.
        return tag.length() <= 30 ? tag : tag.substring(0, 30);
    }

    public static final class Companion {
        public static final boolean DEBUG = DebugFlags.DEBUG;

        public static String getLogTag() {
            return callerTag(Thread.currentThread().getStackTrace());
        }

        public static String getTag() {
            return callerTag(Thread.currentThread().getStackTrace());
        }

        public static boolean isDebug() {
            return DebugFlags.DEBUG;
        }

        public static boolean isLoggable() {
            return DebugFlags.DEBUG;
        }
    }

    public static final class Logging {
        public static String tag() {
            return callerTag(Thread.currentThread().getStackTrace());
        }
    }

    public static final class LogTagHelper {
        public static String getLogTag() {
            return callerTag(Thread.currentThread().getStackTrace());
        }
    }

    static {
        // release only on user builds without the intcfg tag
        DEBUG = !"user".equals(Build.TYPE) || StringsKt.contains(Build.TAGS, "intcfg", false);
    }
}
