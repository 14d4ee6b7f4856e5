/*
 * Checks three toolkit sidebar tiles. Each test adds its feature's key to MotoExtendManager's game
 * mode abilities, opens the sidebar at the tile and clicks it. It then expects two effects: the
 * platform's game mode options carry the feature as on, and the GameModeEntity stored for
 * ToolkitSidebar.GAME records it. Both effects land asynchronously, so each is polled with
 * ToolkitSidebar.waitFor before it is asserted.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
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
 * In a game, the dark-aware, touch-sensitivity and Wi-Fi low-latency tiles
 * switch their feature for that game: the platform gets the option
 * (MotoExtendManager game mode state) and the choice is kept for the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFeatureTilesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void darkAwareTileTurnsDisplayEnhancementOnForTheGame() {
        // The ability is registered before the sidebar opens, so the tile and the feature switch
        // it drives run with the ability already present.
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("display_enhance_enable");
        ToolkitSidebar sidebar = ToolkitSidebar.open("dark_aware_tile");
        sidebar.tile("dark_aware_tile").view.performClick();
        ToolkitSidebar.waitFor(() -> platformOptions().getInt("display_enhance_enable") == 1);
        assertEquals(1, platformOptions().getInt("display_enhance_enable"));
        ToolkitSidebar.waitFor(() -> entity().displayEnhancementState == 1);
        assertEquals(1, entity().displayEnhancementState);
    }

    @Test
    public void touchSensitivityTileTurnsTouchEnhancementOnForTheGame() {
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("touch_enhance_enable");
        ToolkitSidebar sidebar = ToolkitSidebar.open("touch_sensitivity_tile");
        sidebar.tile("touch_sensitivity_tile").view.performClick();
        ToolkitSidebar.waitFor(() -> platformOptions().getInt("touch_enhance_enable") == 1);
        assertEquals(1, platformOptions().getInt("touch_enhance_enable"));
        ToolkitSidebar.waitFor(() -> entity().touchSensitivityState == 1);
        assertEquals(1, entity().touchSensitivityState);
    }

    @Test
    public void wifiLowLatencyTileTurnsLowLatencyOnForTheGame() {
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("game_wifi_low_latency");
        ToolkitSidebar sidebar = ToolkitSidebar.open("wifi_latency_tile");
        sidebar.tile("wifi_latency_tile").view.performClick();
        ToolkitSidebar.waitFor(() -> platformOptions().getBoolean("game_mode_wifi_low_latency_enable"));
        assertTrue(platformOptions().getBoolean("game_mode_wifi_low_latency_enable"));
        // For Wi-Fi low latency the platform's game mode state must also be active, not only the
        // option set in the bundle.
        assertTrue(MotoExtendManager.getInstance(app).isGameModeStateActive());
        ToolkitSidebar.waitFor(() -> entity().wifiLowLatency);
        assertTrue(entity().wifiLowLatency);
    }

    /**
     * getGameModeStateOptions can be null before any tile has written options. An empty Bundle
     * then yields 0 from getInt and false from getBoolean, so the waits keep polling instead of
     * throwing.
     */
    private Bundle platformOptions() {
        Bundle options = MotoExtendManager.getInstance(app).getGameModeStateOptions();
        return options == null ? new Bundle() : options;
    }

    /**
     * Calls the suspend function getGameModeEntity from Java: runBlocking with an empty context
     * blocks the test thread until the lookup finishes, and the lambda hands runBlocking's
     * continuation on.
     */
    private GameModeEntity entity() {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FeatureUtilsKt.getGameModeEntity(app, ToolkitSidebar.GAME, continuation));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; rethrowing it as AssertionError fails the
            // test, even inside a waitFor poll.
            throw new AssertionError(e);
        }
    }
}
