/*
 * Click listener that closes the toolkit overlay through its owning ToolkitOverlayController,
 * passing false and LaunchMode.LAUNCH_NONE to hideToolkit.
 */
package overlay.coroutines;

import android.view.View;


import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.ToolkitOverlayController;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final ToolkitOverlayController owner;

    public DismissClickListener(ToolkitOverlayController toolkitOverlayController) {
        this.owner = toolkitOverlayController;
    }

    @Override
    public final void onClick(View v) {
        // Throws before anything is hidden if the listener was built with a null owner.
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        this.owner.hideToolkit(false, LaunchController.LaunchMode.LAUNCH_NONE);
    }
}
