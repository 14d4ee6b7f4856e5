/*
 * Swipe-gesture handler that sets up input monitoring on its own channel name as soon as it is
 * constructed and passes every MotionEvent straight to an optional listener; its detection methods
 * only add logging around the base start and stop calls.
 */
package com.motorola.gamemode.globalgesture

import android.content.Context
import android.util.Log
import android.view.MotionEvent

import com.motorola.gamemode.common.Logger

class SwipeGestureHandler : BaseGestureHandler {

    companion object{
        private const val INPUT_CHANNEL_NAME = "game-swipe"
        private val TAG = Logger.getTag()
    }

    val listener: IGlobalGestureListener?

    constructor(context: Context, listener: IGlobalGestureListener?) : super(){
        this.listener = listener
        // Setup runs after listener is assigned, so any event routed to onMotionEvent finds it
        // set.
        instantiateGestureInput(context, INPUT_CHANNEL_NAME, TAG)
    }

    override fun onMotionEvent(motionEvent: MotionEvent) {
        // With a null listener, events are dropped.
        listener?.onMotionEvent(motionEvent)
    }

    /**
     * Start the gesture monitor
     */
    fun startGestureDetection(){
        if (Logger.DEBUG) {
            Log.d(TAG, "startGestureDetection: ")
        }
        startGestureMonitor()
    }

    /**
     * Stop the gesture monitor
     */
    fun stopGestureDetection(){
        if (Logger.DEBUG) {
            Log.d(TAG, "stopGestureDetection: ")
        }
        stopGestureMonitor()
    }
}
