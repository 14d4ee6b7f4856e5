/*
 * Preference click handler that starts a prepared Intent from the settings fragment's context and
 * then logs the click through the fragment's logger.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.common.OdfLogger;
import com.motorola.gamemode.ui.PreferenceSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class IntentLaunchClickListener implements Preference.OnPreferenceClickListener {
    public final Intent intent;
    public final PreferenceSettingsFragment fragment;

    public IntentLaunchClickListener(Intent intent, PreferenceSettingsFragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String tag = PreferenceSettingsFragment.TAG;
        PreferenceSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        Intent intent = this.intent;
        // With a null intent nothing is started or logged, yet the click is still reported as
        // handled.
        if (intent != null) {
            Context context = fragment.getContext();
            // A fragment that has no context skips the launch but still logs the click.
            if (context != null) {
                context.startActivity(intent);
            }
            OdfLogger odfLogger = fragment.mSettingsCache;
            // An unset logger throws an uninitialized-property exception after the activity may
            // already have started; the throw null that follows is never reached.
            if (odfLogger != null) {
                odfLogger.logClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mODFLogger");
                throw null;
            }
        }
        // Returning true marks the click as handled.
        return true;
    }
}
