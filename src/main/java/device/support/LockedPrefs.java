/*
 * Gives access to two preference files. "locked_preferences" is moved into device-protected
 * storage when an instance is built, and "settings_pref" in normal storage is fetched anew on each
 * getSettingsPreferences() call.
 */
package device.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class LockedPrefs {
    public final Context context;
    public final SharedPreferences lockedPreferences;
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();

    public LockedPrefs(Context mContext) {
        this.context = mContext;
        // The locked preferences live in device-protected storage.
        Context deviceProtectedStorage = mContext.createDeviceProtectedStorageContext();
        // A failed move only logs a warning, and the file is then opened in device-protected
        // storage anyway.
        if (!deviceProtectedStorage.moveSharedPreferencesFrom(mContext, "locked_preferences")) {
            Log.w(TAG, "Failed to migrate Shared Preference ");
        }
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = deviceProtectedStorage.getSharedPreferences("locked_preferences", 0);
        this.lockedPreferences = sharedPreferences;
    }

    public final SharedPreferences getSettingsPreferences() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("settings_pref", 0);
        return sharedPreferences;
    }
}
