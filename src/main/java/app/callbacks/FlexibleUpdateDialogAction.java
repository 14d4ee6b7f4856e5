/*
 * Callback that receives an AppUpdateInfo from the Play in-app update API and logs its install
 * status. When that status is 11, it builds a non-cancelable alert on the settings activity whose
 * one positive button calls completeUpdate through UpdateDialogClickListener. The dialog is stored
 * in the activity's dialog field before its window is adjusted and before it is shown, so the
 * activity holds a reference to the dialog on screen.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.PreferenceSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FlexibleUpdateDialogAction extends Lambda implements Function1 {
    public final PreferenceSettingsActivity activity;
    public final AppUpdateManager updateManager;

    public FlexibleUpdateDialogAction(PreferenceSettingsActivity preferenceSettingsActivity, AppUpdateManager updateManager) {
        super(1);
        this.activity = preferenceSettingsActivity;
        this.updateManager = updateManager;
    }

    @Override
    public final Object invoke(Object obj) {
        AppUpdateInfo installState = (AppUpdateInfo) obj;
        Log.i(PreferenceSettingsActivity.TAG, "checkForDownloadedUpdates: installStatus = " + installState.installStatus());
        // Any other status returns at once and leaves the activity's dialog field as it was.
        if (installState.installStatus() != 11) {
            return Unit.INSTANCE;
        }
        PreferenceSettingsActivity preferenceSettingsActivity = this.activity;
        int theme = R.style.DefaultAlertDialogTheme;
        AlertDialog.Builder builder = new AlertDialog.Builder(preferenceSettingsActivity, theme);
        builder.setMessage(R.string.flexible_update_desc);
        builder.setPositiveButton(R.string.update_button, new UpdateDialogClickListener(this.updateManager));
        preferenceSettingsActivity.dialog = builder.create();
        // Each step re-reads the field and checks it and its window for null, so a missing window
        // skips that step instead of throwing.
        Dialog dialog = preferenceSettingsActivity.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(80);
            }
        }
        Dialog dialog2 = preferenceSettingsActivity.dialog;
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setFlags(8, 8);
            }
        }
        Dialog dialog3 = preferenceSettingsActivity.dialog;
        if (dialog3 != null) {
            // With cancelable false, back presses and outside taps do not close the dialog, and
            // the update button is the only button set.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = preferenceSettingsActivity.dialog;
        if (dialog4 != null) {
            dialog4.show();
        }
        return Unit.INSTANCE;
    }
}
