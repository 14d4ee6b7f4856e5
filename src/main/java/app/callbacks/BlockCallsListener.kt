/*
 * Reacts to the block-calls preference by enabling or disabling the related switch and list to
 * match the new value. It does this only while the app holds notification policy access, and it
 * always accepts the change.
 */
package app.callbacks

import android.util.Log
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.CustomSwitchPreference
import com.motorola.gamemode.ui.PreferenceSettingsFragment

/**
 * Applies the block-calls toggle to the related preferences once notification
 * policy access has been granted.
 */
class BlockCallsListener(
    val fragment: PreferenceSettingsFragment,
    val blockCallsSwitch: CustomSwitchPreference?,
    val blockCallsList: ListPreference?
) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val k = fragment
        if (DebugFlags.DEBUG) Log.d(PreferenceSettingsFragment.TAG, "Block calls toggled to = $newValue")
        // Without notification policy access, the enabled state of both preferences stays as it
        // was.
        if (k.getNotificationManager().isNotificationPolicyAccessGranted()) {
            // newValue must be a Boolean, or the cast throws. A null switch or list is skipped.
            blockCallsSwitch?.setEnabled(newValue as Boolean)
            blockCallsList?.setEnabled(newValue as Boolean)
        }
        // Returning true lets the preference keep the new value whether or not access was granted.
        return true
    }
}
