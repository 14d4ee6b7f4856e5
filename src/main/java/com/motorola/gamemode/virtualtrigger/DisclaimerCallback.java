/*
 * Passes the disclaimer dialog's got-it action back to the overlay service by posting a
 * DisclaimerShownTask on the service's handler. The task carries the accepted flag given at
 * construction.
 */
package com.motorola.gamemode.virtualtrigger;

import android.os.Handler;

import app.animation.DisclaimerShownTask;

public final class DisclaimerCallback implements DisclaimerDialog.DisclaimerListener {
    public final VBOverlayService service;

    /**
     * Comes from the caller and is handed unchanged to DisclaimerShownTask.
     */
    public final boolean accepted;

    public DisclaimerCallback(VBOverlayService service, boolean accepted) {
        this.service = service;
        this.accepted = accepted;
    }

    @Override
    public final void onGotIt() {
        VBOverlayService service = this.service;
        Handler handler = service.handler;
        // Without a handler on the service, the action is dropped and no task is posted.
        if (handler != null) {
            handler.post(new DisclaimerShownTask(service, accepted));
        }
    }
}
