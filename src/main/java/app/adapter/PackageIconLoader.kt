/*
 * Loads one package's icon from the adapter's gameStore and sets it on the main thread, skipping
 * it if the view's tag has changed.
 */
package app.adapter

import android.graphics.drawable.AdaptiveIconDrawable
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackageIconLoader
    (
    private val adapter: ManageGamesAdapter,
    private val packageName: String,
    private val icon: ImageView
) {
    suspend fun load() {
        try {
            val drawable = adapter.gameStore.getAppIcon(packageName)
            withContext(Dispatchers.Main) {
                if (icon.tag != packageName) return@withContext
                var dr = drawable
                // Adaptive icons are split into background and foreground layers. Other drawables
                // clear any background left by an earlier load.
                if (dr is AdaptiveIconDrawable) {
                    icon.background = dr.background
                    dr = dr.foreground
                } else {
                    icon.background = null
                }
                icon.setImageDrawable(dr)
            }
        } catch (_: Exception) { }
    }
}
