/*
 * Pushes a view below the status bar whenever insets are applied. It adds the status bar height to
 * both the view's top padding and its height.
 */
package app.callbacks

import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import com.motorola.gamemode.R
import com.motorola.gamemode.ui.SettingsActivity

class ConstraintInsetsListener(
    val offset: Int,
    val baseHeight: Int,
    val activity: SettingsActivity
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val c = activity
        val statusBar = insets.getInsets(WindowInsets.Type.statusBars()).top
        v.setPadding(0, offset + statusBar, 0, 0)
        // For example, with baseHeight 200, a status bar of 80 and margin_14dp resolving to 42 px,
        // the height is 200 + 80 + 42 = 322.
        v.layoutParams = (v.layoutParams as ConstraintLayout.LayoutParams)
            .apply { height = baseHeight + statusBar + c.resources.getDimension(R.dimen.margin_14dp).toInt() }
        v.requestLayout()
        return insets
    }

}
