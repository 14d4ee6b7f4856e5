/*
 * Reports whether the device declares the game moments system feature and logs the answer. When
 * the class loads, it also parses two content provider URIs and checks that each parse returned a
 * non-null value.
 */
package app.moments2;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;

import logging.BoolLog;

public final class MomentsContract {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    static {
        Intrinsics.checkNotNullExpressionValue(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), "parse(...)");
        Intrinsics.checkNotNullExpressionValue(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table/package"), "parse(...)");
    }

    public static final class MomentsFeatureChecker {
        public static boolean isSupported(Context context) {
             Intrinsics.checkNotNullParameter(context, "context");
             // The answer comes only from the package manager's list of system features, so it
             // depends on the device build and not on permissions or app state.
             boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("com.motorola.game_moment");
             BoolLog.log("isFeatureSupported: ", hasSystemFeature, TAG);
             return hasSystemFeature;
        }
    }
}
