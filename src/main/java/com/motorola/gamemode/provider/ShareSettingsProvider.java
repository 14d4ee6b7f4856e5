/*
 * Publishes whether game mode is active through a read-only content provider.
 * StatusNotifier.setGameModeStatus stores the flag in a static field and notifies observers of the
 * status URI. query reads the same static field back, so both must run in one process to agree.
 * onCreate builds the static matcher once from the authority string resource, and insert, update
 * and delete throw UnsupportedOperationException.
 */
package com.motorola.gamemode.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

public final class ShareSettingsProvider extends ContentProvider {
    /**
     * The authority comes from a string resource and is set both by onCreate and by each status
     * update.
     */
    public static String authority;
    /**
     * The flag is static, so it lasts only for the process and reads false after a restart until
     * setGameModeStatus runs again.
     */
    public static boolean gameModeActive;
    /**
     * The matcher is built lazily in onCreate, and query treats a null matcher as no match.
     */
    public static UriMatcher matcher;
    public static final String TAG;

    /**
     * Needs no provider instance, because it writes the provider's static fields directly.
     */
    public static final class StatusNotifier {

        /**
         * Stores the game mode status and notifies observers of the status URI.
         *
         * @param context current context
         * @param isActive status of the game mode to be transmitted
         */
        public static void setGameModeStatus(Context context, boolean isActive) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (DebugFlags.DEBUG) {
                Log.d(ShareSettingsProvider.TAG, "setGameModeStatus: " + isActive + " notifyChange");
            }
            // The flag is stored before notifying, so an observer that re-queries on the change
            // sees the new value.
            ShareSettingsProvider.gameModeActive = isActive;
            ContentResolver contentResolver = context.getContentResolver();
            String string = context.getString(R.string.setting_provider_authority);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ShareSettingsProvider.authority = string;
            Uri parse = Uri.parse("content://".concat(string));
            Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
            Uri build = parse.buildUpon().appendPath("MOTO_GAME_MODE_ACTIVE_STATUS").build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            // With a null originating observer, every registered observer of the URI is notified.
            contentResolver.notifyChange(build, null);
        }
    }

    static {
        TAG = DebugFlags.LogTags.getLogTag();
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Deletes are not supported, so callers get an exception rather than a silent no-op.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean onCreate() {
        // The null check makes setup run once per process, even if more than one provider instance
        // is created.
        if (matcher == null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            String string = context.getString(R.string.setting_provider_authority);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            authority = string;
            UriMatcher uriMatcher = new UriMatcher(-1);
            matcher = uriMatcher;
            String str = authority;
            if (str != null) {
                Uri parse = Uri.parse("content://".concat(str));
                Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                UriMatcher uriMatcher2 = matcher;
                if (uriMatcher2 != null) {
                    String str2 = authority;
                    if (str2 != null) {
                        // Code 100 serves the game mode active flag.
                        uriMatcher2.addURI(str2, "MOTO_GAME_MODE_ACTIVE_STATUS", 100);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("AUTHORITY");
                        throw null;
                    }
                }
                UriMatcher uriMatcher3 = matcher;
                if (uriMatcher3 != null) {
                    String str3 = authority;
                    if (str3 != null) {
                        // Code 101 serves a virtual-button flag that query always answers with
                        // false.
                        uriMatcher3.addURI(str3, "edge_game_virtual_button_active", 101);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("AUTHORITY");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("AUTHORITY");
                throw null;
            }
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Integer match;
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Settings query uri: " + uri);
        }
        UriMatcher uriMatcher = matcher;
        MatrixCursor matrixCursor = null;
        if (uriMatcher != null) {
            match = uriMatcher.match(uri);
        } else {
            match = null;
        }
        // An unmatched URI, or a matcher that was never built, returns a null cursor.
        if (match == null || match.intValue() != 100) {
            if (match != null && match.intValue() == 101) {
                // As with the status path, the single column is named after the first path
                // segment.
                String str4 = uri.getPathSegments().get(0);
                MatrixCursor matrixCursor2 = new MatrixCursor(new String[]{str4});
                matrixCursor2.newRow().add(Boolean.FALSE);
                matrixCursor = matrixCursor2;
            }
            return matrixCursor;
        }
        String str5 = uri.getPathSegments().get(0);
        MatrixCursor matrixCursor3 = new MatrixCursor(new String[]{str5});
        // The single row holds the static flag, for example true after setGameModeStatus(context,
        // true).
        matrixCursor3.newRow().add(Boolean.valueOf(gameModeActive));
        matrixCursor = matrixCursor3;
        return matrixCursor;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Updates are rejected like inserts and deletes; the flag changes only through
        // StatusNotifier.
        throw new UnsupportedOperationException();
    }
}
