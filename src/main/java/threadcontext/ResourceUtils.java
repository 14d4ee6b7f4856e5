package threadcontext;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads a string array resource. The message names the call for the null check, as the callers'
 * getStringArray(...) expression did.
 */
public final class ResourceUtils {
    public static String[] getStringArray(Context context, int resId, String message) {
        String[] array = context.getResources().getStringArray(resId);
        Intrinsics.checkNotNullExpressionValue(array, message);
        return array;
    }
}
