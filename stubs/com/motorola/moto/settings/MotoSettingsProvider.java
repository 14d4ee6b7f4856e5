/* Stand-in for the maker's Moto settings provider (authority com.motorola.moto.settings.provider): the call
 * getEngineVersion answers the version of the settings engine this platform stand-in implements. */
package com.motorola.moto.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class MotoSettingsProvider extends ContentProvider {
    /** The settings engine this stand-in platform implements. */
    static final int ENGINE_VERSION = 3;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getEngineVersion".equals(method)) {
            throw new IllegalArgumentException("Unknown method " + method);
        }
        Bundle result = new Bundle();
        result.putInt("engineVersion", ENGINE_VERSION);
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
