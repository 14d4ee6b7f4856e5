package com.motorola.gamemode;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 9: starting the game tool for a game puts the toolkit's windows over the screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitOverlayTest {
    @Test
    public void startGameToolAddsOverlayWindows() {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, OverlayService.class).setAction("com.motorola.gamemode.ACTION_START_GAME_TOOL")
                .putExtra("package_name", "com.example.game");
        Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }
}
