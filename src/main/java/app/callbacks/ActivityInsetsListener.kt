/*
 * Sizes a view to fill the window below a toolbar and above the navigation bar whenever window
 * insets are applied. The view's left and right padding follow the system bar insets, and its
 * bottom padding is the status bar height. Its new height comes from the current window bounds.
 */
package app.callbacks

import android.view.View
import android.view.WindowInsets
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.motorola.gamemode.ui.PreferenceSettingsActivity

class ActivityInsetsListener(
    val activity: PreferenceSettingsActivity,
    val toolbar: Toolbar
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val a = activity
        val b = toolbar
        val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
        val navBarInsets = insets.getInsets(WindowInsets.Type.navigationBars())
        val h = a.windowManager.currentWindowMetrics
        val windowsHeight = h.bounds.height()
        val systemBarsInsets = insets.getInsets(WindowInsets.Type.systemBars())
        v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, statusBarInsets.top)
        val params = v.layoutParams as CoordinatorLayout.LayoutParams
        // The toolbar's layout height is subtracted as a pixel value. For example, a window 2400
        // px high with a 168 px toolbar and a 48 px navigation bar gives 2400 - 168 - 48 = 2184.
        params.height = windowsHeight - b.layoutParams.height - navBarInsets.bottom
        v.layoutParams = params
        v.requestLayout()
        // The insets are returned unchanged, so they are not consumed here.
        return insets
    }

}
