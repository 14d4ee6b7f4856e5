/*
 * Click handler shared by two dialogs, with the branch chosen by mode. Mode 0 discards sidebar
 * edits: it closes the edit manager's dialog, releases its views and launches with the stored
 * launch mode without saving. Any other mode closes a settings adapter's dialog and checks the
 * header widget. owner and extra must be of the types the chosen branch casts to, or the click
 * throws ClassCastException.
 */
package overlay.coroutines;

import android.app.Dialog;
import android.view.View;

import app.gamemode.panel.OverlaySettingsAdapter2;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.SidebarEditManager;
import com.motorola.gamemode.ui.launcher.view.SettingsHeaderWidget;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * 0 selects the sidebar edit manager branch; every other value selects the settings adapter
     * branch.
     */
    public final int mode;
    public final Object owner;
    public final Object extra;

    public DialogDismissClickListener(Object owner, int mode, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                SidebarEditManager sidebarEditManager = (SidebarEditManager) owner;
                LaunchController.LaunchMode launchMode = (LaunchController.LaunchMode) extra;
                // A null owner or launch mode throws here, before any dialog is touched.
                Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
                Intrinsics.checkNotNullParameter(launchMode, "$launchMode");
                Dialog dialog = sidebarEditManager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                sidebarEditManager.releaseViews();
                LaunchController launchController = sidebarEditManager.launchCallback;
                if (launchController != null) {
                    // The flag is false here, as on every shown path that skips saveChanges; the
                    // paths that call saveChanges pass true.
                    LaunchController.LaunchHelper.launch(launchController, false, launchMode, 4);
                    return;
                }
                return;
            default:
                OverlaySettingsAdapter2 overlaySettingsAdapter2 = (OverlaySettingsAdapter2) owner;
                SettingsHeaderWidget settingsHeaderWidget = (SettingsHeaderWidget) extra;
                Intrinsics.checkNotNullParameter(overlaySettingsAdapter2, "this$0");
                Dialog dialog2 = overlaySettingsAdapter2.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // A null widget means only the dialog is closed.
                if (settingsHeaderWidget != null) {
                    settingsHeaderWidget.setChecked(true);
                    return;
                }
                return;
        }
    }
}
