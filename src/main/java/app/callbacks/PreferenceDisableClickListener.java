/*
 * Confirm handler for turning game mode off. It stores the disabled state through the activity's
 * preference manager, stops activity detection, refreshes the preference screen and rebuilds the
 * options menu, in that order.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.util.Log;

import app.gamemode.GameModeDetector;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceDisableClickListener implements DialogInterface.OnClickListener {
    public final PreferenceSettingsActivity activity;

    public PreferenceDisableClickListener(PreferenceSettingsActivity preferenceSettingsActivity) {
        this.activity = preferenceSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PreferenceSettingsActivity preferenceSettingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(preferenceSettingsActivity, "this$0");
        if (DebugFlags.DEBUG) Log.d(PreferenceSettingsActivity.TAG, "setGameModeDisabled");
        preferenceSettingsActivity.getGMPreferenceManager().setGameModeEnabled(false, false);
        // If the detection manager was never set, the disabled state has already been stored, but
        // detection is not stopped, the screen is not refreshed and the call ends in an
        // uninitialized-property exception.
        GameModeDetector gameModeDetector = preferenceSettingsActivity.mActivityDetectionManager;
        if (gameModeDetector != null) {
            gameModeDetector.stopActivityDetection();
            preferenceSettingsActivity.updatePreferences();
            preferenceSettingsActivity.invalidateOptionsMenu();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
        throw null;
    }
}
