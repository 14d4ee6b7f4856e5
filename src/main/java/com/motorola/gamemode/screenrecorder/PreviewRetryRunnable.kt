/*
 * Starts the camera's repeating preview request, using the capture session and request builder
 * held by the service that the callback refers to. PreviewSessionCallback posts it after
 * configuration, so captureSession is already assigned when run executes.
 */
package com.motorola.gamemode.screenrecorder

import android.hardware.camera2.CameraAccessException
import android.util.Log
import com.motorola.gamemode.util.log.DebugLog

class PreviewRetryRunnable(private val callback: PreviewSessionCallback): Runnable {
    override fun run() {
        try {
            callback.service.captureSession.setRepeatingRequest(
                callback.service.captureRequestBuilder.build(), null, null
            )
        } catch (e: CameraAccessException) {
            // Access and session-state failures are only logged; run does not post itself again,
            // so after a failure the preview stays stopped.
            if (DebugLog.isEnabled) {
                Log.e(
                    FloatingControlsService.TAG,
                    "Failed to start camera preview because it couldn't access camera ${e.reason}"
                )
            } else {
                Log.d(FloatingControlsService.TAG, "")
            }
        } catch (e: IllegalStateException) {
            if (DebugLog.isEnabled) {
                Log.e(
                    FloatingControlsService.TAG,
                    "Failed to start camera preview. ${e.localizedMessage}"
                )
            } else {
                Log.d(FloatingControlsService.TAG, "")
            }
        }
    }
}
