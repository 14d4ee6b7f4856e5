/*
 * Click handler that leaves sidebar editing toward the sidebar. If the tiles or the profile differ
 * from the saved ones, it shows the confirmation dialog with LAUNCH_SIDEBAR. Otherwise it releases
 * the views and launches the sidebar without saving. It matches LaunchCheckClickListener except
 * for the launch mode and the last launch argument.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.SidebarEditManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SidebarLaunchClickListener implements View.OnClickListener {
    public final SidebarEditManager overlay;

    public SidebarLaunchClickListener(SidebarEditManager sidebarEditManager) {
        this.overlay = sidebarEditManager;
    }

    @Override
    public final void onClick(View view) {
        SidebarEditManager sidebarEditManager = this.overlay;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        ArrayList arrayList = new ArrayList(sidebarEditManager.getEditTileAdapter().tiles);
        // editedTiles is set before the check, so the confirmation dialog path also has the copy.
        sidebarEditManager.editedTiles = arrayList;
        boolean unchanged = Intrinsics.areEqual(sidebarEditManager.tiles, arrayList);
        app.alnetro.GameProfile profile = sidebarEditManager.profile;
        // Profiles are compared by identity, not by equals.
        if (!unchanged || profile != sidebarEditManager.savedProfile) {
            sidebarEditManager.showConfirmDialog(LaunchController.LaunchMode.LAUNCH_SIDEBAR);
            return;
        }
        sidebarEditManager.releaseViews();
        LaunchController launchController = sidebarEditManager.launchCallback;
        if (launchController != null) {
            LaunchController.LaunchHelper.launch(launchController, false, LaunchController.LaunchMode.LAUNCH_SIDEBAR, 4);
        }
    }
}
