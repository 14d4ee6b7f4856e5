/*
 * Enters a game for the first time and waits for FirstLaunchActivity, not the toolkit service, to
 * be started. It then drives the screen: chooser page, first feature, go, then close, and checks
 * that the feature's tutorial pages follow the first two pages and that the first-launch flag is
 * cleared. A second entry into the same game then starts OverlayService with the start-game-tool
 * action.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;
import model.FeatureItem;
import tutorial.FeatureDescriptor;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.ui.FirstLaunchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** The first entry into a game shows the first-launch screens instead of the toolkit; closing them lets the game enter game mode. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    @Test
    public void firstEntryShowsFirstLaunchScreensThenGameModeFollows() throws Exception {
        GameModeApplication app = GameDetection.start();
        ShadowApplication shadowApp = Shadows.shadowOf(app);

        GameDetection.bringToFront(app, GameDetection.GAME);
        Intent shown = null;
        // The screen opens after the first-launch delay (3 s), off the main thread.
        for (int i = 0; i < 600 && shown == null; i++) {
            Thread.sleep(50);
            GameDetection.idle(0);
            shown = shadowApp.getNextStartedActivity();
        }
        // If no activity was started in time, shown is null and this line fails with a
        // NullPointerException.
        assertEquals(new ComponentName(app, FirstLaunchActivity.class), shown.getComponent());
        assertEquals(GameDetection.GAME, shown.getStringExtra("package"));
        // No service yet: the toolkit is not started while the first-launch screens are pending.
        assertNull(shadowApp.getNextStartedService());

        FirstLaunchActivity screen = Robolectric.buildActivity(FirstLaunchActivity.class, shown).setup().get();
        // Game Mode itself is brought to the front, as it would be once its screen is showing over
        // the game.
        GameDetection.bringToFront(app, app.getPackageName());
        // At least two pages are needed because the chooser is at index 1.
        assertTrue(((ViewPager2) screen.findViewById(R.id.viewPager)).getAdapter().getItemCount() >= 2);
        // On the feature chooser the player picks the first feature and goes: its tutorial pages follow.
        ((ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        GameDetection.idle(100);
        RecyclerView chooser = screen.findViewById(R.id.chooser_recycler_view);
        ((ViewGroup) chooser.getChildAt(0)).getChildAt(0).performClick();
        // Item 0 of the chooser adapter is the feature whose row was just tapped.
        FeatureDescriptor picked = screen.chooserAdapter.itemsLiveData.getValue().get(0);
        screen.findViewById(R.id.btn_go).performClick();
        GameDetection.idle(100);
        List<FeatureItem> tutorial = screen.featureManager.getTutorialPages(picked.featureIdRes, true);
        assertFalse(tutorial.isEmpty());
        // Pages from index 2 on must equal exactly the picked feature's tutorial pages, so the
        // first two pages stay fixed.
        assertEquals(tutorial, screen.pages.subList(2, screen.pages.size()));
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(app.mGMPreferenceManager.isFirstLaunch(GameDetection.GAME));

        // With the flag cleared, this entry starts the toolkit instead of the first-launch
        // screens.
        GameDetection.bringToFront(app, GameDetection.GAME);
        Intent toolkit = shadowApp.getNextStartedService();
        assertEquals(new ComponentName(app, OverlayService.class), toolkit.getComponent());
        assertEquals("com.motorola.gamemode.ACTION_START_GAME_TOOL", toolkit.getAction());
    }
}
