/*
 * Receives the configured camera capture session and stores it on the service. It then switches
 * the shared request builder to continuous-picture autofocus and schedules PreviewRetryRunnable
 * 500 ms later to start the preview.
 */
package com.motorola.gamemode.screenrecorder

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.util.Log
import com.motorola.gamemode.util.log.DebugLog

class PreviewSessionCallback(val service: FloatingControlsService) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        if (DebugLog.isEnabled) {
            Log.e(FloatingControlsService.TAG, "creating capture session failed!!!!")
        }
    }

    override fun onConfigured(session: CameraCaptureSession) {
        // This must be assigned before the runnable runs, because the runnable reads
        // captureSession from the service.
        service.captureSession = session
        service.captureRequestBuilder.set(
            CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        //start the repeating preview request after a short delay
        val retryHandler = Handler()
        retryHandler.postDelayed(PreviewRetryRunnable(this), 500L)
    }
}
