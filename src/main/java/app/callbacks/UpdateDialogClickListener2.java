/*
 * UpdateStatusHandler attaches this listener to its reload dialog's positive button, passing the
 * AppUpdateManager it holds.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.motorola.gamemode.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button that calls completeUpdate on the update manager, whichever button was pressed.
 */
public final class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {
    public final AppUpdateManager updateManager;

    public UpdateDialogClickListener2(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str = SettingsActivity.TAG;
        AppUpdateManager $updateManager = this.updateManager;
        Intrinsics.checkNotNullParameter($updateManager, "$updateManager");
        // completeUpdate asks Play Core to install the flexible update that has already
        // downloaded, which restarts the app.
        $updateManager.completeUpdate();
    }
}
