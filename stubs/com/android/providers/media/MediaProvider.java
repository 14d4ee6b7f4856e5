/* Stand-in for the phone's media provider (authority media), its call create_trash_request: the answer is
 * the pending intent of the confirmation screen that moves the given items into the trash or out of it,
 * carrying the request's items and values, as the provider hands it to the app. */
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class MediaProvider extends ContentProvider {
    /** The confirmation screen's action. */
    public static final String ACTION_TRASH_REQUEST = "com.android.providers.media.action.TRASH_REQUEST";
    private int requests;

    @Override
    public boolean onCreate() {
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
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
