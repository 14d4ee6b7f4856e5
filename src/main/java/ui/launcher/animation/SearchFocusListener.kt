package ui.launcher.animation

import android.view.View
import com.motorola.gamemode.ui.launcher.view.SearchWidget

/**
 * Focus changes of the search view's query field, handed to the widget.
 */
class SearchFocusListener(private val widget: SearchWidget) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        SearchWidget.onQueryFocusChange(widget, hasFocus)
    }
}
