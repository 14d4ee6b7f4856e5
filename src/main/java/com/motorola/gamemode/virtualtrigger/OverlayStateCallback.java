/*
 * Forwards tutorial state changes from the trigger overlay to the overlay service. It posts a
 * TutorialStateTask, carrying the new state, the service and the overlay controller, on the
 * service handler. Without a handler the change is not delivered.
 */
package com.motorola.gamemode.virtualtrigger;

import android.os.Handler;

import app.animation.TutorialStateTask;

public final class OverlayStateCallback implements TriggerOverlay.StateListener {

    public final VBOverlayService service;

    public final TriggerOverlay controller;

    public OverlayStateCallback(VBOverlayService service, TriggerOverlay controller) {
        this.service = service;
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(TriggerOverlay.TutorialState state) {
        VBOverlayService service = this.service;
        Handler handler = service.handler;
        if (handler != null) {
            handler.post(new TutorialStateTask(state, service, controller));
        }
    }
}
