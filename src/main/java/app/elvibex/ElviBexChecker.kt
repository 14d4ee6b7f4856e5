/*
 * A Runnable that queries AudioManager and saves the answer in the host's shared preferences.
 */
package app.elvibex

import android.content.Context
import android.media.AudioManager
import app.firstlaunch.GameModePrefs

class ElviBexChecker(private val host: GameModePrefs) : Runnable {

    /** Stores whether the audio system reports game mic support. */
    override fun run() {
        val isSupported =
            (host.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .getParameters("game_mic_supported").equals("game_mic_supported=1")
        // compareTo(false) stores 1 when supported and 0 otherwise.
        host.getSharedPreferences().edit().putInt("key_game_mic_supported", isSupported.compareTo(false)).apply()
    }
}
