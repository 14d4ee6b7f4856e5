package com.motorola.gamemode;

import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.AppDetail;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.GameManageFragment;
import com.motorola.moto_features_library.app.database.AppsDatabase;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** My Games' "edit apps" lists the scanned launcher apps, and a tap takes a game out of the game list. */
@RunWith(RobolectricTestRunner.class)
public class GameListManageTest {
    /** The apps database lives as long as the process: each test class installs a game of its own. */
    private static final String GAME = "com.example.racer";

    @Test
    public void tapInManageListTakesGameOutOfGameList() throws Exception {
        GameCenterTest.start();
        LauncherApp.install(GAME, "Racer", ApplicationInfo.CATEGORY_GAME);
        GameCenterActivity activity = GameCenterTest.openMyGames();
        // My Games scans the launcher apps; the game (by its manifest category) enters the game list.
        waitFor(() -> inGameList(GAME));

        Shadows.shadowOf(activity).clickMenuItem(R.id.edit_apps);
        // The manage list shows the game as selected; a tap on it takes it out of the game list.
        waitFor(() -> shown(activity) != null && position(shown(activity).gameManageAdapter.games) >= 0);
        GameManageFragment manage = shown(activity);
        int game = position(manage.gameManageAdapter.games);
        assertTrue(manage.gameManageAdapter.games.get(game).gameMode);
        RecyclerView list = manage.requireView().findViewById(R.id.game_manage_rv);
        list.findViewHolderForAdapterPosition(game).itemView.performClick();
        waitFor(() -> !inGameList(GAME));
    }

    /** The game list: the apps database's rows of mode 1, read off the main thread as the app does. */
    static boolean inGameList(String packageName) {
        try {
            return CompletableFuture.supplyAsync(() -> AppsDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao()
                    .getPackageNamesByUser(0).stream().anyMatch(app -> app.packageName.equals(packageName))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int position(List<AppDetail> apps) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(GAME)) return i;
        }
        return -1;
    }

    private static GameManageFragment shown(GameCenterActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (shown instanceof GameManageFragment) return (GameManageFragment) shown;
                }
            }
        }
        return null;
    }

    /** The app's work on real threads (scan, database, network): idles the main looper until the condition holds (at most 30 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
