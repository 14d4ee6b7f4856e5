/*
 * Fetches the catalog JSON from a local server, starts the game center, and waits until Explore's
 * category chips match the labels built from the catalog and the list shows every game. It then
 * taps the first category chip and waits until the list holds just the games whose categories
 * include it. The server runs for each test, between the @Before and @After methods.
 */
package com.motorola.gamemode;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import catalog.GameCatalog;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Explore's app bar shows a chip for each category of the games the H5 catalog server
 * serves, and a tapped chip narrows the list to that category's games. The server is the stand-in
 * stubs/servers/gamemode_server.py on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreCategoriesTest {
    /**
     * A new server per test, started in startServer and stopped in stopServer.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start("explore-categories-server.log");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chipPerServedCategoryFiltersGames() throws Exception {
        JSONArray catalog;
        // The "\A" delimiter makes the whole response one token, so next() returns the entire
        // body.
        try (Scanner body = new Scanner(new URL(server.url + "/embed/moto/games?lang=en").openStream()).useDelimiter("\\A")) {
            catalog = new JSONArray(body.next());
        }
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        // The network is reported online after startup and before the activity is built, so
        // Explore can fetch the catalog when it loads.
        StandInServer.wifiOnline();
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        // If several ExploreGamesFragment instances were attached, the last one found would be
        // used; the copy below is effectively final so lambdas can use it.
        ExploreGamesFragment explore = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExploreGamesFragment) explore = (ExploreGamesFragment) fragment;
        }
        ExploreGamesFragment shown = explore;
        RecyclerView chips = shown.binding.appBar.findViewById(R.id.category_rv);

        // "All" first, then each served category and "Other", which the app always offers.
        Set<String> labels = new HashSet<>(Arrays.asList(activity.getString(R.string.ig_category_all), activity.getString(R.string.ig_category_other)));
        // A set collapses categories shared by several games; valueOf throws for any category name
        // the enum lacks, which fails the test.
        for (int i = 0; i < catalog.length(); i++) {
            JSONArray categories = catalog.getJSONObject(i).getJSONArray("categories");
            for (int j = 0; j < categories.length(); j++) labels.add(GameCatalog.Category.Companion.getLabel(activity, GameCatalog.Category.valueOf(categories.getString(j))));
        }
        // The wait needs four things at once: the chip adapter in place, its titles equal to the
        // labels regardless of order, chip 1 laid out so it can be tapped, and the unfiltered list
        // holding every catalog game.
        GameListManageTest.waitFor(() -> chips.getAdapter() instanceof GameCenterAppBarLayout.CategoryAdapter
                && new HashSet<>(((GameCenterAppBarLayout.CategoryAdapter) chips.getAdapter()).titles).equals(labels)
                && chips.findViewHolderForAdapterPosition(1) != null && shown.mExploreGamesAdapter.getItemCount() == catalog.length());

        // A tap on the first category's chip leaves the games of that category.
        String title = ((GameCenterAppBarLayout.CategoryAdapter) chips.getAdapter()).titles.get(1);
        // Maps the chip's label back to its enum name; get() throws if no category has that label.
        String category = Arrays.stream(GameCatalog.Category.values()).filter(c -> GameCatalog.Category.Companion.getLabel(activity, c).equals(title)).findFirst().get().name();
        Set<String> games = new HashSet<>();
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject game = catalog.getJSONObject(i);
            // The quotes around the name keep a category from matching another whose name merely
            // contains it, e.g. "A" does not match "AB".
            if (game.getJSONArray("categories").toString().contains("\"" + category + "\"")) games.add(game.getString("name"));
        }
        // Position 1 is the first category chip, since position 0 is "All".
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Games are compared by title as a set, so order and duplicates in the adapter do not
        // matter.
        GameListManageTest.waitFor(() -> shown.mExploreGamesAdapter.games.stream().map(game -> game.title).collect(Collectors.toSet()).equals(games));
    }
}
