package ui.launcher.animation

import androidx.appcompat.widget.SearchView
import com.motorola.gamemode.ui.launcher.view.SearchWidget

/**
 * Closing the search view shows the widget's overlay hint again; the search view then clears and
 * collapses as usual.
 */
class SearchCloseListener(private val widget: SearchWidget) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        SearchWidget.onClose(widget)
        return false
    }
}
