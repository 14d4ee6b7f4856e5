package com.motorola.gamemode.globalgesture

import android.view.MotionEvent

/**
 * Receives each MotionEvent passed on by a gesture handler.
 */
interface IGlobalGestureListener {

    /**
     * Called when a [MotionEvent] is detected by the handler.
     *
     * @param motionEvent The [MotionEvent] object representing the detected motion.
     */
    fun onMotionEvent(motionEvent: MotionEvent)
}
