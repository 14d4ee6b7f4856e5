package app.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

public final class IntentLaunchClickListener implements Preference.e_2 {
    public final Intent intent;
    public final PreferenceSettingsFragment fragment;

    public IntentLaunchClickListener(Intent intent, PreferenceSettingsFragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void b(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        bc.l_2.f(fragment, "this$0");
        bc.l_2.f(preference, "it");
        Intent intent = this.intent;
        // A null intent makes the click a no-op. Without a context the launch is skipped, but the
        // event is still logged.
        if (intent != null) {
            Context context = fragment.u();
            if (context != null) {
                context.startActivity(intent);
            }
            OdfLogger odfLogger = fragment.mODFLogger;
            // A missing logger throws here, after the activity has already been started.
            if (odfLogger != null) {
                odfLogger.log();
            } else {
                bc.l_2.j("mODFLogger");
                throw null;
            }
        }
    }
}
