package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.hilt.LiveMomentsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 53: Game Space's Live tab lists the Twitch streams of the game, as the Twitch stand-in
 * (stubs/servers/gamemode_server.py) serves them. Game Space is opened at its destination of the
 * My Games graph (launcher_nav_graph, gameSpaceFragment with packageName).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMomentsTest {
    private static final String GAME = "com.example.puzzlequest";
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void liveTabListsServedStreamsOfTheGame() throws Exception {
        server = StandInServer.start("live-server.log");
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
        StandInServer.wifiOnline();
        GameSession.install(app, GAME, "Puzzle Quest");
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon(GAME, new ColorDrawable(0xff3f51b5));

        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_nav_view);
        bottomBar.findViewById(bottomBar.getMenu().getItem(1).getItemId()).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Bundle game = new Bundle();
        game.putString("packageName", GAME);
        navHost(activity).getNavController().navigate(R.id.gameSpaceFragment, game);
        GameListManageTest.waitFor(() -> shown(navHost(activity), GameSpaceFragment.class) != null);
        GameSpaceFragment gameSpace = shown(navHost(activity), GameSpaceFragment.class);
        gameSpace.binding.tabLayout.getTabAt(1).select();
        GameListManageTest.waitFor(() -> shown(gameSpace, LiveMomentsFragment.class) != null
                && shown(gameSpace, LiveMomentsFragment.class).getAdapter().getItemCount() > 0);

        LiveMomentsFragment live = shown(gameSpace, LiveMomentsFragment.class);
        // The first page of the game's streams the server serves (the server pages them).
        assertTrue(servedStreamTitles().containsAll(live.getAdapter().streams.stream().map(s -> s.title).collect(Collectors.toSet())));
    }

    /** The titles of the game's streams the stand-in serves (its data, read through its own data file). */
    private static java.util.Set<String> servedStreamTitles() throws Exception {
        String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/servers/gamemode_server_data.json")));
        JSONObject json = new JSONObject(data);
        String twitchGame = null;
        JSONArray external = json.getJSONArray("igdb_external_games");
        for (int i = 0; i < external.length(); i++) {
            JSONObject row = external.getJSONObject(i);
            if (row.getString("uid").equals(GAME)) {
                for (int j = 0; j < external.length(); j++) {
                    JSONObject twitch = external.getJSONObject(j);
                    if (twitch.getInt("game") == row.getInt("game") && twitch.getInt("category") == 14) twitchGame = twitch.getString("uid");
                }
            }
        }
        java.util.Set<String> titles = new java.util.HashSet<>();
        JSONArray streams = json.getJSONArray("twitch_streams");
        for (int i = 0; i < streams.length(); i++) {
            if (streams.getJSONObject(i).getString("game_id").equals(twitchGame)) titles.add(streams.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private static NavHostFragment navHost(GameCenterActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) return (NavHostFragment) host;
        }
        return null;
    }

    private static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment shown : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(shown)) return type.cast(shown);
        }
        return null;
    }
}
