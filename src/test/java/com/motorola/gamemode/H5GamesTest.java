/*
 * Starts a local HTTP server before each test and stops it after. It then opens Game Center, finds
 * its Explore fragment and compares what the app lists with the catalog fetched straight from that
 * server. The lists fill after the test acts, so they are checked by polling with
 * GameListManageTest.waitFor rather than asserted once. The second test follows the Explore tap
 * into BradaNexActivity through the intent that the tap started. It then opens the toolkit window
 * with a touch on its icon and finds that view among the windows the shadow window manager holds.
 * Teardown clears the system property the player test sets, so it can't leak into the next test.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.bradanex.H5ToolkitView;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.stream.Collectors;
import org.json.JSONArray;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Game Center's Explore tab lists the H5 catalog its server serves, and a tapped game plays in the in-app player with its mini toolkit. The catalog server is the
 * stand-in stubs/servers/gamemode_server.py on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GamesTest {
    private StandInServer server;
    private String serverUrl;

    @Before
    public void startServer() throws Exception {
        // Each server run writes its output to this log file.
        server = StandInServer.start("h5-server.log");
        serverUrl = server.url;
    }

    @After
    public void stopServer() {
        // Clearing is harmless when the property was never set; without it, later activities in
        // the same JVM would still get display contexts.
        System.clearProperty("robolectric.createActivityContexts");
        server.stop();
    }

    @Test
    public void exploreListsServedCatalog() throws Exception {
        ExploreGamesFragment explore = openExplore();
        // The featured list holds the games of the catalog the server serves.
        Set<String> served = servedNames();
        // Comparing sets ignores order and repeats. Served {A, B} matches adapter titles [B, A],
        // but a title missing on either side keeps the wait going.
        GameListManageTest.waitFor(() -> explore.mExploreGamesAdapter.games.stream().map(game -> game.title).collect(Collectors.toSet()).equals(served));
    }

    @Test
    public void tappedGamePlaysInPlayerWithToolkit() throws Exception {
        ExploreGamesFragment explore = openExplore();
        // openExplore already waited until at least one row was laid out, so child 0 exists.
        explore.binding.recyclerView.getChildAt(0).performClick();
        // Robolectric records the started activity instead of launching it. getNextStartedActivity
        // returns that intent and removes it from the queue.
        Intent play = Shadows.shadowOf(explore.requireActivity()).getNextStartedActivity();
        // The phone gives each activity a context of its display, which BradaNexActivity's
        // attachBaseContext needs; the host does so when asked.
        System.setProperty("robolectric.createActivityContexts", "true");
        BradaNexActivity player = Robolectric.buildActivity(BradaNexActivity.class, play).setup().get();
        // The player fills mGameData once its game is loaded, so the URL checks below wait on it.
        GameListManageTest.waitFor(() -> player.mGameData != null);
        // Only the path is compared, so any query the player adds to the URL doesn't matter.
        assertEquals("/embed/moto/games/" + play.getStringExtra("game_id"),
                Uri.parse(Shadows.shadowOf(player.binding.webView).getLastLoadedUrl()).getPath());

        View toolkitIcon = player.binding.imageView;
        // A down at time 0 and an up at time 10 ms on the same point (10, 10) make a tap, sent
        // straight to the icon view.
        toolkitIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        toolkitIcon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling runs the click work the touch posted, which adds the toolkit window.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) player.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps every view added to it. findFirst().get() throws
        // NoSuchElementException if no toolkit view was added.
        H5ToolkitView toolkit = (H5ToolkitView) ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                .filter(view -> view instanceof H5ToolkitView).findFirst().get();
        // Its Games tab suggests other games of the catalog.
        GameListManageTest.waitFor(() -> !toolkit.mH5ToolkitAdapter.suggestedApps.isEmpty());
        // The Games tab shows them as rows.
        toolkit.getBinding().tabLayout.getTabAt(1).select();
        // The first child of the tab pager is the RecyclerView that holds its pages, so adapter
        // position 1 is the page of tab 1.
        RecyclerView pages = (RecyclerView) toolkit.getBinding().viewPager.getChildAt(0);
        // The page at position 1 may not be bound yet, and its rows fill later, so both conditions
        // are polled.
        GameListManageTest.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null
                && ((RecyclerView) pages.findViewHolderForAdapterPosition(1).itemView).getChildCount() > 0);
        RecyclerView rows = (RecyclerView) pages.findViewHolderForAdapterPosition(1).itemView;
        // Only the first suggested row is checked, and its title only has to be one of the served
        // names.
        assertTrue(servedNames().contains(((TextView) rows.getChildAt(0).findViewById(R.id.suggested_app_tv)).getText().toString()));
        // Its play control shows.
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.suggested_app_play_bt)).getDrawable());
    }

    /** The names of the catalog's games the server serves. */
    private Set<String> servedNames() throws Exception {
        JSONArray catalog;
        // The "\\A" delimiter (start of input) makes next() return the whole body in one token.
        // Closing the Scanner closes the stream. An empty body throws NoSuchElementException.
        try (Scanner body = new Scanner(new URL(serverUrl + "/embed/moto/games?lang=en").openStream()).useDelimiter("\\A")) {
            catalog = new JSONArray(body.next());
        }
        Set<String> served = new HashSet<>();
        // Names go into a set, so repeated names in the catalog count once.
        for (int i = 0; i < catalog.length(); i++) served.add(catalog.getJSONObject(i).getString("name"));
        return served;
    }

    /** Opens Game Center (Explore is its first tab) on a phone online over Wi-Fi; waits for the games. */
    private ExploreGamesFragment openExplore() throws InterruptedException {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        // The active network is given the INTERNET capability and the Wi-Fi transport, so the app
        // sees an online Wi-Fi connection before Game Center opens.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        ExploreGamesFragment explore = null;
        // The last ExploreGamesFragment found wins. If none is found, explore stays null and the
        // wait below dereferences null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExploreGamesFragment) explore = (ExploreGamesFragment) fragment;
        }
        // A lambda may capture only effectively final locals, and explore is reassigned in the
        // loop, so the lambda uses a final copy.
        ExploreGamesFragment shown = explore;
        // Both adapter items and laid-out rows are awaited, because callers click the first row
        // view.
        GameListManageTest.waitFor(() -> shown.mExploreGamesAdapter.getItemCount() > 0 && shown.binding.recyclerView.getChildCount() > 0);
        return shown;
    }
}
