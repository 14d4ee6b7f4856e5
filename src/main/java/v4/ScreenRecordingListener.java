package v4;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;

/**
 * Click on the screen recording preference (key_screen_recording): opens the system screen
 * recorder's settings, the activity whose presence makes the feature supported. When it is
 * missing the error is logged and the click does nothing.
 */
public final class ScreenRecordingListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public ScreenRecordingListener(PreferenceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.motorola.coresettingsext",
                "com.motorola.coresettingsext.screenrecord.ScreenRecordActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(PreferenceSettingsFragment.TAG, "Screen record settings not found");
        }
        return true;
    }
}
