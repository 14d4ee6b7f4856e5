package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.AppIconUtils;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import com.motorola.gamemode.ui.launcher.fragment.MyGamesFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * My games lists the scanned games, a card opens that game's Game Space; with no game it links to the store; its
 * add-icon offer. Game Center shown is counted in the usage stats (gc_cnt, from the process lifecycle).
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private static final String GAME = "com.example.kartracer";

    /** Two games and another app on the phone: a tap on one game's card opens its Game Space. */
    @Test
    public void gameCardOpensItsGameSpace() throws Exception {
        start();
        LauncherApp.install(GAME, "Kart Racer", ApplicationInfo.CATEGORY_GAME);
        LauncherApp.install("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        LauncherApp.install("com.example.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        GameCenterActivity activity = openMyGames();
        assertEquals(1, ((GameModeApplication) activity.getApplication()).getMGameStats().mCheckinPreference.getCount("gc_cnt"));
        // The scan done: the two games with no progress row, the status text with the counts, gone 2 s later.
        MyGamesFragment myGames = shown(activity, MyGamesFragment.class);
        GameListManageTest.waitFor(() -> myGames.mMyGamesAdapter.getItemCount() == 2 && myGames.binding.statusText.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, myGames.binding.statusText.getVisibility());
        GameSpaceFragment gameSpace = tapCard(activity, GAME);
        assertEquals(GAME, gameSpace.requireArguments().getString("packageName"));
    }

    /** The game uninstalled while its Game Space was in the background; back in front, My games shows. */
    @Test
    public void goneGameClosesItsGameSpace() throws Exception {
        start();
        LauncherApp.install(GAME, "Kart Racer", ApplicationInfo.CATEGORY_GAME);
        GameCenterActivity activity = openMyGames();
        tapCard(activity, GAME);
        controller.pause().stop();
        Shadows.shadowOf(activity.getPackageManager()).deletePackage(GAME);
        controller.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(activity, GameSpaceFragment.class));
        assertNotNull(shown(activity, MyGamesFragment.class));
    }

    /** No game on the phone: the empty view tells so, and its button opens the store's games. */
    @Test
    public void emptyListLinksToStore() throws Exception {
        start();
        MyGamesFragment myGames = shown(openMyGames(), MyGamesFragment.class);
        View empty = myGames.binding.downloadLayout.scrollView;
        GameListManageTest.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_games_yet),
                ((TextView) empty.findViewById(R.id.download_tv)).getText().toString());
        myGames.binding.downloadLayout.actionButton.performClick();
        Intent store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/category/GAME", store.getDataString());
    }

    /** With the Moto launcher on the phone, My games offers its icon; "Don't ask again" then Cancel is kept. */
    @Test
    public void addIconDialogCancelIsKept() throws Exception {
        start();
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.motorola.launcher3";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.enabled = true;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        // The icon was hidden before (the setting "show app icon" off).
        RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.motorola.gamemode.ui.launcher.main.GameCenterActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        openMyGames();
        AlertDialog offer = AppIconUtils.dialog;
        ((CompoundButton) offer.findViewById(R.id.checkbox)).setChecked(true);
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Game Center opened again asks no more.
        openMyGames();
        assertFalse(AppIconUtils.dialog.isShowing());
    }

    /** The controller of the Game Center openMyGames opened last. */
    static ActivityController<GameCenterActivity> controller;

    /** A new process of the app on a game mode phone. */
    static void start() {
        GameDetection.newProcess();
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
    }

    /** Game mode on, then Game Center from the launcher and a tap on its "My games" tab. */
    static GameCenterActivity openMyGames() throws InterruptedException {
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED")
                .setComponent(new ComponentName(app, GMEnabledReceiver.class)).putExtra("enabled", true));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(GameCenterActivity.class).setup();
        GameCenterActivity activity = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_nav_view);
        bottomBar.findViewById(bottomBar.getMenu().getItem(1).getItemId()).performClick();
        GameListManageTest.waitFor(() -> shown(activity, MyGamesFragment.class) != null);
        return activity;
    }

    /** Waits for the game's card in My games (the scan finds it), taps it; the Game Space it opens. */
    static GameSpaceFragment tapCard(GameCenterActivity activity, String packageName) throws InterruptedException {
        MyGamesFragment myGames = shown(activity, MyGamesFragment.class);
        GameListManageTest.waitFor(() -> card(myGames, packageName) != null);
        card(myGames, packageName).findViewById(R.id.gc_item_parent_cl).performClick();
        GameListManageTest.waitFor(() -> shown(activity, GameSpaceFragment.class) != null);
        return shown(activity, GameSpaceFragment.class);
    }

    private static View card(MyGamesFragment myGames, String packageName) {
        RecyclerView list = myGames.binding.gameList;
        for (int i = 0; i < myGames.mMyGamesAdapter.getItemCount(); i++) {
            if (myGames.mMyGamesAdapter.getItems().get(i).packageName.equals(packageName)) {
                RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(i);
                return card == null ? null : card.itemView;
            }
        }
        return null;
    }

    static <T extends Fragment> T shown(GameCenterActivity activity, Class<T> type) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(shown)) return type.cast(shown);
                }
            }
        }
        return null;
    }
}
