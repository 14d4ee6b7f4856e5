/*
 * A ConstraintLayout that inflates its own layout and acts as a checkable button. Each click
 * toggles it. setChecked stores the flag, pushes it to checkable direct children, shows or hides
 * the check icon, and refreshes drawable state so selectors can react to state_checked.
 */
package com.motorola.gamemode.ui.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags

class CategoryButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    Checkable {
    companion object {
        private val TAG = DebugFlags.getLogTag()
        /**
         * Merged into the drawable state only while checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false

    init {
        inflate(getContext(), R.layout.layout_category_button, this)
        // This must come after inflate, because setChecked looks up category_check. The call also
        // syncs the children and hides the check icon from the start.
        isChecked = false
        isClickable = true
        isFocusable = true
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        setChildrenChecked(checked)
        findViewById<AppCompatImageView>(R.id.category_check).isVisible = checked
        refreshDrawableState()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot reserves room for state_checked, which mergeDrawableStates writes into
        // the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    private fun setChildrenChecked(checked: Boolean) {
        // Only direct children are updated, and nested checkable views are not reached.
        children
            .filter { it is Checkable }
            .forEach { (it as Checkable).isChecked = checked }
    }

    override fun performClick(): Boolean {
        // The toggle happens before super.performClick, so click listeners already see the new
        // checked state.
        toggle()
        return super.performClick()
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.category_title).text = title
    }
}
