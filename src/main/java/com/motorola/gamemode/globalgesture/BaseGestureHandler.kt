/*
 * Base for handlers that receive raw input events for the default display through reflection
 * proxies. A subclass calls instantiateGestureInput once. That call asks the input manager to
 * monitor gestures on a named channel, takes the monitor's input channel, starts a background
 * HandlerThread and builds an event receiver for that channel with the thread's looper.
 * startGestureMonitor and stopGestureMonitor attach and detach a listener that forwards only
 * MotionEvents to onMotionEvent. quitSafely then disposes the receiver and monitor and ends the
 * thread.
 */
package com.motorola.gamemode.globalgesture

import android.content.Context
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import android.view.InputEvent
import android.view.MotionEvent
import android.view.WindowManager

import com.motorola.gamemode.common.Logger
import com.motorola.gamemode.reflect.ActionsInputEventReceiverProxy
import com.motorola.gamemode.reflect.InputManagerProxy
import com.motorola.gamemode.reflect.InputMonitorProxy

import java.lang.reflect.InvocationTargetException

abstract class BaseGestureHandler() {

    companion object{
        private val TAG = Logger.getTag()
    }

    /**
     * Makes start and stop act only on a real transition, and gates quitSafely.
     */
    private var mIsStarted = false

    private var mActionsInputEventReceiverProxy : ActionsInputEventReceiverProxy? = null
    /**
     * Held as Any because the receiver and monitor are reached only through reflection; both stay
     * null if setup fails or finds no monitor.
     */
    private var mActionsInputEventReceiver : Any? = null
    private var mInputMonitor : Any? = null
    private var mHandlerThread: HandlerThread? = null

    /**
     * The same listener instance is used for both add and remove, so the removal matches the
     * registration.
     */
    private var mActionsInputEventListener = object : ActionsInputEventReceiverProxy.ActionsInputEventListener {
        override fun onInputEvent(event: InputEvent) {
            if (event is MotionEvent){
                onMotionEvent(event)
            }
        }
    }

    protected fun instantiateGestureInput(context: Context, inputChannelName: String, threadTag: String?) {
        mActionsInputEventReceiverProxy = ActionsInputEventReceiverProxy()
        try {
            val inputEventReceiverConstructor = mActionsInputEventReceiverProxy!!.getConstructor()
            val monitorProxy = InputManagerProxy(context)
            val wm = context.getSystemService(WindowManager::class.java)
            // With no WindowManager, or when the monitor call returns null, setup stops without
            // error and leaves the receiver, monitor and thread null.
            wm?.let { wm ->
                val display = wm.defaultDisplay
                val inputMonitor = monitorProxy.monitorGestureInput(inputChannelName, display.displayId) ?: return@let
                mInputMonitor = inputMonitor
                val inputMonitorProxy = InputMonitorProxy()
                val inputChannel = inputMonitorProxy.getInputChannel(inputMonitor)
                // The thread is started before the receiver is built because getLooper needs a
                // running thread.
                mHandlerThread = HandlerThread(threadTag, Process.THREAD_PRIORITY_BACKGROUND).apply {
                    start()
                }
                mActionsInputEventReceiver = inputEventReceiverConstructor.newInstance(inputChannel, mHandlerThread!!.looper)
            }
            if (Logger.DEBUG) Log.d(TAG, "instantiateGestureInput is success")
        } catch (IllegalAccessException: java.lang.IllegalAccessException) {
            if (Logger.DEBUG) Log.e(TAG, "Reflection error:$IllegalAccessException")
        } catch (instantiationException: InstantiationException) {
            if (Logger.DEBUG) Log.e(TAG, "Reflection error:$instantiationException")
        } catch (invocationTargetException: InvocationTargetException) {
            if (Logger.DEBUG) Log.e(TAG, "Reflection error:$invocationTargetException")
        }
    }

    protected abstract fun onMotionEvent(motionEvent: MotionEvent)

    fun startGestureMonitor(){
        if (!mIsStarted) {
            if (Logger.DEBUG) Log.d(TAG,"Starting Gesture Monitor")
            // Without a receiver, start still marks the monitor as started, so the flag follows
            // the calls rather than a live receiver.
            if (mActionsInputEventReceiver != null) {
                if (Logger.DEBUG) Log.d(TAG,"addActionsInputEventListener enter")
                mActionsInputEventReceiverProxy!!.addActionsInputEventListener(
                    mActionsInputEventReceiver!!, mActionsInputEventListener
                )
            }
            mIsStarted = true
        }
    }

    fun stopGestureMonitor(){
        if (mIsStarted) {
            if (Logger.DEBUG) Log.d(TAG,"Stopping Gesture Monitor")
            if (mActionsInputEventReceiver != null) {
                mActionsInputEventReceiverProxy!!.removeActionsInputEventListener(
                    mActionsInputEventReceiver!!, mActionsInputEventListener
                )
            }
            mIsStarted = false
        }
    }

    fun quitSafely(){
        // The thread is quit only while monitoring is stopped, so call stopGestureMonitor first or
        // this does nothing. The receiver is disposed before the monitor whose channel it reads.
        if (mHandlerThread != null && !mIsStarted){
            // dispose is looked up by name on the runtime class and invoked reflectively.
            mActionsInputEventReceiver?.let { it.javaClass.getMethod("dispose").invoke(it) }
            mInputMonitor?.let { it.javaClass.getMethod("dispose").invoke(it) }
            // quitSafely lets messages that are already due finish before the looper stops.
            mHandlerThread!!.quitSafely()
        }
    }
}
