/*
 * Watches the external image collection and hands each changed single-image URI, as delivered, to
 * the moments database manager along with the change flags. Callbacks arrive through a handler on
 * the main looper.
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

import app.moments3.MomentsDatabaseManager;

import logging.IntLog;

public final class ScreenshotObserver extends ContentObserver {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public final Context context;
    public final MomentsDatabaseManager databaseManager;

    public ScreenshotObserver(Context context, MomentsDatabaseManager momentsDatabaseManager) {
        super(new Handler(Looper.getMainLooper()));
        Intrinsics.checkNotNullParameter(momentsDatabaseManager, "mMomentsDatabaseManager");

        this.context = context;
        databaseManager = momentsDatabaseManager;
    }

    @Override
    public final void onChange(boolean z, Uri uri, int i) {
        super.onChange(z, uri, i);
        if (DebugFlags.DEBUG) {
            IntLog.log("onChange screenshot flags ", i, TAG);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        sb.append("/[0-9]+");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullParameter(sb2, "pattern");
        Pattern compile = Pattern.compile(sb2);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        // A null URI is ignored because it names no item to record.
        if (uri != null) {
            String uri2 = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
            if (compile.matcher(uri2).matches()) {
                Log.d(TAG, "onChange screenshot " + uri);
                // Unlike the video observer, this one records the URI exactly as delivered,
                // without moving it to another volume.
                this.databaseManager.recordMoment(this.context, uri, i);
            }
        }
    }
}
