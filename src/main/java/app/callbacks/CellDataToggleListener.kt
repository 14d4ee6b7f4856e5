package app.callbacks

import android.util.Log
import androidx.preference.Preference
import com.google.android.gms.tasks.OnSuccessListener
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.PreferenceSettingsFragment
import com.motorola.gamemode.common.DebugFlags
import app.firstlaunch.GameModePrefs

/**
 * owner plays two roles: it is invoked as a function from onSuccess, and it is cast to
 * PreferenceSettingsFragment on preference changes. Either cast throws if owner is the wrong kind.
 */
class CellDataToggleListener(val owner: Any) :
    Preference.OnPreferenceChangeListener,
    OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (owner as (Any?) -> Any?).invoke(result)
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val fragment = owner as PreferenceSettingsFragment
        val prefs = fragment.getGMPreferenceManager()
        val enabled = newValue as Boolean
        if (DebugFlags.DEBUG) {
            Log.d(GameModePrefs.TAG, "setCellDataEnabled; enabled=$enabled")
        }
        prefs.getSharedPreferences().edit()
            .putBoolean(prefs.context.resources.getString(R.string.key_enable_cell_data), enabled)
            .apply()
        // apply updates the in-memory preferences at once, so the refresh sees the new value.
        fragment.mGameModeManager.initGameList()
        // Returning true also lets the preference store newValue itself.
        return true
    }

}
