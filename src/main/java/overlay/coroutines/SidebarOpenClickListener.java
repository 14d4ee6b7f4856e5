/*
 * Click handler that always saves the sidebar edits and then launches the sidebar with the save
 * flag true. Unlike the other sidebar listeners, it neither closes a dialog nor releases the views
 * first. If the launch callback is null, the click ends after the save.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.SidebarEditManager;
import kotlin.jvm.internal.Intrinsics;

public final class SidebarOpenClickListener implements View.OnClickListener {
    public final SidebarEditManager overlay;

    public SidebarOpenClickListener(SidebarEditManager sidebarEditManager) {
        this.overlay = sidebarEditManager;
    }

    @Override
    public final void onClick(View view) {
        SidebarEditManager sidebarEditManager = this.overlay;
        Intrinsics.checkNotNullParameter(sidebarEditManager, "this$0");
        sidebarEditManager.saveChanges();
        LaunchController launchController = sidebarEditManager.launchCallback;
        if (launchController != null) {
            LaunchController.LaunchHelper.launch(launchController, true, LaunchController.LaunchMode.LAUNCH_SIDEBAR, 4);
        }
    }
}
