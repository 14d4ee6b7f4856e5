/*
 * Reads the input channel of an InputMonitor through reflection on its getInputChannel method,
 * which is looked up once for each instance. The caller passes the monitor as Any and gets the
 * channel back as Any. A missing class or method, or a failed call, yields null instead of an
 * exception.
 */
package com.motorola.gamemode.reflect

import android.util.Log
import com.motorola.gamemode.common.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class InputMonitorProxy {
    /**
     * Null when either the class or the method is absent, and getInputChannel then always returns
     * null.
     */
    private val GET_INPUT_CHANNEL: Method? = try {
        Class.forName("android.view.InputMonitor").getDeclaredMethod(
            "getInputChannel"
        )
    } catch (exception: NoSuchMethodException) {
        if (Logger.DEBUG) {
            Log.w(TAG, "Reflection error$exception")
        }
        null
    } catch (exception: ClassNotFoundException) {
        if (Logger.DEBUG) {
            Log.w(TAG, "Reflection error$exception")
        }
        null
    }

    /**
     * The argument must be an InputMonitor instance, such as the object returned by
     * InputManagerProxy.monitorGestureInput.
     */
    fun getInputChannel(inputMonitor: Any): Any? {
        try {
            return if (GET_INPUT_CHANNEL != null) {
               GET_INPUT_CHANNEL!!.invoke(inputMonitor)
            } else {
               null
            }
        } catch (exception: InvocationTargetException) {
            if (Logger.DEBUG) {
                Log.w(TAG, "$exception")
            }
        } catch (exception: IllegalAccessException) {
            if (Logger.DEBUG) {
                Log.w(TAG, "$exception")
            }
        }
        return null
    }

    companion object {
        private val TAG = Logger.getTag()
    }
}
