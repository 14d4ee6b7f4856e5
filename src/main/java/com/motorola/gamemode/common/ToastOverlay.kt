/*
 * Shows one short message at a time as an overlay window through WindowManager, reusing a single
 * inflated view for every toast. showToast sets the view up lazily on first use, re-attaches it
 * with the new text and starts a ToastCountdownTimer. All of this runs under lock, so concurrent
 * callers cannot add the view twice, and the state kept in the object's fields persists across
 * calls.
 */
package com.motorola.gamemode.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import app.callbacks.DisplayUtils
import app.gamemode.system.ToastCountdownTimer
import com.motorola.gamemode.R

@SuppressLint("StaticFieldLeak")
object ToastOverlay {

    @JvmField val TAG = DebugFlags.getLogTag()

    @JvmField var toastView: View? = null
    @JvmField var toastText: TextView? = null
    lateinit var windowManager: WindowManager
    private lateinit var toastParams: LayoutParams
    @JvmField var initialized = false
    lateinit var toastTimer: ToastCountdownTimer
    private var durationMillis = 2000L
    @JvmField val lock = Any()

    fun setUpToast(context: Context) {
        if(DebugFlags.DEBUG) Log.d(TAG, "setUpToast")
        toastView = LayoutInflater.from(ViewUtils.getInflaterContext(context))
            .inflate(R.layout.layout_ov_toast, null)
        toastText = toastView?.findViewById(R.id.toast_text)
        toastText?.visibility = View.VISIBLE
        toastView?.visibility = View.GONE
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window is not focusable and not touchable, so the toast never takes input away from
        // the window beneath it.
        toastParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.TYPE_APPLICATION_OVERLAY,
            LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        toastParams.gravity = Gravity.BOTTOM

        val hasOverlayPermission = DisplayUtils.hasOverlayPermission(context)

        // With overlay permission, the layer type from DisplayUtils replaces
        // TYPE_APPLICATION_OVERLAY.
        if ((hasOverlayPermission)) {
            toastParams.type = DisplayUtils.overlayLayerType
        }

        toastTimer = ToastCountdownTimer(durationMillis)
        initialized = true
    }

    fun showToast(context: Context, message: String, duration: Long){
        synchronized(lock) {
            if(DebugFlags.DEBUG) Log.d(TAG, "showToast")
            if(!initialized) {
                setUpToast(context)
            }
            // A visible view is still attached, and WindowManager throws when an attached view is
            // added again, so the view is removed first.
            if (toastView?.visibility == View.VISIBLE) {
                windowManager.removeView(toastView)
            }
            windowManager.addView(toastView, toastParams)
            toastText?.text = message
            toastView?.visibility = View.VISIBLE
            // The timer is rebuilt only when the duration changes. showToastResource passes 2000,
            // equal to the initial value, so the timer from setUpToast is reused, while a call
            // with 3000 stores 3000 and creates a new timer.
            if(durationMillis != duration) {
                durationMillis = duration
                toastTimer = ToastCountdownTimer(duration)
            }
            toastTimer.start()
        }
    }

    @JvmStatic
    fun showToastResource(context: Context, stringResource: Int){
        val message = context.getString(stringResource)
        showToast(context, message, 2000L)
    }
}
