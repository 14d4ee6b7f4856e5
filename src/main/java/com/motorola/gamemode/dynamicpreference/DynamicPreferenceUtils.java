package com.motorola.gamemode.dynamicpreference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

/**
 * Shared helpers of the dynamic preferences other apps contribute: the log switch and tag, the
 * check that a contributed key can be shown here, and attribute reading by plain name.
 */
public final class DynamicPreferenceUtils {
    public static final boolean debugEnabled = DebugFlags.DEBUG;
    public static final String logTag = DebugFlags.LogTags.getLogTag();

    private DynamicPreferenceUtils() {
    }

    /**
     * A contributed preference is shown only with a key: the key is what it is stored, observed
     * and overridden by, so one without a key cannot be placed on the screen.
     */
    public static boolean isSupported(Context context, String key) {
        boolean supported = context != null && !TextUtils.isEmpty(key);
        if (debugEnabled) {
            Log.d(logTag, "isSupported " + key + " = " + supported);
        }
        return supported;
    }

    /**
     * Reads the attribute named name, in whatever namespace the providing app wrote it. A
     * resource reference (for example @string/title) is resolved in context, the providing
     * app's context; an absent attribute reads as null.
     */
    public static CharSequence getText(Context context, AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                return context.getText(resId);
            }
            return attrs.getAttributeValue(i);
        }
        return null;
    }

    /**
     * Reads a boolean attribute by name; an absent or unreadable one gives defaultValue.
     */
    public static boolean getBoolean(Context context, AttributeSet attrs, String name, boolean defaultValue) {
        CharSequence value = getText(context, attrs, name);
        if (value == null) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.toString());
    }
}
