/*
 * Logs each click with the toolkit tag, without the DebugFlags check used by other logs, and
 * changes no state.
 */
package overlay.coroutines;

import android.util.Log;
import com.motorola.gamemode.overlay.ToolkitOverlayController;

public final class ScreenshotClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View it) {
        Log.d(ToolkitOverlayController.TAG, "setScreenShotView: clicked");
    }
}
