/*
 * Handles the show-app-icon switch. It mirrors the new value onto the switch and stores it under
 * key_show_app_icon. It then keeps the game center activity component enabled and passes the value
 * on to update the launcher components.
 */
package app.callbacks

import android.content.ComponentName
import android.util.Log
import androidx.preference.Preference
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.ui.CustomSwitchPreference
import com.motorola.gamemode.ui.PreferenceSettingsFragment
import com.motorola.gamemode.ui.launcher.GameCenterActivity
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils
import app.firstlaunch.GameModePrefs

class ShowAppIconListener(
    val switchPreference: CustomSwitchPreference,
    val fragment: PreferenceSettingsFragment
) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val enabled = newValue as Boolean
        // The switch is checked right away instead of waiting for the preference to apply the
        // value. A non-Boolean newValue makes the cast throw.
        switchPreference.setChecked(enabled)
        val prefs = fragment.getGMPreferenceManager()
        if (DebugFlags.DEBUG) {
            Log.d(GameModePrefs.TAG, "setShowAppIconEnabled; enabled=$enabled")
        }
        // apply() writes asynchronously, so a read straight afterwards sees the in-memory value.
        prefs.getSharedPreferences().edit()
            .putBoolean(prefs.context.resources.getString(R.string.key_show_app_icon), enabled)
            .apply()
        val context = fragment.requireContext()
        listOf(
            ComponentName(
                context,
                GameCenterActivity::class.java
            )
        ).let {
            // The GameCenterActivity component is always enabled whatever the toggle; the icon
            // itself is left to updateGameCenterComponents.
            ViewUtils.setComponentsEnabled(
                context, it, true
            )
        }
        // The value passed here is the toggle value, unlike the enable call above, which always
        // passes true.
        MomentsLauncherUtils.ComponentStateHelper.updateGameCenterComponents(fragment.requireContext(), enabled)
        // Returning true also lets the preference itself keep the new value.
        return true
    }
}
