/*
 * Watches for changes under the external video collection. When the changed URI names a single
 * item, it moves the item onto the primary external volume's video URI and passes it to the
 * moments database manager. Callbacks arrive through a handler on the main looper, so recording
 * runs on the main thread.
 */
package app.moments2;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.common.DebugFlags;

import java.util.regex.Pattern;

import text.StringFormatter;

import app.moments3.MomentsDatabaseManager;

import logging.IntLog;

import kotlin.text.StringsKt;

public final class ScreenRecordObserver extends ContentObserver {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public final Context context;
    public final MomentsDatabaseManager databaseManager;

    public ScreenRecordObserver(Context context, MomentsDatabaseManager momentsDatabaseManager) {
        super(new Handler(Looper.getMainLooper()));
        Intrinsics.checkNotNullParameter(momentsDatabaseManager, "mMomentsDatabaseManager");
        this.context = context;
        databaseManager = momentsDatabaseManager;
    }

    @Override
    public final void onChange(boolean z, Uri uri, int i) {
        super.onChange(z, uri, i);
        if (DebugFlags.DEBUG) {
            IntLog.log("onChange screenRecord flags ", i, TAG);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        sb.append("/[0-9]+");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullParameter(sb2, "pattern");
        Pattern compile = Pattern.compile(sb2);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // A null URI names no item to record, so the change is ignored.
        if (uri != null) {
            String uri2 = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
            if (compile.matcher(uri2).matches()) {
                String uri3 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
                String uri4 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri4, "toString(...)");
                // Keeps the part of the URI that starts at the index returned by
                // StringsKt.lastIndexOf, so it can be attached to another collection URI.
                String substring = uri3.substring(StringsKt.lastIndexOf(uri4, '/', StringsKt.getLastIndex(uri4), false));
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                // Example: for .../external/video/media/42 the kept part is /42, which is appended
                // to the external_primary video URI to form the URI that gets recorded.
                String uri5 = MediaStore.Video.Media.getContentUri("external_primary").toString();
                String externalPrimaryUri = StringFormatter.concat(uri5, substring);
                Log.d(TAG, "onChange screenRecord " + uri + " && " + externalPrimaryUri);
                Uri parse = Uri.parse(externalPrimaryUri);
                Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                // The change flags i are passed through unchanged alongside the rewritten URI.
                this.databaseManager.recordMoment(this.context, parse, i);
            }
        }
    }
}
