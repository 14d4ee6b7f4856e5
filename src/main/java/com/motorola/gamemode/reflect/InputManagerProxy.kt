/*
 * Calls InputManager's hidden monitorGestureInput(String, int) through reflection, looking up the
 * method once for each instance and invoking it on the input service taken from the context. The
 * result is returned untyped, or null when the method is absent or the call fails.
 */
package com.motorola.gamemode.reflect

import android.content.Context
import android.hardware.input.InputManager
import android.util.Log
import com.motorola.gamemode.common.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class InputManagerProxy(context: Context) {
    private val mInputManager: InputManager =
        context.getSystemService(Context.INPUT_SERVICE) as InputManager

    /**
     * Stays null when the method does not exist, and the safe call below then returns null.
     */
    private val MONITOR_GESTURE_INPUT: Method? = try {
        InputManager::class.java.getDeclaredMethod(
            "monitorGestureInput",
            String::class.java,
            Int::class.javaPrimitiveType
        )
    } catch (exception: NoSuchMethodException) {
        if (Logger.DEBUG) {
            Log.w(TAG, "Reflection error$exception")
        }
        null
    }

    /**
     * Invocation errors are logged only in debug builds, and null is returned instead.
     */
    fun monitorGestureInput(name: String, displayId: Int): Any? {
        try {
            return MONITOR_GESTURE_INPUT?.invoke(
                mInputManager,
                name,
                displayId
            )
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
