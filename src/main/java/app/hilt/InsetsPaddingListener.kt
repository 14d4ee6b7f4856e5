/*
 * Turns system-bar insets into margins: the status-bar height becomes the top margin, the
 * navigation-bar height the bottom margin, and the side margins are zero.
 */
package app.hilt

import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

class InsetsPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        val top = insets.getInsets(WindowInsets.Type.statusBars()).top
        val v2 = v
        val layoutParams = v2.layoutParams
        // Requires FrameLayout params; a view in any other parent makes this cast throw.
        val params = layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, top, 0, bottom)
        v2.layoutParams = params

        // Returned unchanged, so the same insets keep dispatching onward.
        return insets
    }
}
