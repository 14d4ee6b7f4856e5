/*
 * Switch handler that forces full-screen display on or off for the game named by the package in
 * the fragment's arguments, through SystemUtils.SystemHelper. It always returns true, so the
 * preference keeps the new value even when the system call is skipped.
 */
package app.hilt;

import android.content.Context;

import androidx.preference.Preference;

import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class GameSettingsToggleListener implements Preference.OnPreferenceChangeListener {
    public final GameSpecificSettingsFragment settingsFragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        String str = GameSpecificSettingsFragment.TAG;
        Intrinsics.checkNotNullParameter(this.settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        // Only Boolean true takes the enable path; false or any other value disables.
        if (Intrinsics.areEqual(serializable, (Object) true)) {
            Context context = this.settingsFragment.getContext();
            // getContext returns null once the fragment is detached. In that case the system call
            // is skipped but the change is still accepted.
            if (context != null) {
                SystemUtils.SystemHelper.forceEnableFullScreen(context, this.settingsFragment.getArgs().packageName, true);
            }
        } else {
            Context context2 = this.settingsFragment.getContext();
            if (context2 != null) {
                // The disable call takes no third argument, unlike forceEnableFullScreen.
                SystemUtils.SystemHelper.forceDisableFullScreen(context2, this.settingsFragment.getArgs().packageName);
            }
        }
        return true;
    }

    public GameSettingsToggleListener(GameSpecificSettingsFragment gameSpecificSettingsFragment) {
        this.settingsFragment = gameSpecificSettingsFragment;
    }
}
