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

    static {
        // release only on user builds without the intcfg tag
        DEBUG = !"user".equals(Build.TYPE) || StringsKt.contains(Build.TAGS, "intcfg", false);
    }
}
