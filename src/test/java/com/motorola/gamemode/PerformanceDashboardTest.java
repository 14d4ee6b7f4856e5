package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.alnetro.PerformanceDashboardTile;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a game, the toolkit's performance dashboard (a tile of the new player's profile) shows
 * live readings: the CPU load read from /proc/stat, the memory in use and the frame rate the
 * platform reports (game_fps_observer), which it keeps following after its view is bound again
 * (the grid scrolled to its last tile and back). Closed, the toolkit leaves none of its tiles'
 * workers running; opened again, the dashboard follows the rate again.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceDashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardFollowsTheFrameRateAfterItIsBoundAgain() {
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        platform.getGameModeStateAbilities().add("game_fps_observer");
        fps(platform, 59.6f);
        ToolkitSidebar sidebar = ToolkitSidebar.open();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        app.getSystemService(ActivityManager.class).getMemoryInfo(memory);
        PerformanceDashboardTile tile = (PerformanceDashboardTile) sidebar.tile("performance_dashboard_tile");

        ToolkitSidebar.waitFor(() -> "60".equals(shown(tile, R.string.label_fps, R.id.tv_value)));
        assertEquals("60", shown(tile, R.string.label_fps, R.id.tv_value));
        String cpu = shown(tile, R.string.label_cpu, R.id.tv_progress_value);
        assertTrue(cpu, cpu != null && cpu.matches("\\d+%"));
        // The share of the device's memory in use.
        assertEquals(Math.round((memory.totalMem - memory.availMem) * 100.0 / memory.totalMem) + "%",
                shown(tile, R.string.label_ram, R.id.tv_progress_value));

        sidebar.tile("performance_modes_tile");
        ToolkitSidebar.waitFor(() -> !tile.isBound() && workers(earlier, Set.of("PerformanceDashboardTile")).isEmpty());
        assertFalse(tile.isBound());
        // Unbound, the dashboard has ended its worker.
        assertEquals(List.of(), workers(earlier, Set.of("PerformanceDashboardTile")));
        sidebar.tile("performance_dashboard_tile");
        ToolkitSidebar.waitFor(tile::isBound);
        // Two new rates: the second comes only from the tile's frame-rate loop, not from the refill on binding.
        fps(platform, 30.2f);
        ToolkitSidebar.waitFor(() -> "30".equals(shown(tile, R.string.label_fps, R.id.tv_value)));
        fps(platform, 45.4f);
        ToolkitSidebar.waitFor(() -> "45".equals(shown(tile, R.string.label_fps, R.id.tv_value)));
        assertEquals("45", shown(tile, R.string.label_fps, R.id.tv_value));

        // A tap beside the panel closes it: none of the tiles' workers is left.
        Set<String> workerNames = sidebar.panel().shortcutTiles.stream().map(each -> each.controller.name).collect(Collectors.toSet());
        sidebar.panel().toolkitBinding.cancelView.performClick();
        ToolkitSidebar.waitFor(() -> workers(earlier, workerNames).isEmpty());
        assertEquals(List.of(), workers(earlier, workerNames));
        sidebar.tapIcon();
        PerformanceDashboardTile reopened = (PerformanceDashboardTile) sidebar.tile("performance_dashboard_tile");
        ToolkitSidebar.waitFor(() -> "45".equals(shown(reopened, R.string.label_fps, R.id.tv_value)));
        fps(platform, 20.2f);
        ToolkitSidebar.waitFor(() -> "20".equals(shown(reopened, R.string.label_fps, R.id.tv_value)));
        assertEquals("20", shown(reopened, R.string.label_fps, R.id.tv_value));
    }

    /** The live threads of those names that were not running before the test. */
    private static List<String> workers(Set<Thread> earlier, Set<String> names) {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> !earlier.contains(thread) && names.contains(thread.getName()))
                .map(Thread::getName).collect(Collectors.toList());
    }

    private void fps(MotoExtendManager platform, float fps) {
        Bundle state = new Bundle();
        state.putFloat("fps", fps);
        platform.setAppOptState("game_fps_observer", "", state);
    }

    /** The value the dashboard shows under that title, as the player reads it (none while its body is hidden). */
    private String shown(PerformanceDashboardTile tile, int title, int valueId) {
        for (int id : new int[] {R.id.progress_1, R.id.progress_2, R.id.text_1, R.id.text_2, R.id.text_3}) {
            View item = tile.view == null ? null : tile.view.findViewById(id);
            TextView label = item == null ? null : item.findViewById(R.id.tv_title);
            if (label != null && app.getString(title).contentEquals(label.getText())) {
                if (((View) item.getParent()).getVisibility() != View.VISIBLE) return null;
                TextView value = item.findViewById(valueId);
                return value == null ? null : value.getText().toString();
            }
        }
        return null;
    }
}
