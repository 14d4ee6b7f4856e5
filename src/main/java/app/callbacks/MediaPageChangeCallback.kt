package app.callbacks

import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.getstream.photoview.PhotoView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.motorola.gamemode.R
import com.motorola.gamemode.common.DebugFlags
import com.motorola.gamemode.ui.MediaViewerActivity
import com.motorola.gamemode.ui.adapter.MediaViewerAdapter
import java.util.ArrayList

/**
 * On each page change, updates the share/delete bar and, for type 3 items, rebinds the shared
 * player to the selected page.
 */
class MediaPageChangeCallback(
    val activity: MediaViewerActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (DebugFlags.DEBUG) Log.d(MediaViewerActivity.TAG, "onPageSelected: $position ")
        val a = activity
        val imageShareDeleteLayout = a.mImageShareDeleteLayout
        // The pager's currentItem is read instead of the position argument.
        val currentMedia = a.getMediaViewerAdapter()
            .getMediaItem(a.getViewPager().currentItem)
        // The bar is shown only for type 1 items while the back button is visible.
        val showImageLayout = currentMedia.type == 1 &&
                a.mBackBtn.visibility == View.VISIBLE
        imageShareDeleteLayout.visibility = if (showImageLayout) View.VISIBLE else View.GONE
        val currentMedia2 = a.getMediaViewerAdapter()
            .getMediaItem(a.getViewPager().currentItem)
        if (currentMedia2.type == 3) {
            // Child 0 of ViewPager2 is its internal RecyclerView. The selected page must already
            // be bound, or the holder cast throws.
            val recyclerViewLike = a.getViewPager()[0] as RecyclerView

            val vh = recyclerViewLike.I(a.getViewPager().currentItem) as MediaViewerAdapter.MediaViewHolder

            val itemView = vh.itemView
            val playerView = itemView.findViewById<StyledPlayerView>(R.id.media_player_view)
            val imageView = itemView.findViewById<PhotoView>(R.id.media_image)

            // This position indexes the adapter's own mediaItems, which can differ from the pager
            // position.
            val position = vh.d()

            val adapter = vh.adapter
            val mediaItem = adapter.data.mediaItems[position]

            if (DebugFlags.DEBUG) Log.d(MediaViewerAdapter.TAG, "mediaUri " + mediaItem + ".uri")

            val player = adapter.player
            // Throws if the adapter has no player.
            if (player!!.t()) {
                adapter.player?.d()
            }

            if (mediaItem.type == 3) {
                playerView.setShutterBackgroundColor(Color.TRANSPARENT)
                playerView.setPlayer(adapter.player)
                playerView.setKeepContentOnPlayerReset(true)

                // Build the media item for the current uri
                val builder = u4.n1_2.b_2()
                val uri = mediaItem.uri
                // A null uri leaves the item without one.
                builder.b = if (uri != null) Uri.parse(uri) else null
                val mediaItemSource = builder.a()

                // Replace the player's playlist with the new media item
                val exoPlayer = adapter.player
                // Replaces the player's whole playlist with this single item.
                if (exoPlayer != null) {
                    val mediaItems = o8.s_2.p(mediaItemSource)
                    exoPlayer.C0()
                    val mediaSources = ArrayList<Any?>()
                    for (i in 0 until mediaItems.n) {
                        val item = mediaItems.get(i) as u4.n1_2
                        mediaSources.add(exoPlayer.q.a(item))
                    }
                    exoPlayer.C0()
                    exoPlayer.o0(exoPlayer.f0)
                    exoPlayer.a0()
                    exoPlayer.G++
                    val holders = exoPlayer.o
                    if (!holders.isEmpty()) {
                        val size = holders.size
                        // Holders are removed from the end so earlier indices do not shift during
                        // the loop.
                        for (i in size - 1 downTo 0) {
                            holders.removeAt(i)
                        }
                        // The shuffle order shrinks by the removed count here and grows by the new
                        // count below.
                        exoPlayer.L = exoPlayer.L.e(size)
                    }
                    val holderList = ArrayList<u4.h2_2.c_2>()
                    for (i in 0 until mediaSources.size) {
                        val source = mediaSources[i] as x5.x_2
                        val holder = u4.h2_2.c_2(source, exoPlayer.p)
                        holderList.add(holder)
                        holders.add(i, u4.s0_2.d_2(holder.a.o, holder.b))
                    }
                    exoPlayer.L = exoPlayer.L.d(holderList.size)
                    val timeline = u4.r2_2(holders, exoPlayer.L)
                    val isEmpty = timeline.q()
                    val windowCount = timeline.p
                    if (!isEmpty && -1 >= windowCount) {
                        throw u4.j1_2()
                    }
                    val startWindowIndex = timeline.a(exoPlayer.F)
                    val playbackInfo = exoPlayer.q0(
                        exoPlayer.f0, timeline,
                        exoPlayer.r0(timeline, startWindowIndex, -9223372036854775807L)
                    )
                    var state = playbackInfo.e
                    // An idle state (1) is kept. Otherwise the state is buffering (2) when the
                    // start window exists, else ended (4).
                    if (startWindowIndex != -1 && state != 1) {
                        state = if (!timeline.q() && startWindowIndex < windowCount) 2 else 4
                    }
                    val newPlaybackInfo = playbackInfo.g(state)
                    val startPositionUs = m6.m0_2.F(-9223372036854775807L)
                    val shuffleOrder = exoPlayer.L
                    val internalPlayer = exoPlayer.k
                    val message = u4.b1_2.a_2(holderList, shuffleOrder, startWindowIndex, startPositionUs)
                    // Message 17 gives the internal player the same sources, after the local list
                    // is already updated.
                    internalPlayer.r.g(17, message).a()
                    exoPlayer.A0(
                        newPlaybackInfo, 0, 1,
                        !exoPlayer.f0.b.a.equals(newPlaybackInfo.b.a) && !exoPlayer.f0.a.q(),
                        4, exoPlayer.n0(newPlaybackInfo), -1, false
                    )
                }

                adapter.player?.h(true)
                adapter.player?.E(2)
                // The final play-when-ready value is autoPlay; the earlier h(true) is overridden.
                adapter.player?.h(adapter.autoPlay)
                // Restores the saved position from the adapter before b() is called.
                adapter.player?.e0(
                    adapter.lastPosition, adapter.lastPlayTime, false
                )
                adapter.player?.b()

                if (adapter.controlsVisible) {
                    playerView.f(playerView.e())
                } else {
                    playerView.t?.g()
                }

                playerView.setVisibility(View.VISIBLE)
                imageView.visibility = View.GONE

                // Properties value reset
                adapter.autoPlay = true
                adapter.lastPosition = 0
                adapter.lastPlayTime = 0
            }
        }
    }

}
