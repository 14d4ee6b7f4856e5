package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.alnetro.PerfComponent;
import app.alnetro.PerformanceDashboardTile;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Job 13: in a game, the toolkit's performance dashboard tile shows live readings: the CPU load
 * read from /proc/stat, the game's frame rate the platform reports (game_fps_observer) and the
 * memory in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClockTicksShadow.class)
public class PerformanceDashboardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardShowsLiveCpuFpsAndMemory() {
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        platform.getGameModeStateAbilities().add("game_fps_observer");
        Bundle fps = new Bundle();
        fps.putFloat("fps", 59.6f);
        platform.setAppOptState("game_fps_observer", "", fps);
        // The device's memory: 8 GiB, 2 GiB of it free (the host reports none).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 2L << 30;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ToolkitSidebar sidebar = ToolkitSidebar.open("performance_dashboard_tile");
        PerformanceDashboardTile tile = (PerformanceDashboardTile) sidebar.tile("performance_dashboard_tile");

        ToolkitSidebar.waitFor(() -> "60".equals(text(tile, PerfComponent.FPS, false, R.id.tv_value)));
        assertEquals("60", text(tile, PerfComponent.FPS, false, R.id.tv_value));
        String cpu = text(tile, PerfComponent.CPU_USAGE, true, R.id.tv_progress_value);
        assertTrue(cpu, cpu.matches("\\d+%"));
        assertEquals("75%", text(tile, PerfComponent.MEMORY, true, R.id.tv_progress_value));
    }

    private static String text(PerformanceDashboardTile tile, PerfComponent component, boolean progress, int id) {
        View item;
        try {
            item = tile.findComponentView(component, progress);
        } catch (ClassCastException midRefill) {
            // updateData refills componentData on the tile's thread; a read mid-refill picks a layout never inflated.
            return null;
        }
        TextView text = item == null ? null : item.findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
