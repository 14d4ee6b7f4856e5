/*
 * Click handler that leaves sidebar editing with launch mode LAUNCH_NONE. If the tile list or the
 * profile differs from the saved one, it shows the confirmation dialog instead of leaving.
 * Otherwise it releases the views and launches without saving.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.SidebarEditManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LaunchCheckClickListener implements View.OnClickListener {
    public final SidebarEditManager overlay;

    public LaunchCheckClickListener(SidebarEditManager sidebarEditManager) {
        this.overlay = sidebarEditManager;
    }

    @Override
    public final void onClick(View view) {
        SidebarEditManager sidebarEditManager = this.overlay;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        // The copy is stored in editedTiles before the comparison, so the confirmation dialog path
        // sees the same list that was compared.
        sidebarEditManager.editedTiles = new ArrayList(sidebarEditManager.getEditTileAdapter().tiles);
        // areEqual is a null-safe equals call between the copy and the stored tiles.
        boolean unchanged = Intrinsics.areEqual(sidebarEditManager.editedTiles, sidebarEditManager.tiles);
        app.alnetro.GameProfile profile = sidebarEditManager.profile;
        // The profile is compared by reference, so a different profile object counts as a change
        // even when its content is equal.
        if (!unchanged || profile != sidebarEditManager.savedProfile) {
            sidebarEditManager.showConfirmDialog(LaunchController.LaunchMode.LAUNCH_NONE);
            return;
        }
        sidebarEditManager.releaseViews();
        LaunchController launchController = sidebarEditManager.launchCallback;
        if (launchController != null) {
            LaunchController.LaunchHelper.launch(launchController, false, null, 6);
        }
    }
}
