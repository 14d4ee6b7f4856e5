/*
 * Reacts to a boolean full-screen flag from a lifecycle Observer. Each change is logged. A true
 * value posts a TopTaskCheckRunnable of type 2 to the toolbar manager's handler, to run three
 * seconds later; false is only logged.
 */
package overlay.coroutines;

import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.ui.handlers.TopTaskCheckRunnable;
import com.motorola.gamemode.overlay.OverlayToolbarManager;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenObserver implements Observer {
    public final OverlayToolbarManager overlay;

    public FullScreenObserver(OverlayToolbarManager overlayToolbarManager) {
        this.overlay = overlayToolbarManager;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The value is unboxed directly, so a null or non-Boolean emission throws here.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        OverlayToolbarManager overlayToolbarManager = this.overlay;
        Intrinsics.checkNotNullParameter(overlayToolbarManager, "this$0");
        Log.d(overlayToolbarManager.getTag(), "check full screen " + booleanValue);
        if (booleanValue) {
            Handler handler = overlayToolbarManager.getMHandler();
            // When the manager has no handler, the check is skipped without any log.
            if (handler != null) {
                handler.postDelayed(new TopTaskCheckRunnable(2, overlayToolbarManager), 3000L);
            }
        }
    }
}
