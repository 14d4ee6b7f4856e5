package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toolkit's screenshot button has SystemUI's screenshot service save the screen, and
 * the saved screenshot becomes a moment of the running game.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitScreenshotTest {
    @Test
    public void screenshotButtonSavesAMomentOfTheGame() {
        // A game in game mode with its toolkit open (the dark-aware tile alone in the custom
        // profile), on a phone with game moments; the detector saved the game in front.
        ToolkitSidebar sidebar = ToolkitSidebar.open("dark_aware_tile");
        MomentsPhone.declare();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.setSavedGamePackageName(ToolkitSidebar.GAME);
        ToolkitSidebar.waitFor(() -> sidebar.panel().mainBinding != null);
        View button = sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.screenshot_button);
        ToolkitSidebar.waitFor(button::hasOnClickListeners);
        // (The moments database is the process's: earlier tests may have stored moments of the game.)
        int before = gameMoments(app);
        button.performClick();
        ToolkitSidebar.waitFor(() -> gameMoments(app) > before);
        assertEquals(before + 1, gameMoments(app));
    }

    /** The moments the provider keeps for the game (other programs' queries come on a binder thread). */
    private static int gameMoments(GameModeApplication app) {
        int count = 0;
        try (Cursor rows = Executors.newSingleThreadExecutor().submit(() -> app.getContentResolver()
                .query(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), null, null, null, null)).get()) {
            while (rows.moveToNext()) {
                if (ToolkitSidebar.GAME.equals(rows.getString(rows.getColumnIndexOrThrow("pkgName")))) count++;
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
        return count;
    }
}
