/*
 * Button handler for the consent dialog of CTADialogActivity. For button code -102 it records
 * agreement under "cta_dialog_agreed", closes the activity's task and opens GameCenterActivity.
 * Any other code does nothing here.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import app.firstlaunch.GameModePrefs;
import kotlin.jvm.internal.Intrinsics;
import com.motorola.gamemode.ui.CTADialogActivity;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

public final class CTAAgreeClickListener implements DialogInterface.OnClickListener {
    public final CTADialogActivity activity;

    public CTAAgreeClickListener(CTADialogActivity cTADialogActivity) {
        this.activity = cTADialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CTADialogActivity cTADialogActivity = this.activity;
        Intrinsics.checkNotNullParameter(cTADialogActivity, "this$0");
        // Only this code is acted on, so other buttons store nothing and start nothing.
        if (which == -102) {
            GameModePrefs gameModePrefs = cTADialogActivity.preferenceManager;
            if (gameModePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
                throw null;
            }
            gameModePrefs.getSharedPreferences().edit().putBoolean("cta_dialog_agreed", true).apply();
            final Intent intent = new Intent(cTADialogActivity, (Class<?>) GameCenterActivity.class);
            // The task is finished first, and the new activity is then started from the finishing
            // activity, used as its context.
            cTADialogActivity.finishAndRemoveTask();
            cTADialogActivity.startActivity(intent);
        }
    }
}
