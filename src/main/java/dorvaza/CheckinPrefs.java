/*
 * Wraps the CheckinPreference shared preferences with typed reads and writes, and constructing it
 * also deletes the InstrumentationPreferences file. Every write uses apply, so it is queued rather
 * than finished before the call returns.
 */
package dorvaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;

import java.util.Set;

public final class CheckinPrefs {
    public static final String TAG;
    public final SharedPreferences prefs;
    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
    }

    public CheckinPrefs(Context context) {
        this.prefs = context.getSharedPreferences("CheckinPreference", 0);
        context.deleteSharedPreferences("InstrumentationPreferences");
    }

    public final int getCount(String key) {
        try {
            // A stored value that is not an int makes getInt throw ClassCastException. The key is
            // then removed and 0 is returned.
            return this.prefs.getInt(key, 0);
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            Log.e(TAG, "getCount: class cast exception", e);
            return 0;
        }
    }

    public final long getCheckinTime() {
        // The first call stores the current time, so later calls return that first time.
        if (!this.prefs.contains("checkin_time")) {
            this.prefs.edit().putLong("checkin_time", System.currentTimeMillis()).apply();
        }
        return this.prefs.getLong("checkin_time", System.currentTimeMillis());
    }

    public final String getStringValue(String key, String defaultValue) {
        String stringValue = this.prefs.getString(key, defaultValue);
        // A stored null still yields defaultValue.
        return stringValue == null ? defaultValue : stringValue;
    }

    public final void removeKeys(Set<String> set) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // One editor is shared and apply runs after each removal. An empty set changes nothing.
        for (String key : set) {
            edit.remove(key).apply();
        }
    }

    public final void putBoolean2(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public final void putInt2(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public final void putString2(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }
}
