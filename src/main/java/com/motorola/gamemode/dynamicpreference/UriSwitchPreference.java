/*
 * Binds a two-state preference to a content URI, keeping the switch in step with the provider and
 * writing the user's choice back. onUriChanged supplies the URI and an enabled flag and replaces
 * any UriObserver, and observeUriIfReady registers a new one with this object as its listener.
 * refresh copies the first row's enabled, value and summary columns into the preference.
 * onPreferenceChange either dispatches a configured intent through the preference tree's click
 * listener or writes the new value to the URI with a content-resolver update.
 */
package com.motorola.gamemode.dynamicpreference;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.motorola.gamemode.common.DebugFlags;

public final class UriSwitchPreference implements UriObserver.Listener, Preference.OnPreferenceChangeListener {
    public static final String TAG = DebugFlags.LogTags.getLogTag();
    public static final boolean DEBUG = DebugFlags.DEBUG;

    public final Context context;
    public final TwoStatePreference preference;

    public int state = 1;
    public Uri uri;
    public UriObserver uriObserver;
    public Boolean value;
    /**
     * Together with the three flags below, decides which changes are sent as an intent instead of
     * a URI write: intentAlways covers both directions, the other two flags cover only turning on
     * or only turning off.
     */
    public Intent intentAction;
    public boolean intentOnEnable;
    public boolean intentOnDisable;
    public boolean intentAlways;
    public boolean enabled;

    public UriSwitchPreference(Context context, TwoStatePreference switchPreference) {
        this.preference = switchPreference;
        this.context = context;
    }

    @Override
    public void onUriChanged(boolean enabled, Uri uri) {
        this.uri = uri;
        this.enabled = enabled;
        // The old observer is unregistered and cleared first, because observeUriIfReady only
        // creates an observer while the field is null; keeping it would leave the switch watching
        // the previous URI. If enabled is false, nothing is observed afterwards.
        UriObserver uriObserver = this.uriObserver;
        if (uriObserver != null) {
            uriObserver.unregister();
            this.uriObserver = null;
        }
        observeUriIfReady();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object serializable) {
        this.value = (Boolean) serializable;
        boolean z = false;
        Intent intent = null;
        // For example, with intentOnEnable set and the new value true, a copy of intentAction
        // carrying the boolean extra value is built. With the value false and neither intentAlways
        // nor intentOnDisable set, no copy is made and the change goes to the URI instead.
        if (intentAction != null && (intentAlways || (value && intentOnEnable) || (!value && intentOnDisable))) {
            intent = new Intent(intentAction);
            intent.putExtra("value", value);
        }
        // Without a dispatch copy the plain intentAction is attached, so the preference always
        // carries the base intent.
        this.preference.setIntent(intent != null ? intent : intentAction);
        if (intent != null) {
            PreferenceManager.OnPreferenceTreeClickListener listener = this.preference.getPreferenceManager().getOnPreferenceTreeClickListener();
            if (listener != null) {
                listener.onPreferenceTreeClick(this.preference);
            }
            // Returning false keeps the preference from storing the new state itself; the click
            // listener handles the change instead.
            return z;
        }
        try {
            if (uri != null) {
                ContentValues values = new ContentValues();
                ContentResolver resolver = context.getContentResolver();
                values.put("value", value);
                // Success means at least one row changed. Zero rows, or an exception caught below,
                // returns false and the switch keeps its old state. With no URI set, the change is
                // accepted without writing anything.
                if(resolver.update(uri, values, null, null) > 0)
                   z = true;
            } else {
                z = true;
            }
        } catch(Throwable tr) {
            Log.w(TAG, "Error on update", tr);
        }
        return z;
    }

    public final void observeUriIfReady() {
        Uri uri = this.uri;

        if (uri != null && this.enabled && this.uriObserver == null) {
            UriObserver observer = new UriObserver(this.context);
            this.uriObserver = observer;
            observer.observe(uri, this);
        }
    }

    @Override
    public final void refresh() {
        Cursor query;
        if (DEBUG) {
            Log.d(TAG, "refresh " + uri);
        }
        if(uri == null)
            return;

        query = context.getContentResolver().query(uri, null, null, null, null);
        if (query != null) {
            try {
                // Only the first row is read, and each column is optional. A missing column, an
                // empty cursor or a null cursor leaves that property unchanged, and a null summary
                // keeps the current one. The cursor is closed in finally even if a getter throws.
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("enabled");
                    TwoStatePreference preference = this.preference;
                    if (columnIndex >= 0) {
                        preference.setEnabled(query.getInt(columnIndex) != 0);
                    }
                    int columnIndex2 = query.getColumnIndex("value");
                    if (columnIndex2 >= 0) {
                        preference.setChecked(query.getInt(columnIndex2) != 0);
                    }
                    int columnIndex3 = query.getColumnIndex("summary");
                    if (columnIndex3 >= 0) {
                        String string = query.getString(columnIndex3);
                        if (string != null) {
                            preference.setSummary(string);
                        }
                    }
                }
            } finally {
                query.close();
            }
        }
    }

    public interface Factory {
        UriSwitchPreference create();
    }
}
