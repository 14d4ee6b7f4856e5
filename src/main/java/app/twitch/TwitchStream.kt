package app.twitch

import android.os.Bundle

/**
 * One Twitch stream, video or clip as the live moments list shows it. viewerCount holds the
 * viewers of a stream or the views of a video or clip; extras carries the "duration" of videos
 * and clips.
 */
class TwitchStream(
    @JvmField val id: String,
    @JvmField val thumbnailUrl: String,
    @JvmField val title: String,
    @JvmField val userName: String,
    @JvmField val viewerCount: Int
) {
    @JvmField
    var extras: Bundle? = null

    override fun toString() = "TwitchStream(id=$id, title=$title, userName=$userName, viewerCount=$viewerCount)"
}
