package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;
import android.widget.Spinner;
import app.database.AppDefaults;
import app.database.GameModeEntity;
import com.motorola.gamemode.common.FeatureUtilsKt;
import java.util.Arrays;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a game on a device with SXF performance modes, choosing Turbo in the toolkit's
 * performance modes tile (among the tiles a new player's toolkit shows) sends the platform the
 * high performance option for the game (MotoExtendManager game mode state) and keeps the mode for
 * that game.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceModesTileTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosingTurboTurnsHighPerformanceOnForTheGame() {
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        platform.getGameModeStateAbilities().add("performance_enhance_enable");
        ToolkitSidebar sidebar = ToolkitSidebar.open();
        Spinner modes = sidebar.tile("performance_modes_tile").view.findViewById(R.id.perf_spinner);
        assertEquals(app.getString(R.string.performance_mode_value_title, 0), modes.getSelectedItem());
        // Without the platform's power save mode (version 1.0) battery saving is not offered.
        assertEquals(2, modes.getCount());

        // Turbo (mode 1) heads the list.
        modes.setSelection(0);
        ToolkitSidebar.waitFor(() -> platformOptions(platform).getInt("performance_enhance_enable") == 1);
        assertEquals(1, platformOptions(platform).getInt("performance_enhance_enable"));
        ToolkitSidebar.waitFor(() -> highPerformanceState() == 1);
        assertEquals(1, highPerformanceState());
    }

    @Test
    public void batterySavingComesWithPowerSaveModeAndSendsNoForcedRefreshRate() {
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        platform.getGameModeStateAbilities().addAll(Arrays.asList(
                "performance_enhance_enable", "game_power_save_mode", "force_refresh_rate"));
        ToolkitSidebar sidebar = ToolkitSidebar.open();
        Spinner modes = sidebar.tile("performance_modes_tile").view.findViewById(R.id.perf_spinner);
        assertEquals(3, modes.getCount());

        // Battery saving (mode 2) comes last.
        modes.setSelection(2);
        ToolkitSidebar.waitFor(() -> platformOptions(platform).getInt("performance_enhance_enable") == 2);
        assertEquals(2, platformOptions(platform).getInt("performance_enhance_enable"));
        assertFalse(platformOptions(platform).containsKey("force_refresh_rate"));
        ToolkitSidebar.waitFor(() -> highPerformanceState() == 2);
        assertEquals(2, highPerformanceState());
    }

    /**
     * The game's stored settings as for a new game (standard mode), before and after each test:
     * the database outlives a test, and a stored mode would change what later tests send.
     */
    @Before
    @After
    public void standardMode() {
        Thread save = new Thread(() -> FeatureUtilsKt.saveGameModeEntity(app, AppDefaults.createDefaultGameMode(ToolkitSidebar.GAME)));
        save.start();
        try {
            save.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Bundle platformOptions(MotoExtendManager platform) {
        Bundle options = platform.getGameModeStateOptions();
        return options == null ? new Bundle() : options;
    }

    private int highPerformanceState() {
        try {
            GameModeEntity entity = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FeatureUtilsKt.getGameModeEntity(app, ToolkitSidebar.GAME, continuation));
            return entity.highPerformanceState;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
