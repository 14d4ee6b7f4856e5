/*
 * Click listener whose only effect is reading SidebarEditManager.TAG into a local; it changes no
 * view or state.
 */
package overlay.coroutines;

import android.view.View;

import com.motorola.gamemode.overlay.SidebarEditManager;

public final class OverlayTagClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = SidebarEditManager.TAG;
    }
}
