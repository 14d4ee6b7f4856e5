package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import androidx.fragment.app.Fragment;
import app.hilt.LiveMomentsFragment;
import app.twitch.TwitchClient;
import app.twitch.TwitchManager;
import app.twitch.TwitchStream;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import network.json.NetworkClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Game Space's Live tab lists the Twitch streams of the game, as the Twitch stand-in
 * (stubs/servers/gamemode_server.py) serves them. Game Space is opened by a tap on the game's card
 * in My games.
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
        LiveMomentsFragment live = openLiveTab();
        // The first page of the game's streams the server serves (the server pages them).
        assertTrue(servedTitles("twitch_streams").containsAll(titles(live)));

        // The Live tab's filter: its second entry lists the game's videos.
        live.binding.spinner.setSelection(1);
        GameListManageTest.waitFor(() -> !titles(live).isEmpty() && servedTitles("twitch_videos").containsAll(titles(live)));
    }

    @Test
    public void videoShorterThanAnHourIsListedWithItsLength() throws Exception {
        LiveMomentsFragment live = openLiveTab();
        live.binding.spinner.setSelection(1);
        // The stand-in's 605 s video of the game, which Twitch writes as "10m5s" (no hours part).
        GameListManageTest.waitFor(() -> "0:10:5".equals(listedDuration(live, "Tutorial: combos")));
    }

    /** Starts Game Center with the game installed and opens the Live tab of its Game Space, once it lists streams. */
    private LiveMomentsFragment openLiveTab() throws Exception {
        // A new process: no Twitch client (with an earlier test's token) or request queue left over.
        TwitchManager.instance = null;
        TwitchClient.setInstance(null);
        NetworkClient.instance = null;
        server = StandInServer.start("live-server.log");
        GameCenterTest.start();
        StandInServer.wifiOnline();
        LauncherApp.install(GAME, "Puzzle Quest", ApplicationInfo.CATEGORY_GAME);

        GameSpaceFragment gameSpace = GameCenterTest.tapCard(GameCenterTest.openMyGames(), GAME);
        gameSpace.binding.tabLayout.getTabAt(1).select();
        GameListManageTest.waitFor(() -> shown(gameSpace, LiveMomentsFragment.class) != null
                && shown(gameSpace, LiveMomentsFragment.class).getAdapter().getItemCount() > 0);
        return shown(gameSpace, LiveMomentsFragment.class);
    }

    /** The length the list gives the titled media (the row shows it), or null while it lists no such media. */
    private static String listedDuration(LiveMomentsFragment live, String title) {
        for (TwitchStream listed : live.getAdapter().streams) {
            if (listed.title.equals(title) && listed.extras != null) return listed.extras.getString("duration");
        }
        return null;
    }

    private static java.util.Set<String> titles(LiveMomentsFragment live) {
        return live.getAdapter().streams.stream().map(s -> s.title).collect(Collectors.toSet());
    }

    /** The titles of the game's media of a kind the stand-in serves (its data, read through its own data file). */
    private static java.util.Set<String> servedTitles(String kind) {
        try {
            return servedTitlesOf(kind);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static java.util.Set<String> servedTitlesOf(String kind) throws Exception {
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
        JSONArray streams = json.getJSONArray(kind);
        for (int i = 0; i < streams.length(); i++) {
            if (streams.getJSONObject(i).getString("game_id").equals(twitchGame)) titles.add(streams.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment shown : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(shown)) return type.cast(shown);
        }
        return null;
    }
}
