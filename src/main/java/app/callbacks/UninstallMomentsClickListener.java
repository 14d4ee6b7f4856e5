/*
 * Preference click listener that starts GameCenterActivity in a new task with the intent action
 * action_uninstall_moments, and always reports the click as handled.
 */
package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UninstallMomentsClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public UninstallMomentsClickListener(PreferenceSettingsFragment preferenceSettingsFragment) {
        this.fragment = preferenceSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceSettingsFragment preferenceSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(preferenceSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // after detach fails before any intent is built.
        Intent intent = new Intent(preferenceSettingsFragment.requireContext(), GameCenterActivity.class);
        // NEW_TASK lets the start succeed from a context that is not an Activity; unlike the Game
        // Center launcher, no CLEAR_TOP is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started from the fragment's context, not through the fragment itself.
        intent.setAction("action_uninstall_moments");
        preferenceSettingsFragment.requireContext().startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
