package v4;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.CustomSwitchPreference;
import com.motorola.gamemode.ui.PermissionActivity;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

/**
 * Click on the block calls switch (key_calls). Switching it on needs notification policy access
 * (blocking works through Do Not Disturb): without it the switch goes back off and the access is
 * asked for. With the access but without READ_PHONE_STATE, PermissionActivity asks for that
 * permission; until it is granted the screen shows the switch off.
 */
public final class CallsSwitchListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;
    public final CustomSwitchPreference preference;

    public CallsSwitchListener(PreferenceSettingsFragment fragment, CustomSwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        if (DebugFlags.DEBUG) {
            Log.d(PreferenceSettingsFragment.TAG, "block calls clicked; checked = " + preference.isChecked());
        }
        if (!preference.isChecked()) {
            return true;
        }
        if (!fragment.getNotificationManager().isNotificationPolicyAccessGranted()) {
            preference.setChecked(false);
            NotificationSwitchListener.showPolicyAccessDialog(fragment);
            return true;
        }
        Context context = fragment.requireContext();
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("permission", "android.permission.READ_PHONE_STATE");
            context.startActivity(intent);
        }
        return true;
    }
}
