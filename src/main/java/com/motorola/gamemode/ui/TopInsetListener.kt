/*
 * Pushes a view below the status bar by changing its margins. MainActivity installs it on the
 * toolbar title.
 */
package com.motorola.gamemode.ui

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Sets the view's top margin to the top system window inset
 */
object TopInsetListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val topSystemInset = insets.systemWindowInsetTop
        val element = v.layoutParams
        // Views whose params have no margins stay unchanged. The bottom margin is set to 0.
        if (element is ViewGroup.MarginLayoutParams) {
            element.setMargins(element.marginStart, topSystemInset, element.marginEnd,  0)
            v.requestLayout()
        }
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
