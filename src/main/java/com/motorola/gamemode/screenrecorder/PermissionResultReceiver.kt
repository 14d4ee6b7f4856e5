/*
 * Forwards each result Bundle to the FloatingControlsService passed in as context and ignores the
 * result code; any other context makes the cast throw.
 */
package com.motorola.gamemode.screenrecorder

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.os.ResultReceiver

class PermissionResultReceiver(private val context: Context, handler: Handler?) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        (context as FloatingControlsService).onPermissionResult(resultData)
    }
}
