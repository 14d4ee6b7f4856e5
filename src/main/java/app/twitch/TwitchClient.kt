/*
 * Builds a chain of HTTP requests to Twitch and to an external-games endpoint, and turns the JSON
 * replies into TwitchResponse objects for the registered listeners. Callers fill params, cursor
 * and the types queue, then call runRequestFor. Each request id builds its own URL, headers and
 * body, and the shared callback parses the reply by that same id. Steps pass data through fields:
 * request 2 stores gameId, request 3 turns it into userId, and requests 4 to 6 send userId as
 * game_id. After each success the next id is taken from types, while any error reports a null
 * result and reset empties the chain.
 */
package app.twitch

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError

import device.support.DebugFlags

import network.json.NetworkClient
import network.json.ResponseListener
import network.json.UrlBuilder

import java.util.Date
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

class TwitchClient(context: Context) {
    companion object {
        private val TAG = DebugFlags.callerTag();

        /**
         * Fans one result out to every listener, together with the client's current cursor and
         * offset rather than the cursor parsed from the reply; null entries in the set are
         * skipped.
         */
        private fun deliverResult(
            client: TwitchClient,
            statusCode: Int,
            result: TwitchResponse?
        ) {
            for (listener in client.listeners) {
                listener?.onResponse(client.cursor, client.offset, statusCode, result)
            }
        }

        /**
         * Holds a shared client for callers; nothing in this class assigns it.
         */
        @Volatile
        @JvmStatic
        var instance: TwitchClient? = null
    }

    /**
     * Reuses the process-wide NetworkClient and creates it under its lock only when none exists
     * yet; the second null check inside the lock stops two threads from each building one.
     */
    private val queue: NetworkClient = NetworkClient.instance ?: synchronized(NetworkClient.lock) {
        NetworkClient.instance ?: NetworkClient(context.applicationContext).also { NetworkClient.instance = it }
    };
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("twitch", Context.MODE_PRIVATE);

    /**
     * Written by request 2 and read by request 3; reset sets it back to 0.
     */
    private var gameId = 0;
    /**
     * Set by request 3, or -1 when the reply has no uid, and then sent as game_id by requests 4 to
     * 6.
     */
    var userId = 0;
    /**
     * Request 2 sends this as the uid to look up, and every listener call receives it.
     */
    var cursor = "";
    var offset = 0;

    /**
     * Carries the masked client_id and client_secret plus the optional page_id, sort and type
     * query values; reset sets it to null.
     */
    var params: Bundle? = null;
    /**
     * Only getAccessToken(true) and a successful request 1 set this, so getAccessToken(false)
     * returns whatever state they left behind.
     */
    private var tokenValid = false;
    val listeners = HashSet<TwitchListener?>();

    /**
     * FIFO queue of pending request ids: onSuccess removes the head and runs it, so for example
     * [3, 4] sends request 3 and then request 4 once 3 succeeds.
     */
    val types = LinkedList<Int>();

    // Stored token and credentials are masked by XOR-ing every byte with 4.
    fun getAccessToken(expirationCheck: Boolean): String {
        // Undoes the stored XOR mask, since applying the same XOR a second time restores the
        // original bytes.
        var accessToken = (prefs.getString("access_token", "") ?: "").toByteArray(Charsets.UTF_8).map {
            (it.toInt() xor 4).toByte()
        }.toByteArray().toString(Charsets.UTF_8);
        val currentTime = Date().time;
        val tokenExpiryTime = prefs.getLong("token_expiry", 0);
        val tokenCreationTime = prefs.getLong("token_generated", 0);
        // The range is half-open: a token made at 1000 ms that expires at 5000 ms is valid from
        // 1000 up to 4999. With no stored times both values default to 0, the range is empty and
        // the token counts as invalid.
        if (expirationCheck) tokenValid = currentTime in tokenCreationTime until tokenExpiryTime;
        return if (tokenValid) accessToken else "";
    }

    /**
     * Unmasks the client id with the same XOR; a missing params or key gives an empty string.
     */
    fun getClientId() = (params?.getString("client_id") ?: "").toByteArray(Charsets.UTF_8).map {
        (it.toInt() xor 4).toByte()
    }.toByteArray().toString(Charsets.UTF_8);

    private val callback = object : ResponseListener {
        override fun onError(
            error: VolleyError,
            requestId: Int
        ) {
            // A lost connection and an error without a network response both map to 404, so
            // listeners always receive a numeric status.
            val statusCode = when(error) {
                is NoConnectionError -> {
                    if (DebugFlags.loggingEnabled) Log.d(TwitchClient.TAG, "onError: no internet connection id: $requestId");
                    404
                }
                else -> {
                    val code = error.networkResponse?.statusCode ?: 404;
                    if (DebugFlags.loggingEnabled) Log.d(TwitchClient.TAG, "onError: status: $code, requestId: $requestId");
                    code
                }
            }
            // Listeners see the failure with a null result before reset cancels the queued
            // requests and drops the rest of the chain.
            TwitchClient.deliverResult(this@TwitchClient, statusCode, null);
            reset();
        }

        override fun onSuccess(
            response: JSONObject,
            statusCode: Int,
            requestId: Int
        ) {
            if (DebugFlags.loggingEnabled) Log.d(TwitchClient.TAG, "onResponse: status: $statusCode, requestId: $requestId");
            var result: TwitchResponse? = null;
            when (requestId) {
                // Token reply: the token is masked again before storage, so the prefs never hold
                // it in plain form.
                1 -> {
                    val accessToken = response.getString("access_token") ?: "";
                    // Stores only 80% of the lifetime, so the token counts as expired early:
                    // expires_in 3600 becomes 2880 s, and the expiry is now plus 2,880,000 ms. A
                    // missing field gives 0, which makes the expiry equal to the creation time and
                    // the token invalid on the next check.
                    val expirationTime = response.optLong("expires_in").times(0.8).toLong();
                    // A blank token stores nothing and leaves tokenValid unchanged.
                    if (accessToken.isBlank() == false) {
                        val encodedToken = accessToken.toByteArray(Charsets.UTF_8).map {
                            (it.toInt() xor 4).toByte()
                        }.toByteArray().toString(Charsets.UTF_8);
                        val currentTime = Date().time;
                        val tokenExpiryTime = Date(currentTime + (expirationTime * 1000)).time;

                        prefs.edit().apply{
                            putString("access_token", encodedToken);
                            putLong("token_expiry", tokenExpiryTime);
                            putLong("token_generated", currentTime);
                            apply();
                        }

                        tokenValid = true
                    }
                }
                // Any missing entry, or a game value that is not an Int, leaves gameId at 0.
                2 -> gameId = response.getJSONArray("data").optJSONObject(0)?.opt("game") as? Int ?: 0;
                3 -> {
                    userId = (response.getJSONArray("data").optJSONObject(0)?.opt("uid") as? String)?.toInt() ?: -1;
                    // Only this branch and the 4 to 6 branch notify listeners; replies to requests
                    // 1 and 2 just update state and move the chain on.
                    result = TwitchIdResponse(userId);
                    TwitchClient.deliverResult(this@TwitchClient, statusCode, result);
                }
                4, 5, 6 -> {
                    // Pagination is optional, so any failure reading it gives an empty cursor.
                    val newCursor = try {
                        response.getJSONObject("pagination").getString("cursor") ?: ""
                    }
                    catch (e: Exception) {
                        ""
                    }
                    result = when (requestId) {
                        4 /* streams */ -> {
                            val streamsData = response.getJSONArray("data");
                            val streamList = ArrayList<TwitchStream>();
                            for (x in 0 until streamsData.length()) {
                                val stream = streamsData[x] as JSONObject;
                                val streamID = stream.getString("id") ?: "";
                                val thumbnailUrl = stream.getString("thumbnail_url") ?: "";
                                val streamTitle = stream.getString("title") ?: "";
                                val streamerName = stream.getString("user_name") ?: "";
                                val viewerCount = stream.getInt("viewer_count");
                                streamList.add(TwitchStream(streamID, thumbnailUrl, streamTitle, streamerName, viewerCount))
                            }

                            // 10, 11 and 12 tag the response as streams, videos or clips
                            // respectively.
                            TwitchStreamsResponse(10, streamList, newCursor);
                        }
                        5 /* videos */ -> {
                            val videosData = response.getJSONArray("data");
                            val videoList = ArrayList<TwitchStream>();
                            for (y in 0 until videosData.length()) {
                                val video = videosData[y] as JSONObject;
                                val videoId = video.getString("id") ?: "";
                                val videoThumbnailUrl = video.getString("thumbnail_url") ?: "";
                                val videoTitle = video.getString("title") ?: "";
                                val videoCreatorName = video.getString("user_name") ?: "";
                                val videoViewCount = video.getInt("view_count");
                                val videoDuration = video.getString("duration");

                                // Duration comes as e.g. "1h2m3s".
                                val videoHours = if (videoDuration.contains("h")) videoDuration.substring(0, videoDuration.indexOf("h")) else "0";
                                // With no "h", indexOf gives -1, so the start is 0. For "1h2m3s",
                                // hours is "1", minutes is substring(2,3)="2", and seconds starts
                                // at max(1,3)+1=4, giving "3", so the stored value is "1:2:3".
                                val videoMinutes = if (videoDuration.contains("m")) videoDuration.substring(videoDuration.indexOf("h") + 1, videoDuration.indexOf("m")) else "0";
                                val videoSeconds = if (videoDuration.contains("s")) videoDuration.substring(maxOf(videoDuration.indexOf("h"), videoDuration.indexOf("m")) + 1, videoDuration.indexOf("s")) else "0";

                                val videoTwitchStream = TwitchStream(
                                    videoId,
                                    videoThumbnailUrl,
                                    videoTitle,
                                    videoCreatorName,
                                    videoViewCount
                                );

                                val videoExtras = Bundle();
                                videoExtras.putString("duration", "$videoHours:$videoMinutes:$videoSeconds");
                                videoTwitchStream.extras = videoExtras;
                                videoList.add(videoTwitchStream);
                            }
                            TwitchStreamsResponse(11, videoList, newCursor)
                        }
                        6 /* clips */ -> {
                            val clipsData = response.getJSONArray("data");
                            val clipList = ArrayList<TwitchStream>();
                            for (z in 0 until clipsData.length()) {
                                val clip = clipsData[z] as JSONObject;
                                val clipId = clip.getString("id") ?: "";
                                val clipThumbnailUrl = clip.getString("thumbnail_url") ?: "";
                                val clipTitle = clip.getString("title") ?: "";
                                val clipCreatorName = clip.getString("creator_name") ?: "";
                                val clipViewCount = clip.getInt("view_count");
                                // Duration comes in seconds.
                                val clipDuration = Math.ceil(clip.getDouble("duration")).toInt();
                                val clipTwitchStream = TwitchStream(
                                    clipId,
                                    clipThumbnailUrl,
                                    clipTitle,
                                    clipCreatorName,
                                    clipViewCount
                                );
                                val clipExtras = Bundle();
                                val clipHours = clipDuration / 3600;
                                val clipMinutes = clipDuration % 3600 / 60;
                                clipExtras.putString("duration", "${clipHours}:${clipMinutes}:${clipDuration - (clipHours * 60 * 60) - (clipMinutes * 60)}");
                                clipTwitchStream.extras = clipExtras;
                                clipList.add(clipTwitchStream);
                            }
                            TwitchStreamsResponse(12, clipList, newCursor);
                        }
                        else -> throw IllegalArgumentException("wrong request id $requestId requested");
                    };
                    TwitchClient.deliverResult(this@TwitchClient, statusCode, result);
                }
            }

            // Runs only after a success, so each queued request waits for the one before it to
            // finish.
            if (types.isNotEmpty()) runRequestFor(types.remove());
        }
    }

    fun reset() {
        // Cancels every request carrying the shared tag, so replies still in flight are never
        // delivered to this callback.
        queue.requestQueue.cancelAll(NetworkClient.requestTag);
        types.clear();
        gameId = 0;
        userId = 0;
        params = null;
    }

    fun runRequestFor(requestId: Int) {
        when (requestId) {
            1 -> {
                // Client-credentials grant: both credentials are unmasked from params and sent as
                // query parameters of the POST.
                val tokenBody = hashMapOf(
                    "client_id" to getClientId(),
                    "client_secret" to ((params?.getString("client_secret") ?: "").toByteArray(Charsets.UTF_8).map {
                        (it.toInt() xor 4).toByte()
                    }.toByteArray().toString(Charsets.UTF_8)),
                    "grant_type" to "client_credentials",
                );
                val tokenUrl = UrlBuilder.buildUrl(UrlBuilder.serverUrl("https://id.twitch.tv/oauth2/token"), tokenBody);
                val request = NetworkClient.RequestParams(com.android.volley.Request.Method.POST, tokenUrl, requestId).apply {
                    this.listener = callback;
                }

                queue.enqueue(request);
            }
            2 -> {
                // Passing false skips the clock check and relies on tokenValid as left by an
                // earlier check or token reply.
                val accessToken = getAccessToken(false);
                val headers = hashMapOf(
                    "Client-ID" to getClientId(),
                    "Authorization" to "Bearer $accessToken",
                    "Accept" to "application/json"
                )
                // The query looks up the entry whose uid equals cursor and keeps only the first
                // match; useCache lets the client answer repeated lookups from its cache.
                val body = "fields *;\nwhere uid = \"$cursor\";\nlimit 1;";
                val request = NetworkClient.RequestParams(com.android.volley.Request.Method.POST, UrlBuilder.serverUrl("https://api.igdb.com/v4/external_games"), requestId).apply {
                    this.listener = callback;
                    this.headers = headers;
                    this.body = body;
                    this.useCache = true;
                }

                queue.enqueue(request);
            }
            3 -> {
                val accessToken = getAccessToken(false);
                val headers = hashMapOf(
                    "Client-ID" to getClientId(),
                    "Authorization" to "Bearer $accessToken",
                    "Accept" to "application/json"
                )
                // Filters by the gameId stored by request 2 together with a fixed category and
                // keeps a single match.
                val body = "fields *;\nwhere game = $gameId & category = 14;\nlimit 1;";
                val request = NetworkClient.RequestParams(com.android.volley.Request.Method.POST, UrlBuilder.serverUrl("https://api.igdb.com/v4/external_games"), requestId).apply {
                    this.listener = callback;
                    this.headers = headers;
                    this.body = body;
                    this.useCache = true;
                }

                queue.enqueue(request);
            }
            4, 5, 6 -> {
                val accessToken = getAccessToken(false);
                val headers = hashMapOf(
                    "Client-ID" to getClientId(),
                    "Authorization" to "Bearer $accessToken",
                    "Accept" to "application/json"
                );
                val url = when (requestId) {
                    4 -> "https://api.twitch.tv/helix/streams"
                    5 -> "https://api.twitch.tv/helix/videos"
                    6 -> "https://api.twitch.tv/helix/clips"
                    else -> throw IllegalArgumentException("wrong request id $requestId requested");
                };
                // Sent as query parameters of the GET; the device language narrows the results to
                // that language.
                val body = hashMapOf(
                    "game_id" to "$userId",
                    "language" to Locale.getDefault().language
                ).apply {
                    params?.let{
                        // Any of these keys that is present but holds null makes !! throw before
                        // the request is queued.
                        if (it.containsKey("page_id")) put("after", it.getString("page_id")!!);
                        if (it.containsKey("sort")) put("sort", it.getString("sort")!!);
                        if (it.containsKey("type")) put("type", it.getString("type")!!);
                    }
                };
                // No body and no cache flag are set here, unlike requests 2 and 3; every value
                // travels in the URL.
                val request = NetworkClient.RequestParams(com.android.volley.Request.Method.GET, UrlBuilder.buildUrl(UrlBuilder.serverUrl(url), body), requestId).apply {
                    this.listener = callback;
                    this.headers = headers;
                }

                queue.enqueue(request);
            }
            else -> if (DebugFlags.loggingEnabled) Log.d(TwitchClient.TAG, "runRequestFor: incorrect request id: $requestId");
        }
    }
}
