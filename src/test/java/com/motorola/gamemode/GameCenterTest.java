package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 43: the launcher screen opens on Explore and its bottom bar switches to the games list; job 1:
 * Game Center shown is counted in the usage stats (gc_cnt, from the process lifecycle).
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    @Test
    public void bottomBarOpensMyGames() {
        GameDetection.newProcess();
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GameModeApplication) activity.getApplication()).getMGameStats().mCheckinPreference.getCount("gc_cnt"));
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(2, bottomBar.getMenu().size());

        View myGames = bottomBar.findViewById(bottomBar.getMenu().getItem(1).getItemId());
        myGames.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findMyGames(activity));
    }

    private static MyGamesFragment findMyGames(GameCenterActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (shown instanceof MyGamesFragment) return (MyGamesFragment) shown;
                }
            }
        }
        return null;
    }
}
