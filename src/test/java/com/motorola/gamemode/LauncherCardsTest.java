/*
 * Reads and writes the launcher's content provider through the app's ContentResolver. The first
 * test waits for a value the start stores in the background, then fixes the game mode setting's
 * default. It then updates the features URI and checks both the preference and the card's VALUE
 * column. The second test queries the game container card and checks its title resource and URI.
 * cardValue asserts the card's action intent before returning its value, so every value read also
 * checks the action.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import app.firstlaunch.SettingsStore;
import com.motorola.gamemode.launcher.provider.contract.Column;
import com.motorola.gamemode.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The launcher's game mode card opens settings, its switch turns game mode on through the provider; the game container holds the game card. */
@RunWith(RobolectricTestRunner.class)
public class LauncherCardsTest {
    /**
     * The features card, under a versioned path of the launcher provider.
     */
    private static final Uri FEATURES = Uri.parse("content://com.motorola.gamemode.launcher.provider/v4/features");

    @Test
    public void cardSwitchTurnsGameModeOn() throws InterruptedException {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        // The start stores the Moto settings engine version off the main thread; the cards read it.
        for (int i = 0; i < 3000 && !new SettingsStore(app).prefs.contains("moto_version"); i++) {
            // Polls up to 3000 times at 10 ms, about 30 seconds. If the key never appears the loop
            // just ends and the test carries on.
            Thread.sleep(10);
        }
        // Game detection's start (persistent service) reads the setting first and stores its default.
        app.mGMPreferenceManager.isGameModeEnabled();
        // Before the update the card reports 0, meaning game mode off.
        assertEquals(0, cardValue(app));

        ContentValues values = new ContentValues();
        // The value is sent as the string "true", not a boolean.
        values.put("enabled", "true");
        app.getContentResolver().update(FEATURES, values, null, null);
        // Idling runs any main-thread work the update posted before the results are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.mGMPreferenceManager.isGameModeEnabled());
        // After the update the card reports 1, agreeing with the preference checked above.
        assertEquals(1, cardValue(app));
    }

    @Test
    public void gameContainerHoldsTheGameCard() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Uri game = Uri.parse("content://com.motorola.gamemode.launcher.provider/gamecontainer/game");
        try (Cursor card = RuntimeEnvironment.getApplication().getContentResolver().query(game, null, null, null, null)) {
            assertTrue(card.moveToFirst());
            // The TITLE column holds a string resource id as an int, not the text itself.
            assertEquals(R.string.moto_game_secondary_title, card.getInt(card.getColumnIndexOrThrow(Column.TITLE)));
            assertEquals(game.toString(), card.getString(card.getColumnIndexOrThrow(Column.URI)));
        }
    }

    private static int cardValue(GameModeApplication app) {
        try (Cursor card = app.getContentResolver().query(FEATURES, null, null, null, null)) {
            assertTrue(card.moveToFirst());
            // Every read also checks that the card opens the game mode settings action.
            assertEquals("com.motorola.gamemode.ACTION_SETTINGS", card.getString(card.getColumnIndexOrThrow("ACTION_INTENT")));
            return card.getInt(card.getColumnIndexOrThrow("VALUE"));
        }
    }
}
