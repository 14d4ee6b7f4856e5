/*
 * Extends the AppCompat spinner so that a click first notifies an optional listener, then shifts
 * the dropdown popup upward when mOpenUpward is set, before the normal popup opening runs.
 */
package com.motorola.gamemode.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import com.motorola.gamemode.common.DebugFlags
import java.lang.reflect.Field

class CustomSpinner(context: Context, attrs: AttributeSet): AppCompatSpinner(context, attrs) {
    companion object {
        private val TAG = DebugFlags.getLogTag()
    }
    private var listener: SpinnerEventsListener? = null
    var mOpenUpward = false
    override fun performClick(): Boolean {
        listener?.onSpinnerClick(this)
        // The dropdown popup is only reachable through the spinner's private field
        val declaredField: Field = AppCompatSpinner::class.java.getDeclaredField("mPopup")
        declaredField.isAccessible = true
        val listPopupWindow: ListPopupWindow = declaredField.get(this) as ListPopupWindow
        // With mOpenUpward set, a 60 px tall spinner gets an offset of -120. Otherwise the offset
        // goes back to 0, so an earlier upward shift does not carry over.
        val yOffset = if (mOpenUpward) -height*2 else 0
        listPopupWindow.setVerticalOffset(yOffset)
        // The offset must be set before this call, which opens the popup.
        return super.performClick()
    }

    fun setSpinnerEventsListener(listener: SpinnerEventsListener?) {
        this.listener = listener
    }

    interface SpinnerEventsListener {
        fun onSpinnerClick(spinner: Spinner)
    }
}
