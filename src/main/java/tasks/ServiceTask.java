package tasks;

import com.motorola.gamemode.virtualtrigger.VBOverlayService;

import app.animation.OverlayManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posted by the trigger overlay service when a trigger setup is saved (kind 1): hands the game back
 * to the toolkit by showing it again, as the virtual button tile hid it before the setup started.
 */
public final class ServiceTask implements Runnable {
    public final int kind;
    public final VBOverlayService service;

    public ServiceTask(int kind, VBOverlayService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        OverlayManager overlayManager = this.service.overlayHelper;
        if (overlayManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVBOverlayManager");
            throw null;
        }
        overlay.coroutines.OverlayManager controller = overlayManager.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
            throw null;
        }
        controller.updateToolkitVisibility(true);
    }
}
