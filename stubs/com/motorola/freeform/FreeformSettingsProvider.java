/* Stand-in for the freeform window program's settings provider (authority com.motorola.freeform.settings):
 * each path is a setting name; query returns one row with that name as its column, update stores the value
 * given under that name. Values live as long as the process. */
package com.motorola.freeform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

public class FreeformSettingsProvider extends ContentProvider {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String name = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[] {name});
        if (values.containsKey(name)) {
            cursor.addRow(new Object[] {values.get(name)});
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues contentValues, String selection, String[] args) {
        String name = uri.getLastPathSegment();
        if (contentValues == null || !contentValues.containsKey(name)) {
            return 0;
        }
        values.put(name, contentValues.get(name));
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
