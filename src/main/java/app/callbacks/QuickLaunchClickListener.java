package app.callbacks;

import android.content.ActivityNotFoundException;
import android.util.Log;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;

public final class QuickLaunchClickListener implements Preference.e_2, s7.j_2.b_2 {
    public final Object fragment;

    public QuickLaunchClickListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Preference preference) {
        // The stored Object must be a PreferenceSettingsFragment. It is cast on each click.
        PreferenceSettingsFragment fragment = (PreferenceSettingsFragment) this.fragment;
        String tag = PreferenceSettingsFragment.TAG;
        bc.l_2.f(fragment, "this$0");
        bc.l_2.f(preference, "it");
        // The target activity belongs to another app and may be absent. In that case the error is
        // logged and the click does nothing.
        try {
            android.content.Intent intent = new android.content.Intent();
            intent.setComponent(
                new android.content.ComponentName(
                    "com.motorola.appforecast",
                    "com.motorola.appforecast.ui.activity.QuickLaunchSettingsActivity"));
            intent.setFlags(335544320);
            fragment.n0(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(PreferenceSettingsFragment.TAG, "QuickLaunch activity not found");
        }
    }
}
