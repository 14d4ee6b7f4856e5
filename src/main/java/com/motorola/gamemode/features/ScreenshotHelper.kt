/*
 * Asks a screenshot service in another package for a full-screen capture by binding to it and,
 * once connected, sending it one Messenger message that carries a data Bundle. takeScreenShot
 * first releases any binding still held, then takeScreenShotInternal builds a fresh
 * ServiceConnection and binds. The singleton keeps that connection and a bound flag as state
 * shared by all calls. Connection callbacks compare themselves with the stored connection, so an
 * older connection cannot tear down a newer binding. exitGameMode and the disconnect and
 * binding-died callbacks all end in unbindService, which clears the shared state.
 */
package com.motorola.gamemode.features

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import com.motorola.gamemode.common.Logger

object ScreenshotHelper {
    private val TAG = Logger.getTag()

    /**
     * Connection of the current binding; it is set only after bindService succeeds and is cleared
     * together with mIsBound.
     */
    private var mScreenshotConnection: ServiceConnection? = null

    private var mIsBound = false

    private var SYSUI_PACKAGE = "com.android.systemui"
    private var SYSUI_SCREENSHOT_SERVICE = "com.android.systemui.screenshot.ScreenshotInputService"
    private var IS_QUICK_SCREENSHOT_TYPE = "com.motorola.actions.IS_QUICK_SCREENSHOT_TYPE"

    /**
     * Evaluates to 2 and is sent under the "extraType" key of the message data.
     */
    private var FLAG_SILENT_SCREENSHOT = 1 shl 1
    /**
     * Used as the message's what code.
     */
    private var TAKE_SCREENSHOT_FULLSCREEN = 1

    fun isScreenShotAvailable(): Boolean {
        return true
    }

    fun takeScreenShot(context: Context): Boolean {
        if (Logger.DEBUG) Log.d(TAG, "takeScreenShot")

        val screenshotActive = mIsBound
        if (screenshotActive) {
            // A previous screenshot binding is still active; it is released before a new one is requested.
            if (Logger.DEBUG) Log.d(TAG, "screenshotActive")
            unbindService(context)
        }

        return takeScreenShotInternal(context)
    }

    private fun takeScreenShotInternal(context: Context): Boolean {
        if (Logger.DEBUG) Log.d(TAG, "takeScreenShotInternal")

        val screenshotService = ComponentName(SYSUI_PACKAGE, SYSUI_SCREENSHOT_SERVICE)
        val intent = Intent()
        intent.setComponent(screenshotService)
        // Each call creates its own connection object, so its callbacks can tell by identity
        // whether they still belong to the current binding.
        val screenshotConnection: ServiceConnection =
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    if (Logger.DEBUG) Log.d(TAG, "onServiceConnected")
                    // Wraps the service's binder so that messages can be sent to it.
                    val myServiceConnection: Messenger = Messenger(service)
                    var msg = Message.obtain(null /* handler */, TAKE_SCREENSHOT_FULLSCREEN)
                    msg.copyFrom(msg)

                    val myServiceConnection0 = this
                    // Created inside onServiceConnected, so it uses that thread's looper; replies
                    // from the service only cause logging, and only when this connection is still
                    // the current one.
                    val handler =
                        object : Handler() {
                            override fun handleMessage(msg: Message) {
                                if (Logger.DEBUG) Log.d(TAG, "handleMessage")
                                if (mScreenshotConnection == myServiceConnection0) {
                                    if (Logger.DEBUG) Log.d(TAG, "playing shutter click")
                                }
                            }
                        }

                    msg.replyTo = Messenger(handler)
                    msg.arg1 = 0
                    msg.arg2 = 0
                    try {
                        // The same Bundle is set both as message data and as obj. A failed send is
                        // only logged, and the binding stays held until the next takeScreenShot or
                        // exitGameMode.
                        val data = Bundle()
                        data.putBoolean(IS_QUICK_SCREENSHOT_TYPE, true)
                        data.putInt("extraType", FLAG_SILENT_SCREENSHOT)
                        msg.setData(data)
                        msg.obj = data
                        myServiceConnection.send(msg)
                    } catch (e: RemoteException) {
                        Log.e(TAG, "Failed sending message to " + SYSUI_SCREENSHOT_SERVICE, e)
                    }
                }

                override fun onServiceDisconnected(p0: ComponentName?) {
                    if (Logger.DEBUG) Log.d(TAG, "onServiceDisconnected")
                    // The identity check keeps a callback from an older binding from unbinding the
                    // newer one.
                    if (mScreenshotConnection == this) unbindService(context)
                }

                override fun onBindingDied(name: ComponentName?) {
                    if (Logger.DEBUG) Log.d(TAG, "onBindingDied")
                    if (mScreenshotConnection == this) unbindService(context)
                }
            }
        // On failure nothing is stored, so a later unbindService does nothing.
        if (context.bindService(intent, screenshotConnection, Context.BIND_AUTO_CREATE)) {
            mScreenshotConnection = screenshotConnection
            mIsBound = true
            return true
        }
        return false
    }

    private fun unbindService(context: Context) {
        if (Logger.DEBUG) Log.d(TAG, "unbindService")
        // Does nothing when not bound. Errors from unbinding are swallowed and the state is
        // cleared anyway, so the next call starts from an unbound state.
        if (mIsBound) {
            try {
                context.unbindService(mScreenshotConnection!!)
            } catch (e: Exception) {
                // Ignore
            }
            mScreenshotConnection = null
            mIsBound = false
        }
    }

    /**
     * Releases any binding still held; with none held it does nothing.
     */
    fun exitGameMode(context: Context) {
        if (Logger.DEBUG) Log.d(TAG, "exitGameMode")
        unbindService(context)
    }
}
