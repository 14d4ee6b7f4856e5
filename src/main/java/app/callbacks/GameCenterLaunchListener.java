/*
 * Preference click listener that starts GameCenterActivity from a PreferenceSettingsFragment and
 * always reports the click as handled.
 */
package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.motorola.gamemode.ui.PreferenceSettingsFragment;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GameCenterLaunchListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingsFragment fragment;

    public GameCenterLaunchListener(PreferenceSettingsFragment preferenceSettingsFragment) {
        this.fragment = preferenceSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceSettingsFragment preferenceSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(preferenceSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        // The fragment's activity is the source context for the explicit intent.
        Intent intent = new Intent(preferenceSettingsFragment.getActivity(), GameCenterActivity.class);
        // With CLEAR_TOP, if GameCenterActivity is already in the task, the activities above it
        // are finished and that instance is brought to the front rather than a new copy being
        // stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment, which forwards the request to its host.
        preferenceSettingsFragment.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
