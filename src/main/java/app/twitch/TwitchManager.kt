package app.twitch

import android.content.Context

/**
 * Holds the process's TwitchClient and looks after its access token. One instance, kept in
 * instance by its users.
 */
class TwitchManager(context: Context) {

    private val appContext = context.applicationContext

    /** The shared client; built on first use. */
    val client: TwitchClient = TwitchClient.instance ?: synchronized(TwitchClient::class.java) {
        TwitchClient.instance ?: TwitchClient(appContext).also { TwitchClient.instance = it }
    }

    /**
     * Checks the stored token again. A rejected token (rejected = true, after a 401) is dropped,
     * so the next request asks for a new one; otherwise its expiry decides whether it is still
     * used.
     */
    fun refreshAccessToken(rejected: Boolean) {
        if (rejected) {
            appContext.getSharedPreferences("twitch", Context.MODE_PRIVATE).edit()
                .remove("access_token")
                .remove("token_expiry")
                .remove("token_generated")
                .apply()
        }
        client.getAccessToken(true)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TwitchManager? = null
    }
}
