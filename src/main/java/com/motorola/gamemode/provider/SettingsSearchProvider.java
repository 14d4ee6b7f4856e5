/*
 * Supplies settings search with one searchable entry for the app's settings screen, but only when
 * BuildFlags.isPrc is set; otherwise the three query methods return null. The raw-data query
 * builds a single row that points the result at PreferenceSettingsActivity through the
 * extra-settings intent action. The non-indexable and XML queries return empty cursors with the
 * contract's columns.
 */
package com.motorola.gamemode.provider;

import android.content.Context;
import android.database.MatrixCursor;
import android.provider.SearchIndexablesProvider;
import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;

import app.gamemode.system.BuildFlags;

import android.provider.SearchIndexablesContract;


public final class SettingsSearchProvider extends SearchIndexablesProvider {
    public static final String TAG;

    static {
        TAG = DebugFlags.LogTags.getLogTag();
    }

    @Override
    public final MatrixCursor queryNonIndexableKeys(String[] projection) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "queryNonIndexableKeys: ");
        }
        // An empty cursor reports that no keys are excluded from search.
        if (BuildFlags.isPrc) {
            return new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        }
        return null;
    }

    @Override
    public final MatrixCursor queryRawData(String[] projection) {
        String str;
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "queryRawData: ");
        }
        if (!BuildFlags.isPrc) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        // Slot positions follow the order of INDEXABLES_RAW_COLUMNS: the title goes in slot 1, the
        // same summary in 2 and 3, the intent action, package and activity class in 9 to 11, and
        // the entry key in 12; all other slots stay null.
        Object[] objArr = new Object[16];
        objArr[0] = 1;
        Context context = getContext();
        // Without a context, the title, package and summary stay null, but the row is still added.
        String str2 = null;
        if (context != null) {
            str = context.getString(R.string.title_settings_app);
        } else {
            str = null;
        }
        objArr[1] = str;
        objArr[12] = "com.motorola.gamemode.global_settings";
        objArr[9] = "com.android.settings.action.EXTRA_SETTINGS";
        Context context2 = getContext();
        if (context2 != null) {
            str = context2.getPackageName();
        } else {
            str = null;
        }
        objArr[10] = str;
        objArr[11] = PreferenceSettingsActivity.class.getName();
        Context context3 = getContext();
        if (context3 != null) {
            str2 = context3.getString(R.string.summary_settings_app);
        }
        objArr[2] = str2;
        objArr[3] = str2;
        matrixCursor.addRow(objArr);
        return matrixCursor;
    }

    @Override
    public final MatrixCursor queryXmlResources(String[] projection) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "queryXmlResources: ");
        }
        if (BuildFlags.isPrc) {
            // An empty cursor with the XML resource columns means no XML resources are indexed.
            return new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        }
        return null;
    }

    @Override
    public final boolean onCreate() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onCreate: ");
        }
        // Nothing is set up here, so creation always reports success.
        return true;
    }
}
