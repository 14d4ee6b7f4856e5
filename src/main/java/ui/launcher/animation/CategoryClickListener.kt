package ui.launcher.animation

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout
import kotlin.math.abs

/**
 * Keeps the header content of the app bar (title, last played row and category buttons) usable
 * only while the bar is not fully collapsed, so the hidden buttons take no taps.
 */
class CategoryClickListener(
    private val appBarLayout: GameCenterAppBarLayout,
    private val container: View
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBar.totalScrollRange != 0 && abs(verticalOffset) >= appBar.totalScrollRange
        GameCenterAppBarLayout.setViewEnabledRecursively(container, !collapsed)
    }
}
