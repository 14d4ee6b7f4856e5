/*
 * Button listener that calls completeUpdate on the given Play in-app update manager, whichever
 * button fires it, to finish installing an update that has already been downloaded.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final AppUpdateManager updateManager;

    public UpdateDialogClickListener(AppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppUpdateManager updateManager = this.updateManager;
        Intrinsics.checkNotNullParameter(updateManager, "$updateManager");
        updateManager.completeUpdate();
    }
}
