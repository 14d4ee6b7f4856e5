/*
 * Sets the audio system's game_mic_supported parameter and waits for the app's support check to
 * store its answer in shared preferences. It then enters a game session and reads game_mic_mode
 * back from AudioManager, and in the supported case exits the session and reads it again. Before
 * each test the app is started and isGameModeEnabled is read.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import com.motorola.gamemode.start.StartApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where the audio system supports the game mic, a game turns game mic mode on and leaving it turns it off. */
@RunWith(RobolectricTestRunner.class)
public class GameMicModeTest {
    private GameModeApplication app;
    private AudioManager audio;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // The result is discarded; the call only runs the preference manager's lookup during
        // setup.
        app.mGMPreferenceManager.isGameModeEnabled();
        audio = app.getSystemService(AudioManager.class);
    }

    @Test
    public void gameTurnsGameMicModeOnUntilItExits() throws InterruptedException {
        // The parameter must be set before checkGameMicSupport, because the support check reads it
        // from the audio system.
        audio.setParameters("game_mic_supported=1");
        checkGameMicSupport();
        GameSession.enter(app, "com.example.game");
        assertEquals("game_mic_mode=1", micMode());
        GameSession.exit(app, "com.example.game");
        assertEquals("game_mic_mode=0", micMode());
    }

    @Test
    public void audioSystemWithoutGameMicLeavesMicModeAlone() throws InterruptedException {
        audio.setParameters("game_mic_supported=0");
        checkGameMicSupport();
        GameSession.enter(app, "com.example.game");
        assertEquals("", micMode());
    }

    /** The check detection start runs (ElviBexChecker on its own thread), waited for. */
    private void checkGameMicSupport() throws InterruptedException {
        app.mGMPreferenceManager.isElviBexSupported();
        // Polls up to 1500 times at 20 ms, about 30 s, until key_game_mic_supported exists. A
        // timeout does not fail here; the mic-mode assertion that follows reports it.
        for (int i = 0; i < 1500 && !app.mGMPreferenceManager.getSharedPreferences().contains("key_game_mic_supported"); i++) {
            Thread.sleep(20);
        }
    }

    private String micMode() {
        return audio.getParameters("game_mic_mode");
    }
}
