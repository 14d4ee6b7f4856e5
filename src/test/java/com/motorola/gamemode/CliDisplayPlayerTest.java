/*
 * Reads the first cover game's launch_url from the app's content provider, starts
 * CliDisplayPlayerActivity with it on an added display, and checks the WebView's last loaded URL.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.cli.CliDisplayPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The cover-screen UI reads the cover games from the game list provider and
 * starts the player with a game's launch_url on the cover display, where it loads the game's
 * mini page.
 */
@RunWith(RobolectricTestRunner.class)
public class CliDisplayPlayerTest {
    @Test
    public void coverGameOpensItsMiniPageOnTheCoverDisplay() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        String launchUrl;
        // try-with-resources closes the cursor once the value is read, and moveToFirst fails the
        // test when the provider returns no row for this URI.
        try (Cursor games = app.getContentResolver().query(
                Uri.parse("content://com.motorola.gamemode.data/app_table/cli_games/1"), null, null, null, null)) {
            assertTrue(games.moveToFirst());
            launchUrl = games.getString(games.getColumnIndexOrThrow("launch_url"));
        }

        // addDisplay takes Robolectric resource qualifiers for the new display's size and returns
        // its id.
        int cover = ShadowDisplayManager.addDisplay("w360dp-h380dp");
        Intent intent = new Intent(app, CliDisplayPlayerActivity.class).putExtra("launch_url", launchUrl);
        // setLaunchDisplayId in the options bundle asks for the activity to be launched on the
        // added display rather than the default one.
        CliDisplayPlayerActivity player = Robolectric.buildActivity(CliDisplayPlayerActivity.class, intent,
                ActivityOptions.makeBasic().setLaunchDisplayId(cover).toBundle()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String loaded = Shadows.shadowOf(player.mWebView).getLastLoadedUrl();
        // The loaded URL is the assertion message, so a failure shows what the WebView actually
        // loaded.
        assertTrue(loaded, loaded.endsWith("/embed/motomini/games/" + launchUrl));
    }
}
