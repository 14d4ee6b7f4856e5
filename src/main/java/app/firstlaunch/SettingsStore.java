/*
 * Stores game-mode display settings in a private SharedPreferences file called
 * "locked_preferences". The file lives in device-protected storage, so it can be read before the
 * user first unlocks the device. The constructor first moves any copy of the file out of the
 * normal credential storage, then opens the device-protected copy that every getter and setter
 * shares. Setters write with apply(), so a change is visible to later reads in this process at
 * once and reaches disk asynchronously.
 */
package app.firstlaunch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import text.StringFormatter;

import app.ui.handlers.BoolLogFormatter;

import com.motorola.gamemode.common.DebugFlags;

import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {

    public static final String TAG = DebugFlags.LogTags.getLogTag();
    /**
     * The single preferences handle opened in the constructor; every getter and setter reads or
     * writes through it.
     */
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Device-protected storage is readable before the first unlock, unlike the context's
        // default storage.
        Context deviceContext = context.createDeviceProtectedStorageContext();
        // The move returns false on failure; that case is only logged, and the constructor goes on
        // to open the device-protected file anyway.
        if (!deviceContext.moveSharedPreferencesFrom(context, "locked_preferences")) {
            Log.w(TAG, "Failed to migrate Shared Preference ");
        }
        SharedPreferences prefs = deviceContext.getSharedPreferences(
                "locked_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        this.prefs = prefs;
    }

    public final boolean isNotchAdaptive() {
        if (DebugFlags.DEBUG)
            Log.d(TAG, "getGameAppNotchDisplaySettings");

        // An absent key reads as false, so notch-adaptive mode is off until a value is set.
        boolean value = prefs.getBoolean("vb_gameapp_adaptive_settings", false);
        return value;
    }

    public final Integer getDarkAwareDefault() {
        SharedPreferences prefs = this.prefs;
        // Returns null rather than 0 when the key is absent, so callers can tell an unset value
        // from a stored 0.
        if (!prefs.contains("dark_aware")) {
            return null;
        }

        int value = prefs.getInt("dark_aware", 0);
        if (DebugFlags.DEBUG) {
            String msg = StringFormatter.concat("getDarkAwareDefault = ", value);
            Log.d(TAG, msg);
        }
        return value;
    }

    public final Set<String> getEdgeSettings() {
        // An empty set is both the default for a missing key and the fallback on any read error.
        Set defaultSet = EmptySet.INSTANCE;

        if (DebugFlags.DEBUG)
            Log.d(TAG, "getGameAppEdgeDisplaySettings");

        // getStringSet throws, for example with ClassCastException, if the key holds a value of
        // another type; the catch turns any such failure into the empty set.
        try {
            Set<String> stored = prefs.getStringSet("vb_gameapp_edge_settings", defaultSet);
            return stored != null ? stored : defaultSet;
        } catch (Exception e) {
            return defaultSet;
        }
    }

    public final boolean isImmersiveModeOn() {
        boolean value = prefs.getBoolean("immersive_mode_status", false);
        if (DebugFlags.DEBUG) {
            String msg = BoolLogFormatter.concat("getImmersiveModeStatus = ", value);
            Log.d(TAG, msg);
        }
        return value;
    }

    public final void setNotchAdaptive(boolean value) {
        if (DebugFlags.DEBUG) {
            String msg = BoolLogFormatter.concat("setGameAppNotchDisplaySettings:", value);
            Log.d(TAG, msg);
        }

        prefs.edit()
              .putBoolean("vb_gameapp_adaptive_settings", value)
              .apply();
    }

    /**
     * When remove is true, the value argument is ignored and the key is deleted, so
     * getDarkAwareDefault returns null afterwards.
     */
    public final void setDarkAwareDefault(int value, boolean remove) {
        if (DebugFlags.DEBUG) {
            String msg = StringFormatter.concat("setDarkAwareDefault to ", value);
            Log.d(TAG, msg);
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        if (!remove) {
            editor.putInt("dark_aware", value);
        } else {
            editor.remove("dark_aware");
        }

        editor.apply();
    }

    public final void setEdgeSettings(Set<String> settings) {
        if (DebugFlags.DEBUG) {
            String msg = "setGameAppEdgeDisplaySettings:" + settings;
            Log.d(TAG, msg);
        }

        // The set is passed to the editor as given; callers should not modify it after this call.
        prefs.edit()
              .putStringSet("vb_gameapp_edge_settings", settings)
              .apply();
    }

    public final void setImmersiveModeOn(boolean value) {
        if (DebugFlags.DEBUG) {
            String msg = BoolLogFormatter.concat("setImmersiveModeStatus to ", value);
            Log.d(TAG, msg);
        }

        prefs.edit()
              .putBoolean("immersive_mode_status", value)
              .apply();
    }

    /**
     * Follows the same pattern as setDarkAwareDefault, but for the "maxe_mode" key: a true remove
     * deletes the key and ignores maxeMode.
     */
    public final void setMaxeModeDefault(int maxeMode, boolean remove) {
        if (DebugFlags.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("setMAXEModeDefault value=").append(maxeMode).append(" reset=").append(remove);
            Log.d(TAG, sb.toString());
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        if (!remove) {
            editor.putInt("maxe_mode", maxeMode);
        } else {
            editor.remove("maxe_mode");
        }

        editor.apply();
    }
}
