package v4;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.preference.Preference;

import app.gamemode.system.NotificationPolicyClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.CustomSwitchPreference;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

/**
 * Click on the block notifications switch (key_notification). Blocking works through Do Not
 * Disturb, so switching it on without notification policy access turns the switch back off and
 * offers the system page that grants the access; switching it off needs nothing more.
 */
public final class NotificationSwitchListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;
    public final CustomSwitchPreference preference;

    public NotificationSwitchListener(PreferenceSettingsFragment fragment, CustomSwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        if (DebugFlags.DEBUG) {
            Log.d(PreferenceSettingsFragment.TAG, "block notifications clicked; checked = " + preference.isChecked());
        }
        if (preference.isChecked() && !fragment.getNotificationManager().isNotificationPolicyAccessGranted()) {
            preference.setChecked(false);
            showPolicyAccessDialog(fragment);
        }
        return true;
    }

    /**
     * The dialog asking for notification policy access; its positive button opens the system page
     * that grants it. Kept in the fragment's mAlertDialog, which the fragment dismisses on pause.
     */
    public static void showPolicyAccessDialog(PreferenceSettingsFragment fragment) {
        Context context = fragment.requireContext();
        fragment.mAlertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.category_dnd_title)
                .setMessage(R.string.permission_dialog_msg)
                .setPositiveButton(R.string.overlay_perm_alert_dialog_positive_button, new NotificationPolicyClickListener(context))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        fragment.mAlertDialog.show();
    }
}
