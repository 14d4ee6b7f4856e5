/*
 * Dispatches one of two click actions by clickType. 0 hides the toolkit overlay in edit launch
 * mode. Any other value records the game-center disclaimer as acknowledged and dismisses its
 * dialog.
 */
package overlay.coroutines;

import android.util.Log;
import android.view.View;

import app.firstlaunch.GameModePrefs;
import androidx.appcompat.app.AlertDialog;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.ToolkitOverlayController;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public OverlayClickListener(int i, Object obj) {
        this.clickType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                // target must be a ToolkitOverlayController for type 0 and a GameCenterActivity
                // for any other type, or the cast throws.
                ToolkitOverlayController toolkitOverlayController = (ToolkitOverlayController) obj;
                Intrinsics.checkNotNullParameter(toolkitOverlayController, "this$0");
                toolkitOverlayController.hideToolkit(true, LaunchController.LaunchMode.LAUNCH_EDIT);
                return;
            default:
                GameCenterActivity gameCenterActivity = (GameCenterActivity) obj;
                String str = GameCenterActivity.TAG;
                Intrinsics.checkNotNullParameter(gameCenterActivity, "this$0");
                GameModePrefs preferenceManager = gameCenterActivity.getGMPreferenceManager();
                if (DebugFlags.DEBUG) {
                    Log.d(GameModePrefs.TAG, "disclaimerAcknowledged: ");
                }
                // Stores false under moto_h5_disclaimer; apply() updates the in-memory preferences
                // at once and writes to disk in the background.
                preferenceManager.getSharedPreferences().edit().putBoolean("moto_h5_disclaimer", false).apply();
                android.app.Dialog alertDialogHolder = gameCenterActivity.disclaimerDialog;
                if (alertDialogHolder != null) {
                    alertDialogHolder.dismiss();
                    return;
                } else {
                    // Thrown only when disclaimerDialog was never assigned; by then the preference
                    // write above has already happened.
                    Intrinsics.throwUninitializedPropertyAccessException("mDisclaimerDialog");
                    throw null;
                }
        }
    }
}
