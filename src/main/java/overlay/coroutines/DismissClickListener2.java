/*
 * Dismisses the sidebar edit manager's dialog when a view is clicked, and does nothing if the
 * manager's dialog field is null.
 */
package overlay.coroutines;

import android.app.Dialog;
import android.view.View;

import com.motorola.gamemode.overlay.SidebarEditManager;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener2 implements View.OnClickListener {
    public final SidebarEditManager manager;

    public DismissClickListener2(SidebarEditManager sidebarEditManager) {
        this.manager = sidebarEditManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SidebarEditManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Dialog dialog = manager.dialog;
        // A null dialog is tolerated, so a click while no dialog is set has no effect.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
