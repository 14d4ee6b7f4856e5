package com.motorola.gamemode;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.alnetro.BaseTile;
import app.firstlaunch.GameModeComponent;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.overlay.ToolkitOverlayController;
import com.motorola.gamemode.common.ToastOverlay;
import com.motorola.gamemode.start.StartApp;
import dagger.hilt.android.EntryPointAccessors;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The in-game toolkit as the program brings it up: game mode is entered for a game
 * (GameModeController), which starts OverlayService's game tool; a tap on the sidebar icon
 * opens the panel, and its tiles are found by id.
 */
final class ToolkitSidebar {
    static final String GAME = "com.example.game";
    final OverlayService service;

    private ToolkitSidebar(OverlayService service) {
        this.service = service;
    }

    /** Starts the app, enters game mode for GAME and taps the sidebar icon (see enterGame). */
    static ToolkitSidebar open(String... tileIds) {
        // A new process: the toast window of an earlier test's process is gone.
        ToastOverlay.toastView = null;
        ToastOverlay.initialized = false;
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        ToolkitSidebar sidebar = enterGame(tileIds);
        sidebar.tapIcon();
        return sidebar;
    }

    /**
     * Enters game mode for GAME as the detector does on a game's launch (the features take the
     * game, then the game tool is started) and runs the started OverlayService. With tile ids, the
     * current (custom) profile holds just those tiles.
     */
    static ToolkitSidebar enterGame(String... tileIds) {
        Application app = RuntimeEnvironment.getApplication();
        if (tileIds.length > 0) saveCustomProfile(app, tileIds);
        EntryPointAccessors.fromApplication(app, GameModeComponent.class).createMainController().enterGameMode(GAME);
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        while (!OverlayService.class.getName().equals(start.getComponent().getClassName())) {
            start = Shadows.shadowOf(app).getNextStartedService();
        }
        ToolkitSidebar sidebar = new ToolkitSidebar(Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1).get());
        idle();
        return sidebar;
    }

    /** The player's custom toolkit profile (the current one) holding these tiles, as the edit screen saves it. */
    private static void saveCustomProfile(Context app, String... tileIds) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < tileIds.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(tileIds[i]).append("\",\"position\":").append(i).append(",\"spanSize\":1}");
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "custom.json"))) {
            out.write(json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the sidebar icon (down and up on its gesture view). */
    void tapIcon() {
        View icon = service.sidebarIconManager.getMToolbarBinding().gestureView;
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    ToolkitOverlayController panel() {
        return service.sidebarTilesManager;
    }

    /** The shown tile of that id, once it is bound to its view. */
    BaseTile tile(String id) {
        BaseTile[] found = new BaseTile[1];
        waitFor(() -> {
            for (int i = 0; i < panel().shortcutTiles.size(); i++) {
                BaseTile tile = panel().shortcutTiles.get(i);
                if (!tile.tileId.equals(id)) continue;
                // The grid shows the rows that fit; the tile's row is scrolled into view.
                panel().mainBinding.recyclerView.scrollToPosition(i);
                if (tile.view != null) found[0] = tile;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (or ~30 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The main looper; the tiles' workers and the feature threads run by themselves. */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
