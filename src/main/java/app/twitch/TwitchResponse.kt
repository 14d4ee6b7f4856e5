package app.twitch

/**
 * What a finished Twitch request hands its listeners: the game's Twitch id, or one page of
 * streams, videos or clips.
 */
abstract class TwitchResponse

/**
 * The Twitch game id found through IGDB for the queried package; -1 when none was found.
 */
class TwitchIdResponse(val twitchID: Int) : TwitchResponse()

/**
 * One page of media. type is 10 (streams), 11 (videos) or 12 (clips); cursor asks for the next
 * page and is "" on the last one.
 */
class TwitchStreamsResponse(
    val type: Int,
    val streams: List<TwitchStream>,
    val cursor: String
) : TwitchResponse() {
    override fun toString() = "TwitchStreamsResponse(type=$type, streams=${streams.size}, cursor=$cursor)"
}
