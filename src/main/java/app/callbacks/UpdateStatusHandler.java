/*
 * Single-argument function given an AppUpdateInfo: it logs the install status and, only when an
 * update has finished downloading, shows a bottom-anchored, non-cancelable dialog whose one button
 * installs it through UpdateDialogClickListener2. The dialog is stored in the SettingsActivity's
 * alertDialog field, replacing any earlier value, and every step after that reads the field back.
 * It returns Unit.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateStatusHandler extends Lambda implements Function1 {
    public final SettingsActivity activity;
    public final AppUpdateManager updateManager;

    public UpdateStatusHandler(SettingsActivity activity, AppUpdateManager updateManager) {
        super(1);
        this.activity = activity;
        this.updateManager = updateManager;
    }

    @Override
    public final Object invoke(Object p1) {
        AppUpdateInfo status = (AppUpdateInfo) p1;
        String str = SettingsActivity.TAG;
        Log.i(str, "checkForDownloadedUpdates: installStatus = " + status.installStatus());
        // 11 is Play Core's InstallStatus.DOWNLOADED; every other status only logs.
        if (status.installStatus() == 11) {
            SettingsActivity settingsActivity = activity;
            AppUpdateManager updateman = updateManager;
            settingsActivity.getClass();
            Log.i(str, "showReloadDialog: ");
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity, R.style.DefaultAlertDialogTheme);
            builder.setMessage(R.string.flexible_update_desc);
            builder.setPositiveButton(R.string.update_button, new UpdateDialogClickListener2(updateman));
            settingsActivity.alertDialog = builder.create();
            Dialog dialog = settingsActivity.alertDialog;
            if (dialog != null) {
                android.view.Window window = dialog.getWindow();
                if (window != null) {
                    // Gravity 80 is Gravity.BOTTOM, anchoring the dialog to the bottom edge.
                    window.setGravity(80);
                }
            }
            Dialog dialog2 = settingsActivity.alertDialog;
            if (dialog2 != null) {
                android.view.Window window_2 = dialog2.getWindow();
                if (window_2 != null) {
                    // Flag 8 is FLAG_NOT_FOCUSABLE, so the dialog window does not take input
                    // focus.
                    window_2.setFlags(8, 8);
                }
            }
            Dialog dialog3 = settingsActivity.alertDialog;
            if (dialog3 != null) {
                // With no negative button and cancel disabled, back and outside touches cannot
                // dismiss it; the update button is its only action.
                dialog3.setCancelable(false);
            }
            Dialog dialog4 = settingsActivity.alertDialog;
            if (dialog4 != null) {
                dialog4.show();
            }
        }
        return Unit.INSTANCE;
    }
}
