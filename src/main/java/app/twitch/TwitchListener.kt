package app.twitch

/**
 * Told by TwitchClient when a request ends: the package asked about, the id of the request, its
 * HTTP status (404 when there was no connection) and what it returned (null on an error and for
 * the steps that return nothing).
 */
interface TwitchListener {
    fun onResponse(packageName: String, requestId: Int, status: Int, response: TwitchResponse?)
}
