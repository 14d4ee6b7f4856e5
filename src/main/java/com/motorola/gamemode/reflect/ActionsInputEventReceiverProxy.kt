/*
 * Loads a platform input-event receiver class and its nested listener interface by name, then puts
 * one dynamic proxy listener in front of a thread-safe list of in-app listeners and passes each
 * input event to all of them. The constructor looks up the classes and methods once. If any lookup
 * fails, IS_INITIALIZED stays false: register and unregister then do nothing, but listeners are
 * still added to the list. addActionsInputEventListener registers the proxy with the given
 * receiver on every call, while removeActionsInputEventListener unregisters only once the list is
 * empty. The proxy is created on first registration and reused, so unregister is passed the same
 * object.
 */
package com.motorola.gamemode.reflect

import android.util.Log
import android.view.InputEvent
import com.motorola.gamemode.common.Logger
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class ActionsInputEventReceiverProxy {
    /**
     * A copy-on-write list lets onInputEvent iterate over a snapshot, so adding or removing a
     * listener during dispatch cannot throw ConcurrentModificationException.
     */
    private val mActionsInputEventListeners = CopyOnWriteArrayList<ActionsInputEventListener>()
    private var sClassActionsInputEventReceiver: Class<*>? = null
    private var sClassActionsInputEventListener: Class<*>? = null
    private var sRegisterListener: Method? = null
    private var sUnregisterListener: Method? = null
    private var sHashCodeMethod: Method? = null
    private var sEqualsMethod: Method? = null
    private var sToStringMethod: Method? = null
    /**
     * The single proxy instance, created on first registration and never reset to null, so every
     * register and unregister call passes the same object.
     */
    private var mActionsInputEventListener: Any? = null
    /**
     * Becomes true only after every lookup in init succeeds, and it gates both register and
     * unregister.
     */
    private var IS_INITIALIZED = false

    init {
        try {
            sClassActionsInputEventReceiver =
                Class.forName(CLASS_ACTIONS_INPUT_EVENT_RECEIVER_NAME)
            sClassActionsInputEventListener =
                Class.forName(CLASS_ACTIONS_INPUT_EVENT_LISTENER_NAME)
            // Register and unregister methods are taken by their position in the declared methods,
            // sorted by name since the order that getDeclaredMethods gives is unspecified
            val methodArray: Array<Method> = sClassActionsInputEventReceiver!!.declaredMethods.sortedBy { it.name }.toTypedArray()
            sRegisterListener = methodArray[1]
            sUnregisterListener = methodArray[2]
            // Object's methods are looked up so the invocation handler can recognise hashCode,
            // equals and toString calls made on the proxy.
            sHashCodeMethod = sClassActionsInputEventReceiver!!.getMethod(
                METHOD_HASH_CODE
            )
            sEqualsMethod = sClassActionsInputEventReceiver!!.getMethod(METHOD_EQUALS, Any::class.java)
            sToStringMethod = sClassActionsInputEventReceiver!!.getMethod(METHOD_TO_STRING)
            IS_INITIALIZED = true
        } catch (exception: ClassNotFoundException) {
            IS_INITIALIZED = false
            if (Logger.DEBUG) {
                Log.e(TAG, "Reflection error$exception")
            }
        } catch (exception: NoSuchMethodException) {
            IS_INITIALIZED = false
            if (Logger.DEBUG) {
                Log.e(TAG, "Reflection error$exception")
            }
        }
        if (Logger.DEBUG) {
            Log.d(TAG, "ActionsInputEventReceiverProxy isInitialize:$IS_INITIALIZED")
        }
    }

    private fun registerActionsInputEventListener(actionsInputEventReceiver: Any) {
        if (IS_INITIALIZED) {
            try {
                // The proxy is created lazily, only the first time a registration is attempted.
                if (mActionsInputEventListener == null) {
                    if (Logger.DEBUG) {
                        Log.d(TAG, "RegisterActionsInputEventListener")
                    }
                    // The proxy implements only the listener interface and uses that interface's
                    // class loader, so the receiver can accept it as a listener.
                    mActionsInputEventListener = Proxy.newProxyInstance(
                        sClassActionsInputEventListener!!.classLoader,
                        arrayOf(sClassActionsInputEventListener!!),
                        ActionsInputEventListenerProxy() as InvocationHandler
                    )
                }
                // Reflection failures are logged and swallowed, so a failed registration leaves
                // the caller unaware while the listener is still added to the list.
                sRegisterListener!!.invoke(actionsInputEventReceiver, mActionsInputEventListener)
            } catch (exception: IllegalAccessException) {
                if (Logger.DEBUG) {
                    Log.e(TAG, "Error registering listener$exception")
                }
            } catch (exception: InvocationTargetException) {
                if (Logger.DEBUG) {
                    Log.e(TAG, "Error registering listener$exception")
                }
            }
        }
    }

    private fun unregisterActionsInputEventListener(actionsInputEventReceiver: Any) {
        if (IS_INITIALIZED) {
            // If no proxy was ever created, nothing was registered, so there is nothing to
            // unregister.
            if (mActionsInputEventListener == null) {
                return
            }
            try {
                sUnregisterListener!!.invoke(actionsInputEventReceiver, mActionsInputEventListener)
            } catch (exception: InvocationTargetException) {
                if (Logger.DEBUG) {
                    Log.e(TAG, "Error unregistering listener$exception")
                }
            } catch (exception: IllegalAccessException) {
                if (Logger.DEBUG) {
                    Log.e(TAG, "Error unregistering listener$exception")
                }
            }
        }
    }

    fun addActionsInputEventListener(
        actionsInputEventReceiver: Any,
        listener: ActionsInputEventListener
    ) {
        if (Logger.DEBUG) {
            Log.d(TAG, "AddActionsInputEventListener enter")
        }
        // Registration happens before the listener is stored, and it repeats on every add, even
        // when the proxy is already registered.
        registerActionsInputEventListener(actionsInputEventReceiver)
        mActionsInputEventListeners.add(listener)
    }

    fun removeActionsInputEventListener(
        actionsInputEventReceiver: Any,
        listener: ActionsInputEventListener
    ) {
        mActionsInputEventListeners.remove(listener)
        // The shared proxy stays registered until the last listener is removed. For example, with
        // two listeners added, the first removal keeps it registered and the second removal
        // unregisters it.
        if (mActionsInputEventListeners.isEmpty()) {
            unregisterActionsInputEventListener(actionsInputEventReceiver)
        }
    }

    fun getConstructor(): Constructor<*> {
        // Throws NullPointerException if the receiver class could not be loaded.
        return sClassActionsInputEventReceiver!!.constructors[0]
    }

    interface ActionsInputEventListener {
        fun onInputEvent(event: InputEvent)
    }

    private inner class ActionsInputEventListenerProxy : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, arg: Array<Any>?): Any? {
            // Matched by name and not by Method object: the first argument is cast to InputEvent,
            // and null is returned because the callback has no return value.
            if (METHOD_ON_INPUT_EVENT == method.name) {
                onInputEvent(arg!![0] as InputEvent)
            } else if (method == sHashCodeMethod) {
                // Uses the identity hash so that hashCode stays consistent with the identity-based
                // equals below.
                return System.identityHashCode(proxy)
            } else if (method == sEqualsMethod) {
                return (proxy === arg!![0])
            } else if (method == sToStringMethod) {
                // The call to proxy.hashCode() goes back through this handler and yields the
                // identity hash, which gives class name, "@" and that hash in hex.
                return proxy.javaClass.name + "@" + Integer.toHexString(proxy.hashCode())
            }
            // Any other method invoked on the proxy gets null.
            return null
        }

        fun onInputEvent(inputEvent: InputEvent) {
            // Listeners are called in the order they were added, on whatever thread the receiver
            // delivers the event.
            for (actionsInputEventListener in mActionsInputEventListeners) {
                actionsInputEventListener.onInputEvent(inputEvent)
            }
        }
    }

    companion object {
        private const val CLASS_ACTIONS_INPUT_EVENT_RECEIVER_NAME =
            "com.motorola.android.view.ActionsInputEventReceiver"
        private const val CLASS_ACTIONS_INPUT_EVENT_LISTENER_NAME =
            "com.motorola.android.view.ActionsInputEventReceiver\$ActionsInputEventListener"
        private const val METHOD_ON_INPUT_EVENT = "onInputEvent"
        private const val METHOD_HASH_CODE = "hashCode"
        private const val METHOD_EQUALS = "equals"
        private const val METHOD_TO_STRING = "toString"
        private val TAG = Logger.getTag()
    }
}
