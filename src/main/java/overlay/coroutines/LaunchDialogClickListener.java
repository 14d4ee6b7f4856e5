/*
 * Confirm-button handler for the sidebar edit dialog. It closes the dialog, saves the edits,
 * releases the views and then launches with the launch mode fixed at construction. It does the
 * same steps as mode 0 of DialogDismissClickListener, plus the save.
 */
package overlay.coroutines;

import android.app.Dialog;
import android.view.View;

import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.SidebarEditManager;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchDialogClickListener implements View.OnClickListener {
    public final SidebarEditManager overlay;
    public final LaunchController.LaunchMode launchMode;

    public LaunchDialogClickListener(SidebarEditManager sidebarEditManager, LaunchController.LaunchMode launchMode) {
        this.overlay = sidebarEditManager;
        this.launchMode = launchMode;
    }

    @Override
    public final void onClick(View view) {
        SidebarEditManager sidebarEditManager = this.overlay;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        LaunchController.LaunchMode launchMode = this.launchMode;
        Intrinsics.checkNotNullParameter(launchMode, "$launchMode");
        Dialog dialog = sidebarEditManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // saveChanges runs before releaseViews and before the launch, so both of those steps
        // follow a completed save.
        sidebarEditManager.saveChanges();
        sidebarEditManager.releaseViews();
        LaunchController launchController = sidebarEditManager.launchCallback;
        if (launchController != null) {
            LaunchController.LaunchHelper.launch(launchController, true, launchMode, 4);
        }
    }
}
