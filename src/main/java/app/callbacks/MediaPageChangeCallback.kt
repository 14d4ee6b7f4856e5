/*
 * Updates the media viewer each time ViewPager2 settles on a page. The share/delete row shows only
 * for type 1 items while the back button is visible. For type 3 items, the callback finds the
 * page's view holder in the pager's internal RecyclerView and loads the item into the adapter's
 * shared player. It restores the adapter's saved playback state and controller visibility, then
 * clears that one-shot state.
 */
package app.callbacks

import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.getstream.photoview.PhotoView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.common.collect.ImmutableList
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.MediaViewerActivity
import gamemode.ui.list.MediaListAdapter

class MediaPageChangeCallback(
    val activity: MediaViewerActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (DebugFlags.DEBUG) Log.d(MediaViewerActivity.TAG, "onPageSelected: $position ")
        val a = activity
        val imageShareDeleteLayout = a.mImageShareDeleteLayout
        val currentMedia = a.getMediaViewerAdapter()
            .getMediaItem(a.getViewPager().currentItem)
        // Both conditions are needed: a type 1 item alone does not show the row if the back button
        // is hidden.
        val showImageLayout = currentMedia.type == 1 &&
                a.mBackBtn.visibility == View.VISIBLE
        imageShareDeleteLayout.visibility = if (showImageLayout) View.VISIBLE else View.GONE
        val currentMedia2 = a.getMediaViewerAdapter()
            .getMediaItem(a.getViewPager().currentItem)
        if (currentMedia2.type == 3) {
            // ViewPager2's first child is its internal RecyclerView, which holds the bound pages.
            val recyclerViewLike = a.getViewPager()[0] as RecyclerView

            // The current page must already have a bound holder, because a null lookup result
            // would make this cast throw.
            val vh = recyclerViewLike.findViewHolderForAdapterPosition(a.getViewPager().currentItem) as MediaListAdapter.MediaViewHolder

            val itemView = vh.itemView
            val playerView = itemView.findViewById<StyledPlayerView>(R.id.media_player_view)
            val imageView = itemView.findViewById<PhotoView>(R.id.media_image)

            val position = vh.bindingAdapterPosition

            val adapter = vh.bindingAdapter as MediaListAdapter
            val mediaItem = adapter.getMediaItem(position)

            if (DebugFlags.DEBUG) Log.d(MediaListAdapter.TAG, "mediaUri " + mediaItem + ".uri")

            val player = adapter.player
            // The adapter must hold a player here. Any ongoing playback is paused before the media
            // is swapped.
            if (player!!.isPlaying) {
                adapter.player?.pause()
            }

            if (mediaItem.type == 3) {
                playerView.setShutterBackgroundColor(Color.TRANSPARENT)
                playerView.setPlayer(adapter.player)
                playerView.setKeepContentOnPlayerReset(true)

                // Build the media item for the current uri
                val builder = MediaItem.Builder()
                val uri = mediaItem.uri
                // A null uri string leaves the built item without a uri.
                builder.setUri(if (uri != null) Uri.parse(uri) else null)
                val mediaItemSource = builder.build()

                // Replace the player's playlist with the new media item
                val exoPlayer = adapter.player
                // Replaces the player's whole playlist with this single item and resets the
                // position to the default one of its first window.
                if (exoPlayer != null) {
                    val mediaItems = ImmutableList.of(mediaItemSource)
                    exoPlayer.setMediaItems(mediaItems)
                }

                adapter.player?.playWhenReady = true
                // ExoPlayer repeat mode 2 is REPEAT_MODE_ALL, which loops the single item.
                adapter.player?.setRepeatMode(2)
                // The final play-when-ready value is autoPlay; the earlier true is overridden.
                adapter.player?.playWhenReady = adapter.autoPlay
                // Restores the saved position from the adapter before prepare() is called.
                adapter.player?.seekTo(
                    adapter.lastPosition, adapter.lastPlayTime
                )
                // prepare() runs last, so the new item, repeat mode and seek position are all in
                // place when loading starts.
                adapter.player?.prepare()

                // The controller's state follows the adapter's flag, so it carries over between
                // pages.
                if (adapter.controlsVisible) {
                    playerView.showController()
                } else {
                    playerView.hideController()
                }

                // The video view replaces the image view on this page.
                playerView.setVisibility(View.VISIBLE)
                imageView.visibility = View.GONE

                // Properties value reset
                adapter.autoPlay = true
                // Resetting here makes the saved position apply only to the first page opened
                // after it was stored.
                adapter.lastPosition = 0
                adapter.lastPlayTime = 0
            }
        }
    }

}
