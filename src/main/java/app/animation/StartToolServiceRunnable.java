/*
 * Marks the service idle, reports the edge feature status, runs cleanup and posts a ServiceTask to
 * the service's handler. It then closes the service, unless told to wait for an overlay manager
 * that has not started.
 */
package app.animation;

import android.os.Handler;
import android.util.Log;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;

import tasks.ServiceTask;

public final class StartToolServiceRunnable implements Runnable {
    public final VBOverlayService service;
    public final boolean enabled;
    public final boolean waitForRegistration;

    public StartToolServiceRunnable(VBOverlayService service, boolean enabled, boolean waitForRegistration) {
        this.service = service;
        this.enabled = enabled;
        this.waitForRegistration = waitForRegistration;
    }

    @Override
    public final void run() {
        VBOverlayService service = this.service;
        service.idle = true;
        boolean newVB = this.enabled;
        service.getFeatureManager().onEdgeVbStatusChanged(newVB);
        service.cleanup();
        if (DebugFlags.DEBUG) {
            Log.d(VBOverlayService.TAG, "startToolService: ");
        }
        Handler handler = service.handler;
        if (handler != null) {
            // Skipped when there is no handler; the close below still happens.
            handler.post(new ServiceTask(1, service));
        }
        if (waitForRegistration) {
            OverlayManager overlayManager = service.overlayHelper;
            if (overlayManager == null) {
                // A missing overlayHelper throws UninitializedPropertyAccessException, so the
                // throw after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mVBOverlayManager");
                throw null;
            }
            // Example: waitForRegistration true and started false returns with the service left
            // open. waitForRegistration false always closes it.
            if (!overlayManager.started) {
                return;
            }
        }
        service.closeService(false);
    }
}
