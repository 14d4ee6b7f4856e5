/*
 * Click listener whose body only reads the toolkit log tag into a local, so a click changes
 * nothing.
 */
package overlay.coroutines;

import android.view.View;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

public final class SilentClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        String tag = ToolkitOverlayController.TAG;
    }
}
