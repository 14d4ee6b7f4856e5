package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.widget.Spinner;
import app.database.GameModeEntity;
import com.motorola.gamemode.common.FeatureUtilsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21: in a game on a device with SXF performance modes, choosing Turbo in the toolkit's
 * performance modes tile sends the platform the high performance option for the game
 * (MotoExtendManager game mode state) and keeps the mode for that game.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceModesTileTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosingTurboTurnsHighPerformanceOnForTheGame() {
        MotoExtendManager platform = MotoExtendManager.getInstance(app);
        platform.getGameModeStateAbilities().add("performance_enhance_enable");
        ToolkitSidebar sidebar = ToolkitSidebar.open("performance_modes_tile");
        Spinner modes = sidebar.tile("performance_modes_tile").view.findViewById(R.id.perf_spinner);
        assertEquals(app.getString(R.string.performance_mode_value_title, 0), modes.getSelectedItem());

        // Turbo (mode 1) heads the list.
        modes.setSelection(0);
        ToolkitSidebar.waitFor(() -> platformOptions(platform).getInt("performance_enhance_enable") == 1);
        assertEquals(1, platformOptions(platform).getInt("performance_enhance_enable"));
        ToolkitSidebar.waitFor(() -> highPerformanceState() == 1);
        assertEquals(1, highPerformanceState());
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
