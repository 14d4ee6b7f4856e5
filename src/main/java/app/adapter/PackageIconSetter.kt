/*
 * Loads an app icon through the GameCenterAdapter's list manager and shows it in an ImageView,
 * switching to the main dispatcher for all view changes.
 */
package app.adapter

import android.graphics.drawable.AdaptiveIconDrawable
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackageIconSetter(
    private val adapter: GameCenterAdapter,
    private val packageName: String,
    private val imageView: ImageView,
) {
    suspend operator fun invoke() {
        try {
            val drawable = adapter.mGameListManager.getAppIcon(packageName)

            withContext(Dispatchers.Main) {
                // Adaptive icons are split across the view's background and image, and other
                // drawables clear any earlier background first.
                if (drawable is AdaptiveIconDrawable) {
                    // Adaptive icons are split into background and foreground layers
                    imageView.background = drawable.background
                    imageView.setImageDrawable(drawable.foreground)
                } else {
                    imageView.background = null
                    imageView.setImageDrawable(drawable)
                }
            }
        } catch (ex: Exception) {
            // Failures while loading the icon are ignored
        }
    }
}
