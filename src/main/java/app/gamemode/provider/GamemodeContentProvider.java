/*
 * Serves app, mode and game data through a ContentProvider. query matches the URI against a shared
 * static UriMatcher and dispatches on the match code: codes 1 and 2 read rows from the
 * AppsDatabase DAO, and code 3 builds an in-memory list of hardcoded games from string-array
 * resources. Insert, update and delete change nothing and report null or zero, while applyBatch
 * runs the default per-operation handling inside one database transaction. Any other match code,
 * and code 3 with a last segment other than "1", throws IllegalArgumentException.
 */
package app.gamemode.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.moto_features_library.app.database.AppsDatabase;

import app.database.AppsDao;

import logging.IntLog;

import java.util.ArrayList;
import java.util.Arrays;


import threadcontext.ResourceUtils;


import device.support.DebugFlags;
import device.support.DeviceInfo;
import kotlin.text.StringsKt;

public abstract class GamemodeContentProvider extends ContentProvider {
    public static final String logTag;
    public static String cachedAuthority = "";
    /**
     * Shared by all instances. Its no-match code is -1, which query rejects as an unknown URI.
     */
    public static final UriMatcher uriMatcher;

    static {
        logTag = DebugFlags.LogTagHelper.callerTag();
        uriMatcher = new UriMatcher(-1);
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return true;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        Context context = getContext();
        // Without a context there is no database to open, so an empty result array is returned and
        // no operation runs.
        if (context == null) {
            return new ContentProviderResult[0];
        }
        // The whole batch runs inside a single database transaction.
        return AppsDatabase.COMPANION.getInstance(context).runInTransaction(() -> super.applyBatch(operations));
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        int matchCode = uriMatcher.match(uri);
        boolean debug = DebugFlags.loggingEnabled;
        String tag = logTag;
        if (debug) {
            Log.d(tag, "requested query: " + uri);
        }
        if (debug) {
            IntLog.log("requested query code: ", matchCode, tag);
        }
        Context context = getContext();
        // With no context, neither the database nor the resources can be reached, so the query
        // yields null.
        if (context == null) {
            return null;
        }
        AppsDatabase.Companion companion = AppsDatabase.COMPANION;
        // For code 1, segment 2 and the last segment are both parsed as integers; for example, a
        // path a/b/7/3 queries apps with 7 and 3. A non-numeric segment throws
        // NumberFormatException, and a path with fewer than three segments throws
        // IndexOutOfBoundsException.
        if (matchCode == 1) {
            String lastPathSegment = uri.getLastPathSegment();
            int lastValue = lastPathSegment != null ? Integer.parseInt(lastPathSegment) : 0;
            String pathSegment = uri.getPathSegments().get(2);
            // A null segment falls back to -1 here, and a null last segment to 0.
            int pathValue = pathSegment != null ? Integer.parseInt(pathSegment) : -1;
            cursor = companion.getInstance(context).getDao().queryAppsCursor(pathValue, lastValue);
        } else if (matchCode == 2) {
            String lastPathSegment = uri.getLastPathSegment();
            int lastValue = lastPathSegment != null ? Integer.parseInt(lastPathSegment) : 0;
            String pathSegment = uri.getPathSegments().get(2);
            AppsDao dao = companion.getInstance(context).getDao();
            cursor = dao.queryModeCursor(pathSegment, lastValue);
        } else {
            if (matchCode != 3) {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            String lastPathSegment = uri.getLastPathSegment();
            // Code 3 only accepts a last segment of exactly "1"; anything else is an unknown URI.
            if (!"1".equals(lastPathSegment)) {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"game_name", "launch_url", "img_url", "img_uri", "image_resource_name", "is_selected", "game_category"});
            cursor = matrixCursor;
            // On PRC devices the cursor keeps its seven columns but has no rows.
            if (!DeviceInfo.isPrc) {
                // Each entry of cli_games_hardcoded names another array resource in this package,
                // which holds that game's details.
                String[] games = ResourceUtils.getStringArray(context, R.array.cli_games_hardcoded, "getStringArray(...)");
                Log.i(tag, "All games: " + Arrays.toString(games));
                int length = games.length;
                int index = 0;
                int count = 0;
                while (index < length) {
                    String gameKey = games[index];
                    count++;
                    // count runs one ahead of index, so isLast is true only on the final entry,
                    // for example the third of three keys.
                    boolean isLast = games.length == count;
                    String[] details = ResourceUtils.getStringArray(context, context.getResources().getIdentifier(gameKey, "array", context.getPackageName()), "getStringArray(...)");
                    // Detail positions are fixed: 0 is the name, 1 the launch URL, 2 the image
                    // URL, 3 the selected flag and 4 the category. Each is trimmed before use.
                    String gameName = StringsKt.trim((CharSequence) details[0]).toString();
                    // Only the last entry's name is a string resource that gets translated.
                    if (isLast) {
                        // The last entry's name is a string resource name, looked up with
                        // getIdentifier and replaced by its localized text.
                        gameName = context.getResources().getString(context.getResources().getIdentifier(gameName, "string", context.getPackageName()));
                        if (DebugFlags.loggingEnabled) {
                            Log.d(tag, "Translate name : " + gameName);
                        }
                    }
                    String category = StringsKt.trim((CharSequence) details[4]).toString();
                    String launchUrl = StringsKt.trim((CharSequence) details[1]).toString();
                    Log.i(tag, "Game : " + gameKey + " , launchUrl : " + launchUrl);
                    String imgUrl = StringsKt.trim((CharSequence) details[2]).toString();
                    // img_uri is left empty, and the image is named by the game key under mipmap;
                    // for example, key chess gives mipmap:chess.
                    String imageResourceName = "mipmap:" + gameKey;
                    String isSelected = StringsKt.trim((CharSequence) details[3]).toString();
                    matrixCursor.addRow(new String[]{gameName, launchUrl, imgUrl, "", imageResourceName, isSelected, category});
                    index++;
                }
            }
        }
        return cursor;
    }
}
