/*
 * Sets the system screen brightness mode to automatic before each test. Each test then enters, and
 * where needed exits, game mode through GameSession and reads the mode back. One test keeps the
 * brightness lock preference; the other turns it off first.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import com.motorola.gamemode.start.StartApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With brightness locked, a game turns adaptive brightness off, and leaving it turns it back on. */
@RunWith(RobolectricTestRunner.class)
public class LockBrightnessTest {
    private GameModeApplication app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // Reading the setting stores its default before any test changes state.
        app.mGMPreferenceManager.isGameModeEnabled();
        // 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC and 0 is manual.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
    }

    @Test
    public void gameTurnsAdaptiveBrightnessOffUntilItExits() {
        GameSession.enter(app, "com.example.game");
        assertEquals(0, brightnessMode());
        GameSession.exit(app, "com.example.game");
        assertEquals(1, brightnessMode());
    }

    @Test
    public void unlockedBrightnessIsLeftAdaptive() {
        // commit() writes synchronously, so the lock is off before the game enters.
        app.mGMPreferenceManager.getSharedPreferences().edit().putBoolean(app.getString(R.string.key_brightness), false).commit();
        GameSession.enter(app, "com.example.game");
        assertEquals(1, brightnessMode());
    }

    private int brightnessMode() {
        // The default of -1 tells an unset mode apart from 0 or 1.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }
}
