package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.motorola.android.provider.MotorolaSettings;
import com.motorola.gamemode.start.StartApp;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The Moto gestures blocked during games (bits of the Moto secure setting the gesture
 * programs read). The start blocks them by default; a later default version blocks only its new
 * group and keeps the user's choices.
 */
@RunWith(RobolectricTestRunner.class)
public class MotoGesturesBlockTest {
    private static final String ACTIONS = "game_mode_moto_action";
    private GameModeApplication app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED").setComponent(new ComponentName(app, GMEnabledReceiver.class))
                .putExtra("enabled", true));
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
    }

    @Test
    public void firstStartBlocksEveryMotoGesture() {
        bindPersistentService();
        // quick screenshot 1, chop-chop 8, quick capture 32, split screen 64, tap-tap 256 over the unset 9999
        assertEquals(9999 | 1 | 8 | 32 | 64 | 256, MotorolaSettings.Secure.getInt(app.getContentResolver(), ACTIONS, -1));
    }

    @Test
    public void newDefaultsBlockOnlyTheirGroupAndKeepUserChoices() {
        app.mGMPreferenceManager.getSharedPreferences().edit().putInt("key_block_gesture_ver", 1).commit();
        MotorolaSettings.Secure.putInt(app.getContentResolver(), ACTIONS, 1 | 8 | 64);
        bindPersistentService();
        assertEquals(1 | 8 | 64 | 256, MotorolaSettings.Secure.getInt(app.getContentResolver(), ACTIONS, -1));
    }

    private void bindPersistentService() {
        Robolectric.buildService(GMPersistentService.class, new Intent(app, GMPersistentService.class)).create().bind();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
