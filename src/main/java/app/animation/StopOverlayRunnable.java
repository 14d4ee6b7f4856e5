/*
 * Asks the service's overlay manager to stop the trigger overlay service, passing the force flag
 * through.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import kotlin.jvm.internal.Intrinsics;

public final class StopOverlayRunnable implements Runnable {
    public final VBOverlayService service;
    /**
     * Becomes forceStop, which makes the stop request carry force_stop.
     */
    public final boolean force;

    public StopOverlayRunnable(VBOverlayService service, boolean force) {
        this.service = service;
        this.force = force;
    }

    @Override
    public final void run() {
        String str = VBOverlayService.TAG;
        VBOverlayService service = this.service;
        OverlayManager overlayManager = service.overlayHelper;
        if (overlayManager != null) {
            overlayManager.stopTriggerOverlayService(this.force);
        } else {
            // Reached when overlayHelper was never set. It throws
            // UninitializedPropertyAccessException, so the throw null line is unreachable.
            Intrinsics.throwUninitializedPropertyAccessException("mVBOverlayManager");
            throw null;
        }
    }
}
