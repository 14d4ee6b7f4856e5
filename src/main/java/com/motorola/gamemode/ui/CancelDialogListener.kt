/*
 * A shared stateless handler for negative buttons. It logs when debugging is on and cancels the
 * dialog that was clicked.
 */
package com.motorola.gamemode.ui

import android.content.DialogInterface
import android.util.Log
import logging.DebugLog

object CancelDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (DebugLog.isEnabled) {
            Log.d(MainActivity.LOG_TAG, "negative button clicked")
        }
        dialog.cancel()
    }
}
