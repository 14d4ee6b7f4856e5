/*
 * Loads Twitch live streams for one package and publishes them through LiveData, while also
 * registered as the Twitch client's response listener. The init block sets mediaType to 10 and
 * calls requestLiveStreams, which registers this object on the client, reads the stored Twitch id
 * on viewModelScope, queues request types and runs the first one. Results return through
 * onResponse. A TwitchIdResponse is saved into the app's entity. A TwitchStreamsResponse is
 * appended to streamList, pushed to streams, and its cursor is kept in pageId so the next call
 * asks for the following page. onCleared unregisters the listener and resets pageId.
 */
package gamemode.launcher.flow

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.AppDefaults
import app.database.GameModeEntity
import app.manager.AppsManagerFacade
import app.twitch.TwitchIdResponse
import app.twitch.TwitchListener
import app.twitch.TwitchManager
import app.twitch.TwitchResponse
import app.twitch.TwitchStream
import app.twitch.TwitchStreamsResponse
import com.motorola.gamemode.common.DebugFlags
import kotlinx.coroutines.launch

@Suppress("unused")
class LiveMomentsViewModel(
    private val packageName: String,
    private val twitchManager: TwitchManager,
    private val appsManager: AppsManagerFacade
) : ViewModel(), TwitchListener {

    /**
     * Set true when a request starts and false on every handled status except a 200 carrying a
     * TwitchIdResponse.
     */
    @JvmField val loading = MutableLiveData<Boolean>()
    /**
     * Receives only the latest page, while streamList accumulates all pages.
     */
    @JvmField val streams = MutableLiveData<ArrayList<TwitchStream>>()
    @JvmField val errorMessage = MutableLiveData<String?>()

    /**
     * Must be 10, 11 or 12 by the time the request coroutine runs, otherwise it throws; init sets
     * it before requesting.
     */
    @JvmField var mediaType = -1
    /**
     * Empty means the first page; otherwise it is the cursor from the last streams response, sent
     * as page_id.
     */
    @JvmField var pageId = ""
    @JvmField val streamList = ArrayList<TwitchStream>()

    /**
     * The last entity read from appsManager, or a default built for packageName when none exists.
     */
    private var cachedEntry: GameModeEntity? = null

    companion object {
        @JvmField val TAG = DebugFlags.getLogTag()
    }

    init {
        if (DebugFlags.DEBUG) Log.d(TAG, "LiveMomentsViewModel created!")
        mediaType = 10
        requestLiveStreams()
    }

    override fun onResponse(
        packageName: String,
        requestId: Int,
        status: Int,
        response: TwitchResponse?
    ) {
        if (DebugFlags.DEBUG) Log.d(TAG, "onResponse: packageName: $packageName, requestId: $requestId, status: $status")
        // Statuses 400 and 403 report no content, 401 also asks for a token refresh, 404 is shown
        // as lost connectivity, and other statuses are ignored.
        when (status) {
            400,
            401,
            403 -> {
                loading.value = false
                if (status == 401) {
                    errorMessage.value = "Try again"
                    twitchManager.refreshAccessToken(true)
                } else errorMessage.value = "No Twitch Content"

            }
            404 -> {
                loading.value = false
                errorMessage.value = "No Internet Connection"
            }
            200 -> {
                when(response) {
                    is TwitchIdResponse -> {
                        val twitchId = response.twitchID
                        if (DebugFlags.DEBUG) Log.d(TAG, "onResponse: twitchId: $twitchId")
                        // -1 means the lookup found no id, so nothing is stored.
                        if (twitchId!= -1) {
                            viewModelScope.launch {
                                // Saving the id lets the next requestLiveStreams set userId
                                // directly instead of queuing types 2 and 3.
                                cachedEntry = appsManager.queryAppCategory(packageName) ?: AppDefaults.createDefaultGameMode(packageName)
                                cachedEntry?.let {
                                    it.twitchId = twitchId
                                    appsManager.impl.saveEntity(it)
                                }
                            }
                        } else {
                            if (DebugFlags.DEBUG) Log.d(TAG, "onResponse: Twitch id not found")
                        }
                    }

                    is TwitchStreamsResponse -> {
                        if (DebugFlags.DEBUG) Log.d(TAG, "onResponse: $response")
                        streamList.addAll(response.streams)
                        loading.value = false
                        streams.value = response.streams as ArrayList<TwitchStream>
                       val cursor = response.cursor
                       // An empty cursor leaves pageId as it was.
                       if (cursor != "") pageId = cursor
                    }
                }

            }
        }
    }

    /**
     * Removing the listener stops the client from calling back into a cleared model.
     */
    override fun onCleared() {
        pageId = ""
        twitchManager.client.let {
            if (it.listeners.contains(this)) {
                it.listeners.remove(this)
            }
        }
        twitchManager.refreshAccessToken(false)
        if (DebugFlags.DEBUG) Log.d(TAG, "LiveMomentsViewModel destroyed!")
    }

    fun requestLiveStreams() {
        // The check counts what is already accumulated, so the last allowed page can take the
        // total past 100.
        if (streamList.size >= 100) {
            Log.d(TAG, "requestLiveStreams: reached maximum limit 100, can't request more")
            return
        }

        loading.setValue(true)
        Log.d(TAG, "requestLiveStreams: type = $mediaType")
        val params = Bundle().apply {
            putString("sort", "views")
            putString("client_id", "m5<so0nk6s7agw6hvgpwf|5b}jg26`")
            putString("client_secret", "<wj}ac`j0h<<jn57gto64er~rm}2iv")

            if (pageId != "") {
                putString("page_id", pageId)
            }
        }

        // The contains check prevents registering twice, which would deliver each response twice.
        twitchManager.client.let {
            if (!it.listeners.contains(this)) {
                it.listeners.add(this)
            }

            viewModelScope.launch {
                cachedEntry = appsManager.queryAppCategory(packageName) ?: AppDefaults.createDefaultGameMode(packageName)
                val idDb = cachedEntry?.twitchId ?: -1
                // A stored 0 counts as no id, for example a default entity with twitchId 0 gives
                // -1, so types 2 and 3 are queued.
                val twitchId = if (idDb == 0) -1 else idDb
                if (DebugFlags.DEBUG) Log.d(TAG, "requestLiveStreams: twitch ID from DB = $twitchId")

                when (mediaType) {
                    10,
                    11,
                    12 -> {
                        // The client is reset before params, cursor and userId are set for this
                        // request.
                        it.reset()
                        it.params = params
                        if (!packageName.isBlank()) {
                            it.cursor = packageName
                        }
                        // Types are added in order: 1 if the token is blank, 2 and 3 if there is
                        // no id, then the offset type. With a token and no id, that gives 2, 3, 4,
                        // and remove() starts with 2.
                        val tokenMissing = it.getAccessToken(true).isBlank()
                        val types = it.types
                        if (tokenMissing) types.add(1)

                        if (twitchId > 0) {
                            it.userId = twitchId
                        } else {
                            types.add(2)
                            types.add(3)
                        }

                        // mediaType 10 maps to 4, 11 to 5, and 12 to 6.
                        val offset = when (mediaType) {
                            10 -> 4
                            11 -> 5
                            else -> 6
                        }
                        it.offset = offset
                        types.add(offset)
                        it.runRequestFor(types.remove())
                    }
                    else -> {
                        // This is thrown inside the launched coroutine, not to the caller of
                        // requestLiveStreams.
                        throw IllegalArgumentException("wrong media type $mediaType requested")
                    }
                }
            }
        }
    }
}
