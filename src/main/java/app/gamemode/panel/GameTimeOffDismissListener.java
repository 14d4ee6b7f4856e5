/*
 * Confirms turning game time off. It closes the owner's dialog, saves game mode as disabled and
 * stops activity detection. It then records a "tk_gt_off" stat.
 */
package app.gamemode.panel;

import android.app.Dialog;
import android.view.View;

import app.gamemode.GameModeDetector;
import dorvaza.GameStats;
import kotlin.jvm.internal.Intrinsics;

public final class GameTimeOffDismissListener implements View.OnClickListener {
    public final OverlaySettingsAdapter2 owner;

    public GameTimeOffDismissListener(OverlaySettingsAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        OverlaySettingsAdapter2 owner = this.owner;
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The preference is written before activityDetector and gameStats are checked, so if
        // either is unset the mode is already saved as disabled when the exception is thrown.
        owner.getPreferenceManager().setGameModeEnabled(false, false);
        GameModeDetector gameModeDetector = owner.activityDetector;
        if (gameModeDetector != null) {
            gameModeDetector.stopActivityDetection();
            GameStats gameStats = owner.gameStats;
            if (gameStats != null) {
                gameStats.updateValue(Boolean.TRUE, "tk_gt_off");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivityDetectionManager");
        throw null;
    }
}
