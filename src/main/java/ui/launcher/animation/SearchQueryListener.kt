package ui.launcher.animation

import androidx.appcompat.widget.SearchView
import com.motorola.gamemode.ui.launcher.view.SearchWidget

/**
 * Passes the search view's query events to the listener the widget's owner set with
 * setOnQueryTextListener, read at each event. Without one, the search view handles them itself.
 */
class SearchQueryListener(private val widget: SearchWidget) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return widget.queryListener?.onQueryTextSubmit(query) ?: false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return widget.queryListener?.onQueryTextChange(newText) ?: false
    }
}
