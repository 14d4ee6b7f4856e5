/*
 * Drives game detection through the app that GameDetection.start prepares. Reporting an activity
 * of the installed game on top should start OverlayService with the game-tool action and the
 * game's package, and should turn the in-game flag on. Reporting another package on top afterwards
 * should stop that service and turn the flag off.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import com.motorola.gamemode.overlay.OverlayService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** A game coming to the front enters game mode and starts the toolkit; leaving it exits. */
@RunWith(RobolectricTestRunner.class)
public class GameDetectionTest {
    @Test
    public void gameInFrontEntersGameModeAndLeavingItExits() throws Exception {
        GameModeApplication app = GameDetection.start();
        // first_launch is cleared before the game comes to the front; apply() changes the
        // in-memory preferences at once, so detection reads false.
        app.mGMPreferenceManager.getSharedPreferences().edit().putBoolean("first_launch", false).apply();
        ShadowApplication shadowApp = Shadows.shadowOf(app);

        GameDetection.bringToFront(app, GameDetection.GAME);
        // GameDetection.start cleared the started services, so this pops the first service start
        // caused by bringing the game to the front.
        Intent toolkit = shadowApp.getNextStartedService();
        assertEquals(new ComponentName(app, OverlayService.class), toolkit.getComponent());
        assertEquals("com.motorola.gamemode.ACTION_START_GAME_TOOL", toolkit.getAction());
        assertEquals(GameDetection.GAME, toolkit.getStringExtra("package_name"));
        assertTrue(app.mGMPreferenceManager.isInGameMode());

        GameDetection.bringToFront(app, "com.example.notes");
        assertEquals(new ComponentName(app, OverlayService.class), shadowApp.getNextStoppedService().getComponent());
        assertFalse(app.mGMPreferenceManager.isInGameMode());
    }
}
