package com.motorola.gamemode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import androidx.recyclerview.widget.RecyclerView;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.start.StartApp;
import com.motorola.moto_features_library.app.database.AppsDatabase;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Entering a game shows the toast listing the game's optimized features, once a day, or on
 * each entry when the player chose 'Every time'.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizedFeaturesToastTest {
    private Context app;

    @Before
    public void start() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void gameEntryShowsOptimizedFeaturesToast() throws Exception {
        startGameTool("com.example.racing");
        RecyclerView features = waitForToast();
        assertNotNull(features);
        assertTrue(features.getAdapter().getItemCount() > 0);
    }

    @Test
    public void secondEntrySameDayShowsNoToast() throws Exception {
        ServiceController<OverlayService> first = startGameTool("com.example.puzzle");
        assertNotNull(waitForToast());
        // The toast records when it was shown (1 s after showing) and goes after 4 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GameListManageTest.waitFor(() -> lastToastTime("com.example.puzzle") != 0);
        first.destroy();

        startGameTool("com.example.puzzle");
        // No toast within 3 s of the entry (the first one showed sooner).
        assertNull(waitForToast(3));
    }

    @Test
    public void everyTimeShowsToastOnEachEntry() throws Exception {
        // 'Every time' (mode 1) as the optimized features page stores it.
        ((GameModeApplication) app).mGMPreferenceManager.setToastOption(1);
        ServiceController<OverlayService> first = startGameTool("com.example.arcade");
        assertNotNull(waitForToast());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GameListManageTest.waitFor(() -> lastToastTime("com.example.arcade") != 0);
        first.destroy();

        startGameTool("com.example.arcade");
        assertNotNull(waitForToast());
    }

    private ServiceController<OverlayService> startGameTool(String game) {
        Intent start = new Intent(app, OverlayService.class).setAction("com.motorola.gamemode.ACTION_START_GAME_TOOL")
                .putExtra("package_name", game);
        return Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
    }

    /** The toast's feature list once it is over the game (waits up to 30 s). */
    private RecyclerView waitForToast() throws InterruptedException {
        return waitForToast(30);
    }

    /** The toast's feature list once it is over the game; the game's last toast time is read off the main thread. */
    private RecyclerView waitForToast(int seconds) throws InterruptedException {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
                View list = window.findViewById(R.id.rv_tile_list);
                if (list instanceof RecyclerView) return (RecyclerView) list;
            }
        }
        return null;
    }

    /** The game's last toast time as the app stored it, read off the main thread as the app reads it. */
    private long lastToastTime(String game) {
        try {
            return CompletableFuture.supplyAsync(() -> AppsDatabase.getInstance(app).getDao()
                    .getAllPackageNames().stream().filter(entity -> entity.packageName.equals(game)).mapToLong(entity -> entity.lastToastTime).sum()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
