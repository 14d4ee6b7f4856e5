/* Stand-in for the phone's media provider (authority media), for its callers here: SystemUI files a capture
 * (insert into the images or video collection of a volume: the row's new uri, observers told), the app reads
 * one item's columns (is_trashed, duration: query on the item's uri, trashed or not; volumes external and
 * external_primary are one), the confirmation screen sets them (update of the item, observers told), and
 * the call create_trash_request: the answer is the pending intent of the confirmation screen
 * (TrashRequestActivity) that moves the given items into the trash or out of it, carrying the request's
 * items and values, as the provider hands it to the app. The rows are kept in an in-memory SQLite table. */
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class MediaProvider extends ContentProvider {
    /** The confirmation screen's action. */
    public static final String ACTION_TRASH_REQUEST = "com.android.providers.media.action.TRASH_REQUEST";
    private int requests;
    private SQLiteDatabase files;

    @Override
    public boolean onCreate() {
        files = SQLiteDatabase.create(null);
        files.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _display_name TEXT,"
                + " mime_type TEXT, relative_path TEXT, is_trashed INTEGER NOT NULL DEFAULT 0, duration INTEGER)");
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_trash_request".equals(method)) {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        Intent confirm = new Intent(ACTION_TRASH_REQUEST).setPackage("com.android.providers.media");
        confirm.setClipData(extras.getParcelable("clip_data", ClipData.class));
        confirm.putExtra("content_values", extras.getParcelable("content_values", ContentValues.class));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), requests++, confirm, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return files.query("files", projection, "_id = ? AND media_type = ?",
                new String[] {uri.getLastPathSegment(), String.valueOf(mediaType(uri))}, null, null, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        ContentValues row = new ContentValues(contentValues);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(uri));
        Uri item = ContentUris.withAppendedId(uri, files.insert("files", null, row));
        getContext().getContentResolver().notifyChange(item, null, ContentResolver.NOTIFY_INSERT);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] args) {
        int updated = files.update("files", contentValues, "_id = ? AND media_type = ?",
                new String[] {uri.getLastPathSegment(), String.valueOf(mediaType(uri))});
        if (updated > 0) {
            getContext().getContentResolver().notifyChange(uri, null, ContentResolver.NOTIFY_UPDATE);
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /** The collection a uri names (content://media/VOLUME/images|video/media[/ID]): its media type. */
    private static int mediaType(Uri uri) {
        return "video".equals(uri.getPathSegments().get(1))
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }
}
