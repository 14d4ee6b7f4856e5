/*
 * A card-style header with a title and a switch that behaves as one checkable control. The
 * constructor sets the card's background selector and its corner radius and inflates the content.
 * It then takes the title from the first styled attribute, or uses the app name when that
 * attribute is absent. Each setChecked call, whether from code or from a click toggle, updates the
 * switch, the checkable children and the title colour. It then notifies the registered listener
 * and refreshes the drawable state.
 */
package com.motorola.gamemode.ui.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Checkable
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.gamemode.R
import app.firstlaunch.StyleableAttrs
import androidx.core.content.ContextCompat

class SettingsHeaderWidget(context: Context, attrs: AttributeSet?) : CardView(context, attrs),
    Checkable {

    private var checked = false

    /**
     * Called on every setChecked, even when the value does not change. It is not called during
     * construction, because init never calls setChecked.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        setCardBackgroundColor(ContextCompat.getColorStateList(context, R.color.selector_settings_header_bg))
        cardElevation = 0f
        val backGroundRadius = context.resources.getDimension(R.dimen.corner_radius_24dp)
        setRadius(backGroundRadius)

        inflate(context, R.layout.settings_header_widget, this)

        // Only index 0 of the obtained attributes is read, and it is used as the title.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrs.lastAttrIds,
            0, 0
        )
        // The finally block recycles the TypedArray even if setTitle throws.
        try {
            setTitle(ta.getString(0) ?: context.getString(R.string.moto_v3_app_name))
        } finally {
            ta.recycle()
        }
    }

    fun setTitle(title: String) {
        // The safe call makes this do nothing if the layout has no header_title.
        findViewById<AppCompatTextView>(R.id.header_title)?.let {
            it.text = title
        }
    }

    /**
     * Returns the raw data of the resolved theme attribute. Passing true follows references, so a
     * colour attribute yields its final colour value.
     */
    private fun resolveThemeColor(@AttrRes attrRes: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attrRes, value, true)
        return value.data
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Unlike the title lookup, this expects header_title's sibling header_switch to be present
        // and fails without it.
        val switch = findViewById<MaterialSwitch>(R.id.header_switch)
        switch.isChecked = checked
        children
            .filter { it is Checkable }
            .forEach { (it as Checkable).isChecked = checked }
        findViewById<AppCompatTextView>(R.id.header_title)?.let {
            // A checked header uses colorOnSurfaceInverse for the title text, and an unchecked one
            // uses colorOnSurface.
            it.setTextColor(resolveThemeColor(if (checked) R.attr.colorOnSurfaceInverse else R.attr.colorOnSurface))
        }
        // The listener runs after the switch, children and title have been updated, and it
        // receives the switch as the button.
        checkedChangeListener?.onCheckedChanged(switch, checked)
        refreshDrawableState()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved, so state_checked can be merged in when checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // The toggle happens first, so the listener and any click listeners see the new state.
        toggle()
        return super.performClick()
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }
}
