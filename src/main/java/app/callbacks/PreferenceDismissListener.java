/*
 * Dismiss listener that refreshes the settings activity's preferences each time the dialog closes,
 * however it was closed.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceDismissListener implements DialogInterface.OnDismissListener {
    public final PreferenceSettingsActivity activity;

    public PreferenceDismissListener(PreferenceSettingsActivity preferenceSettingsActivity) {
        this.activity = preferenceSettingsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PreferenceSettingsActivity preferenceSettingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(preferenceSettingsActivity, "this$0");
        preferenceSettingsActivity.updatePreferences();
    }
}
